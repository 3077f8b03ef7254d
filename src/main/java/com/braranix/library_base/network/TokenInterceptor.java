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
        Request request = chain.a();
        String token = UserStorage.getLogin().token;
        if (StringUtils.isNotEmpty(token)) {
            RequestBody body = request.d();
            String method = request.b();
            Map<String, String> headers = new HashMap<>();
            headers.put("token", token);
            request = addHeadersAndBuild(request.a().v(), request.f(), headers);

            if (method.equals("POST") && body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.a(); i++) {
                    formBuilder.a(formBody.a(i), formBody.c(i));
                }

                formBuilder.a("token", token);
                request = request.f().a(formBody).d();
            }

            if (method.equals("GET")) {
                String url = StringUtils.addUrlParam(request.a().toString(), "token", token);
                request = request.f().a(url).d();
            }
        }

        return chain.proceed(request);
    }

    private Request addHeadersAndBuild(HttpUrl.Builder headersBuilder, Request.Builder requestBuilder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headersBuilder.a(entry.getKey(), entry.getValue());
        }

        requestBuilder.url(headersBuilder.c());

        return requestBuilder.d();
    }
}
