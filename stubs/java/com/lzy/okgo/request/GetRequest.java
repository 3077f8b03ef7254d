// Stand-in for OkGo (com.lzy.okgo, not served by the registry): a GET request to its URL (the callers
// write the query into the URL).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        // Params set on this request are dropped here; OkGo appends them to the URL as a query
        // string.
        return new okhttp3.Request.Builder().url(url).get().build();
    }
}
