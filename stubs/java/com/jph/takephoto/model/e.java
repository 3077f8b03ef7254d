// Stand-in for TakePhoto's TContextWrap (com.jph.takephoto), under its short name.
package com.jph.takephoto.model;

import android.app.Activity;

public class e extends TContextWrap {

    private e(Activity activity) {
        super(activity);
    }

    /** of */
    public static e a(Activity activity) {
        return new e(activity);
    }
}
