// Stand-in for TakePhoto's TContextWrap (com.jph.takephoto, not served by the registry): the activity the
// photo taker works through.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    /**
     * Only an activity can be wrapped here; TakePhoto's TContextWrap can also wrap a Fragment.
     */
    private final Activity activity;

    protected TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
