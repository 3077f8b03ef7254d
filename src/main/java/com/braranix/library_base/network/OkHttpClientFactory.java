/*
 * Builds one shared OkHttp client on first request and returns that same client afterwards.
 * RetrofitClient uses it, so every API call passes through the same interceptors, timeouts and
 * dispatcher.
 */
package com.braranix.library_base.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    /**
     * 30 * 1000 = 30000 ms, used alike for the connect, read and write timeouts.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    private OkHttpClientFactory() {
    }

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            // Application interceptors run in the order added, so the logging interceptor sees the
            // request after TokenInterceptor has added the token.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new com.ihsanbal.logging.LoggingInterceptor.Builder()
                            .loggable(false)
                            .setLevel(com.ihsanbal.logging.Level.BODY)
                            .log(5)
                            .request("http")
                            .response("http")
                            .build())
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
            // Raises OkHttp's per-host limit from its default of 5 to 20; the limit applies to
            // calls enqueued asynchronously.
            client.dispatcher().setMaxRequestsPerHost(20);
        }

        return client;
    }

}
