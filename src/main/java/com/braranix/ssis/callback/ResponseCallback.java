/*
 * Keeps the Context passed at construction for subclasses; being abstract, it leaves onSuccess to
 * each caller, as Partsfragment's anonymous subclass shows.
 */
package com.braranix.ssis.callback;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

/**
 * The text callback of the screens that post with OkGo: the screen that sent the request gets the
 * body in onSuccess; onError logs the failure, and callers call it through super before their own toast.
 */
public abstract class ResponseCallback extends StringCallback {

    protected final Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }
}
