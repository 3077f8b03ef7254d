// Stand-in for OkGo (com.lzy.okgo, not served by the registry): a POST request. Its text parameters go as
// form fields, url-encoded, or as a multipart form when files are added, each file a part under its key.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String key : params.urlParamsMap.keySet()) {
                for (String value : params.urlParamsMap.get(key)) {
                    form.add(key, value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : params.urlParamsMap.keySet()) {
                for (String value : params.urlParamsMap.get(key)) {
                    multipart.addFormDataPart(key, value);
                }
            }
            for (String key : params.fileParamsMap.keySet()) {
                for (HttpParams.FileWrapper wrapper : params.fileParamsMap.get(key)) {
                    multipart.addFormDataPart(key, wrapper.fileName, RequestBody.create(wrapper.contentType, wrapper.file));
                }
            }
            body = multipart.build();
        }
        // Built from the url and the body alone, so the request's headers and tag are not added
        // here, unlike OkGo, whose post request carries both.
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }
}
