/*
 * Turns a jump type carried as text into a JumpType and, only for TYPE_H5, hands the page address,
 * title and share fields to the web router from WebUtilProvider; for any other type the call
 * returns without doing anything.
 */
package com.braranix.library_base.browser;

import android.content.Context;

import com.braranix.library_base.common.JumpType;

/**
 * Opens what a banner or a notice points at, by its jump type: an H5 page in the in-app browser
 * (with its share fields); any other type does not jump.
 */
public class BrowserLauncher {

    private BrowserLauncher() {
    }

    public static void launch(Context context, String skipType, String url, String title, String shareUrl,
                              String shareImage, String shareTitle, String shareContent) {
        int code;
        // Text that is not a whole number, including null, makes parseInt throw, and the code of
        // TYPE_DEFAULT is used instead.
        try {
            code = Integer.parseInt(skipType);
        } catch (NumberFormatException e) {
            code = JumpType.TYPE_DEFAULT.getCode();
        }
        if (JumpType.fromCode(code) == JumpType.TYPE_H5) {
            // WebUtil's openUrl takes the share fields in the banner's order: link, image, title, content.
            WebUtilProvider.getWebRouter().openUrl(context, url, title, shareUrl, shareImage, shareTitle, shareContent);
        }
    }
}
