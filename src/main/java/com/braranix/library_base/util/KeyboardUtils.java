/*
 * Asks the input method manager to show or hide the soft keyboard. Showing goes through the view
 * that will take input, and hiding goes through the window token of any view in the window.
 * showSoftInput, hideSoftInput and restore all lead to showKeyboard or hideKeyboard.
 */
package com.braranix.library_base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first, because the input method shows only for the focused view;
        // SHOW_IMPLICIT makes this a request the system may decline.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    /**
     * Hides the keyboard of the activity's window, whichever view has the focus.
     */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The decor view stands in when nothing has focus, because any view of the window carries
        // the window's token.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * Brings the keyboard back for the view that has the focus, as when the screen comes back to
     * the front; nothing when no view has it.
     */
    public static void restore(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            showKeyboard(activity, focus);
        }
    }
}
