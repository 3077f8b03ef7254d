package com.braranix.library_base.network;

public class ApiConfig {


    // 测试环境
    private final static String testBaseUrl = "https://test.api.example/";

    // 正式地址
    private final static String formalBaseUrl = "https://api.example/";

    /** The app's endpoints under the formal address (screens that post with OkGo add the path). */
    public final static String BASE_URL = formalBaseUrl + "ssis";

    /**
     * default is false
     */
    public static boolean debugMode;

    public static String getBaseUrl() {
        return debugMode ? formalBaseUrl : formalBaseUrl;
    }

    public static void disableDebug() {
        ApiConfig.debugMode = false;
    }
}
