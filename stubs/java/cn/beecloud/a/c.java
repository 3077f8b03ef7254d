// Stand-in for BeeCloud's BCResult (cn.beecloud, not served by the registry), under its short name: what
// a payment callback is handed.
package cn.beecloud.a;

public interface c {
}
