// Stand-in for OkGo (com.lzy.okgo, not served by the registry): the base of a request to an absolute URL,
// with its parameters. execute sends it with OkGo's OkHttp client and hands the outcome to the
// callback on the main thread, as OkGo does: a 404 or 5xx answer and a failed call go to onError, any other
// answer is read by the callback and goes to onSuccess. A call cancelled by its tag delivers nothing.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request this request stands for. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final StringCallback callback) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onStart(this);
            Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest().newBuilder().tag(tag).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A timed-out call fails at once here; OkGo first resends it up to its retry
                    // count, three by default.
                    deliver(call, callback, Response.error(e));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        response.close();
                        deliver(call, callback, Response.error(new IOException("network error! http response code is 404 or 5xx! (" + code + ")")));
                        return;
                    }
                    try {
                        deliver(call, callback, Response.success(callback.convertResponse(response)));
                    } catch (Throwable throwable) {
                        deliver(call, callback, Response.error(throwable));
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private void deliver(final Call call, final StringCallback callback, final Response<String> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (call.isCanceled()) {
                return;
            }
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
