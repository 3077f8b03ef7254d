// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto), under its short name: the same photo
// taker.
package com.jph.takephoto.app;

import android.app.Activity;

public class c extends TakePhotoImpl {

    public c(Activity activity, TakeResultListener listener) {
        super(activity, listener);
    }
}
