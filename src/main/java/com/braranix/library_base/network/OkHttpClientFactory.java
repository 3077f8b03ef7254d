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
                    .a(new TokenInterceptor())
                    .a(new com.b.a.d.a_2()
                            .b(false)
                            .a(com.b.a.b.BODY)
                            .a(5)
                            .b("http")
                            .c("http")
                            .g())
                    .a(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .b(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .c(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .c();
            client.u().b(20);
        }

        return client;
    }

}
