/*
 * Colours the status bar and measures its height. tryStatusBarColor decides from the Android
 * version and isLight whether a colour can be used, then calls setStatusBarColor, which also
 * switches the icon shade. isLight is the one rule for light versus dark in both.
 */
package com.braranix.library_base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and size.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Colours the status bar when it can be done with its icons still readable: from Android 6 on
     * (icons turn dark on a light colour), or on Android 5 for a dark colour (its icons are always
     * white). Returns whether the bar was coloured.
     */
    public static boolean tryStatusBarColor(Activity activity, @ColorInt int color) {
        // E.g. on Android 5, white is refused, because its luminance 1.0 is above 0.5 and white
        // icons would vanish on it; a dark blue is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isLight(color))) {
            setStatusBarColor(activity, color);
            return true;
        }
        return false;
    }

    /**
     * Sets the status bar colour (Android 5 and later) and, from Android 6 on, dark icons for a
     * light colour and light icons for a dark one.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores the set colour, and without
        // DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the bar at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Starts from the current flags, so other system UI flags on the decor view are kept
            // and only the light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * The height of the system status bar in pixels, 0 if the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static boolean isLight(@ColorInt int color) {
        // Relative luminance runs from 0 for black to 1 for white; above the midpoint counts as
        // light, so pure red at about 0.21 is dark.
        return ColorUtils.calculateLuminance(color) > 0.5;
    }
}
