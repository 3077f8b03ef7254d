// Stand-in for TakePhoto (com.jph.takephoto), under the short name of its TakePhoto interface: the same
// photo taker with its members under their short names.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

public interface a_2 extends TakePhoto {

    /** onPickFromCapture */
    void a(Uri outPutUri);

    /** onPickMultiple */
    void a(int limit);

    /** onEnableCompress (callers pass com.jph.takephoto.a.a_2, a CompressConfig) */
    void a(CompressConfig config, boolean showCompressDialog);

    /** setTakePhotoOptions (callers pass model.j, a TakePhotoOptions) */
    void a(TakePhotoOptions options);

    /** onActivityResult */
    void a(int requestCode, int resultCode, Intent data);
}
