package com.braranix.ssis.callback;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

/**
 * The OkGo callback of the screens' requests, made with the screen that sends them: the answer comes
 * as text to onSuccess, which each screen parses; a failed call goes to onError, which logs it
 * (screens add their own toast after calling it).
 */
public abstract class ResponseCallback extends StringCallback {

    protected final Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }
}
