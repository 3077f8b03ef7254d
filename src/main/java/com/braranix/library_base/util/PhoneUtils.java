/*
 * Sends a phone number to the dialer through a tel: uri.
 */
package com.braranix.library_base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * Opens the dialer with the number filled in; the user starts the call, so no call permission
     * is needed.
     */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Outside an activity, starting an activity needs a new task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
