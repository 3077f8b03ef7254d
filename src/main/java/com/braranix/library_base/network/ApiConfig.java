package com.braranix.library_base.network;

public class ApiConfig {


    // 测试环境
    private final static String testBaseUrl = "http://test.api.example/";

    // 正式地址
    private final static String formalBaseUrl = "http://api.example/";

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
