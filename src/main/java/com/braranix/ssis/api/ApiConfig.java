package com.braranix.ssis.api;

/**
 * The backend's address for the screens that post with OkGo to paths under "ssis" (BASE_URL + "/...").
 */
public class ApiConfig {

    public static final String BASE_URL = com.braranix.library_base.network.ApiConfig.getBaseUrl() + "ssis";
}
