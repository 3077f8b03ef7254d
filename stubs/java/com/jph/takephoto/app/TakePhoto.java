// Stand-in for TakePhoto (com.jph.takephoto, not served by the registry): the photo taker's interface,
// with the members the app calls on it and its result listener. TakePhotoImpl does the work.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /** Lets the user pick up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Takes a picture with the camera into outPutUri (a file uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Compresses every picked image with config before it is handed back. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
