package com.braranix.library_base.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    private static final int TIMEOUT_MS = 30 * 1000;

    private OkHttpClientFactory() {
    }

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new com.b.a.d.a_2()
                            .b(false)
                            .a(com.b.a.b.BODY)
                            .a(5)
                            .b("http")
                            .c("http")
                            .g())
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
            client.dispatcher().setMaxRequestsPerHost(20);
        }

        return client;
    }

}
