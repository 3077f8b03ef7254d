/*
 * Reads display metrics, package info, build properties, network state and the secure device id,
 * and switches a window's system bars. Methods without a Context argument use the application from
 * BaseApplication.getInstance, so they work only once that instance exists. getVersionName,
 * getVersionCode and getAppVersion read the same PackageInfo, which is fetched again on each call.
 */
package com.braranix.library_base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.braranix.library_base.BaseApplication;

/**
 * Facts about the device and the installed app.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * dp to pixels with the app's display density, rounded to the nearest pixel.
     */
    public static int dpToPxRounded(float dp) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // E.g. 10 dp at density 3.0 is 30 px; 3 dp at density 1.5 is 4.5, which Math.round makes
        // 5.
        return Math.round(dp * density);
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        // The width in the current orientation, so it changes when the screen turns; it comes from
        // the application's resources, not from an activity's window.
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * versionName of the installed app (the manifest's android:versionName).
     */
    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * versionCode of the installed app (the manifest's android:versionCode).
     */
    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getInstance();
        try {
            // Flags 0 asks for no extra data such as activities or signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the app runs in an Android emulator (the SDK emulator, Genymotion and the like),
     * judged from the build properties that emulator images carry.
     */
    public static boolean isEmulator(Context context) {
        // A single match is enough to return true; the answer rests only on these build strings
        // and asks the platform nothing else.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || "sdk_x86".equals(Build.PRODUCT)
                || "vbox86p".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_gphone")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Immersive full screen: hides the status and navigation bars (a swipe from the edge shows
     * them for a moment). false shows them again.
     */
    public static void setImmersiveMode(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (immersive) {
            // The window flag and the LAYOUT_ flags let the content lay out under where the bars
            // were, so it does not jump when the bars come and go.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // VISIBLE is 0, so this drops every system UI flag on the decor view, including any
            // set by other code.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * The device's id: Android's ANDROID_ID, kept per app signing key and user.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The Android API level, e.g. 28.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The app's version as users see it (versionName).
     */
    public static String getAppVersion() {
        // Same value as getVersionName.
        return getVersionName();
    }
}
