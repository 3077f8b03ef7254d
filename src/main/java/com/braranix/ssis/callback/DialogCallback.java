/*
 * Wraps a request in a ProgressDialog that a tap outside can't dismiss. onStart shows it and
 * onFinish hides it, and each step is guarded by isShowing(), so a repeated start or finish is
 * harmless.
 */
package com.braranix.ssis.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * A ResponseCallback that shows a progress dialog over the screen while its request runs.
 */
public abstract class DialogCallback extends ResponseCallback {

    private final ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        super(activity);
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart(Request<?, ?> request) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
