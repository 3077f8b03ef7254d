/*
 * Opens the camera, turning a failed Camera.open into null, and picks the widest exactly 16:9 size
 * from a supported-size list; callers check both results for null.
 */
package com.braranix.ssis.widget.idcardcamera;

import android.hardware.Camera;

import java.util.List;

/**
 * Opens the back camera and picks its preview size for CustomCameraPreview.
 */
class CameraHelper {

    private CameraHelper() {
    }

    /** The back camera, or null when it can't be opened (none, or in use). */
    static Camera openCamera() {
        try {
            return Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The largest 16:9 size, to match the 16:9 preview; null when the camera has none. */
    static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Cross-multiplying keeps the ratio test in integers: 1920x1080 gives 17280 on
                // both sides and passes, while 1280x960 gives 11520 against 15360 and is skipped;
                // among passing sizes the wider one replaces the current best.
                if (size.width * 9 == size.height * 16 && (best == null || size.width > best.width)) {
                    best = size;
                }
            }
        }
        return best;
    }
}
