// Stand-in for OkGo (com.lzy.okgo, not served by the registry): the callback that takes a response body
// as text. Its methods run on the main thread: onStart before the call is sent, then onSuccess with the
// body or onError with the exception, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * OkGo's callback also has hooks for cached responses and for upload and download progress; none
 * of them exist here.
 */
public abstract class StringCallback {

    public void onStart(Request<?, ?> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        response.getException().printStackTrace();
    }

    public void onFinish() {
    }

    /** Reads the body as text (runs on the network thread). */
    public String convertResponse(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
