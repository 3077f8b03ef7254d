/*
 * Starts installing an apk by handing the file to whatever activity handles apk files, choosing
 * the kind of uri by the Android version.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * App-level actions.
 */
public class AppUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private AppUtils() {
    }

    /**
     * Hands the apk at apkPath to the package installer with an ACTION_VIEW intent. From Android 7
     * on, a file:// uri may not leave the app, so the file is shared through the FileProvider with
     * authority "<package name>.fileprovider", which the manifest must declare.
     */
    public static void installApk(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may be an Application, and starting an activity from one requires
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            // Lets the installer read the content uri while its activity runs; without this grant
            // it cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7 a plain file uri is accepted, so no provider is involved.
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }
}
