/*
 * Shows short toasts from a string or a string resource, always through the application instance
 * from BaseApplication, so a caller needs no Context of its own.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.braranix.library_base.BaseApplication;

/**
 * Short toasts shown with the application context, so they outlive the screen that asked for them.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown with the application context too, whichever Context is passed.
     */
    public static void show(Context context, String text) {
        show(text);
    }

    public static void show(@StringRes int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only forwards to show(int), the resource overload.
     */
    public static void showRes(@StringRes int resId) {
        show(resId);
    }
}
