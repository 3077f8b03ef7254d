// Stand-in for ihsanbal's LoggingInterceptor (com.ihsanbal.logging, not served by the registry), under
// its short name: an OkHttp interceptor that, when loggable, logs each request and response to logcat
// at the chosen priority and tags. OkHttp's HttpLoggingInterceptor does the logging.
package com.b.a;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class d implements Interceptor {

    private final a_2 builder;

    private d(a_2 builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!builder.loggable || builder.level == b.NONE) {
            return chain.proceed(chain.request());
        }
        // Request lines go under the request tag until the response starts ("<-- ...").
        final String[] tag = {builder.requestTag};
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (message.startsWith("<--")) {
                tag[0] = builder.responseTag;
            }
            Log.println(builder.type, tag[0], message);
        });
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
        return logging.intercept(chain);
    }

    /** Builder */
    public static class a_2 {
        private boolean loggable;
        private b level = b.BASIC;
        private int type = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        /** loggable */
        public a_2 b(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** setLevel */
        public a_2 a(b level) {
            this.level = level;
            return this;
        }

        /** log: the logcat priority, e.g. Log.INFO (4). */
        public a_2 a(int type) {
            this.type = type;
            return this;
        }

        /** request: the request tag */
        public a_2 b(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** response: the response tag */
        public a_2 c(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** build */
        public d g() {
            return new d(this);
        }
    }
}
