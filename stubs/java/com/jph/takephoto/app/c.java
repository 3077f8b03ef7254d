// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto), under its short name: the same photo
// taker, answering a listener written against the short names (a_2.a_3).
package com.jph.takephoto.app;

import android.app.Activity;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.i;

public class c extends TakePhotoImpl {

    public c(Activity activity, a_2.a_3 listener) {
        super(activity, listener(listener));
    }

    /** Hands the results of a TakeResultListener on to a short-named listener. */
    public static TakeResultListener listener(final a_2.a_3 listener) {
        return new TakeResultListener() {
            @Override
            public void takeSuccess(TResult result) {
                listener.a(new i(result));
            }

            @Override
            public void takeFail(TResult result, String msg) {
                listener.a(result == null ? null : new i(result), msg);
            }

            @Override
            public void takeCancel() {
                listener.E();
            }
        };
    }
}
