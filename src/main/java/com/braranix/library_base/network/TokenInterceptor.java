/*
 * OkHttp interceptor that attaches the stored login token to each outgoing request. Without a
 * token the request goes out unchanged.
 */
package com.braranix.library_base.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.util.StringUtils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 添加token
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on every request, so a token stored after login applies to the next
        // call without rebuilding the client.
        String token = UserStorage.getLogin().token;
        if (StringUtils.isNotEmpty(token)) {
            RequestBody body = request.body();
            String method = request.method();
            Map<String, String> headers = new HashMap<>();
            headers.put("token", token);
            // The token goes into the URL as a query parameter named token, not as an HTTP header,
            // whatever the request method.
            request = addHeadersAndBuild(request.url().newBuilder(), request.newBuilder(), headers);

            if (method.equals("POST") && body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.add(formBody.encodedName(i), formBody.encodedValue(i));
                }

                formBuilder.add("token", token);
                request = request.newBuilder().post(formBody).build();
            }

            if (method.equals("GET")) {
                String url = StringUtils.addUrlParam(request.url().toString(), "token", token);
                request = request.newBuilder().url(url).build();
            }
        }

        return chain.proceed(request);
    }

    /**
     * HttpUrl.Builder.addQueryParameter encodes each value and appends it after any existing
     * parameters without replacing them, so a URL ending in ?page=1 becomes ?page=1&token=<token>.
     */
    private Request addHeadersAndBuild(HttpUrl.Builder headersBuilder, Request.Builder requestBuilder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headersBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        requestBuilder.url(headersBuilder.build());

        return requestBuilder.build();
    }
}
