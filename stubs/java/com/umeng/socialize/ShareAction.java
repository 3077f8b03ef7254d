// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served by the registry): there is no
// social platform here, so open() shares nothing and tells the listener the share was cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Would show the share board; here answers the listener as cancelled, for the first platform offered. */
    public void open() {
        if (listener != null) {
            listener.onCancel(displayList.length > 0 ? displayList[0] : null);
        }
    }
}
