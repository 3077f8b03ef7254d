/*
 * A static pass-through for showing a two-button confirm dialog.
 */
package com.braranix.library_base.view.dialog;

import android.content.Context;

import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.library_base.view.datepicker.MessageDialog;

/**
 * Confirm dialog under the name OrderActionHelper calls; DialogHelper.showConfirm shows it.
 */
public class DialogUtils {

    /**
     * Passes every argument unchanged and in the same order, so the titles, texts and listeners
     * are handled exactly as DialogHelper.showConfirm handles them.
     */
    public static void showDialog(Context context, String title, String message, String cancelText,
                                  MessageDialog.ButtonListener cancelListener, String okText,
                                  MessageDialog.ButtonListener okListener) {
        DialogHelper.showConfirm(context, title, message, cancelText, cancelListener, okText, okListener);
    }
}
