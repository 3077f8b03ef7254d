// Stand-in for BeeCloud's BCCallback (cn.beecloud, not served by the registry), under its short name.
package cn.beecloud.a;

public interface a_2 {
    /** done */
    void a(c result);
}
