/*
 * Holds one lazily created Retrofit instance, wired to the shared OkHttp client, the RxJava 2 call
 * adapter and the Gson converter. It caches the service proxies it creates, keyed by interface
 * name.
 */
package com.braranix.library_base.network;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;
    private Retrofit retrofit;
    private HashMap<String, Object> serviceCache;

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    private Retrofit getRetrofit() {

        // ApiConfig's base URL is read only when Retrofit is first built; later changes to
        // ApiConfig.debugMode do not reach an existing instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(OkHttpClientFactory.getClient())
                    .build();
        }
        return retrofit;
    }


    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> cls) {
        if (serviceCache == null) {
            serviceCache = new HashMap<>();
        }

        // Creates a proxy when the class name is missing or mapped to null. Later calls with the
        // same interface get the cached object, so the unchecked cast returns it as the same type
        // it was created for.
        if (!serviceCache.containsKey(cls.getName()) || serviceCache.get(cls.getName()) == null) {
            serviceCache.put(cls.getName(), getRetrofit().create(cls));
        }

        return (T) serviceCache.get(cls.getName());
    }


}
