package com.braranix.ssis.callback;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

/**
 * The text callback of a screen's OkGo request: the screen reads the body in onSuccess and tells
 * the user in onError (after calling this one, which logs the failure).
 */
public abstract class ResponseCallback extends StringCallback {

    protected final Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }
}
