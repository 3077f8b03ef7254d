// Stand-in for BeeCloud's BeeCloud settings (cn.beecloud, not served by the registry), under its short
// name: keeps the sandbox flag and the app id and secret.
package cn.beecloud;

public class i {

    static boolean sandbox;
    static String appId;
    static String appSecret;

    private i() {
    }

    /** setSandbox */
    public static void a(boolean sandbox) {
        i.sandbox = sandbox;
    }

    /** setAppIdAndSecret */
    public static void a(String appId, String appSecret) {
        i.appId = appId;
        i.appSecret = appSecret;
    }
}
