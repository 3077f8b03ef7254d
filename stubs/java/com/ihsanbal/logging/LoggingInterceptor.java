// Stand-in for ihsanbal's LoggingInterceptor (com.ihsanbal.logging, not served by the registry): an
// OkHttp interceptor that, when loggable, logs each request and response to logcat at the chosen
// priority and tags. OkHttp's HttpLoggingInterceptor does the logging.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(chain.request());
        }
        // Request lines go under the request tag until the response starts ("<-- ...").
        final String[] tag = {builder.requestTag};
        // Lines come in OkHttp's plain format, not the boxed, indented blocks the ihsanbal library
        // prints.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (message.startsWith("<--")) {
                tag[0] = builder.responseTag;
            }
            Log.println(builder.type, tag[0], message);
        });
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
        return logging.intercept(chain);
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The logcat priority, e.g. Log.INFO (4). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        /** The request tag */
        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** The response tag */
        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
