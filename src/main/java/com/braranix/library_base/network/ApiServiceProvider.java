/*
 * Returns the shared ApiService proxy, which RetrofitClient creates once and caches.
 */
package com.braranix.library_base.network;

public class ApiServiceProvider {

    public static ApiService getApiService() {
        return RetrofitClient.getInstance().getService(ApiService.class);
    }


}
