/*
 * Preview surface that owns a Camera for as long as its surface lives. It opens the camera when
 * the surface is created, restarts the preview whenever the surface changes and releases the
 * camera when the surface is destroyed. The camera field is shared by all methods. When it is
 * null, focus, capture and release do nothing, which covers both a failed open and a released
 * camera.
 */
package com.braranix.ssis.widget.idcardcamera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 自定义拍照入口
 */

public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static String TAG = CustomCameraPreview.class.getName();

    private Camera camera;

    public CustomCameraPreview(Context context) {
        super(context);
        init();
    }

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // The screen is kept on while this surface is shown.
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // openCamera may return null, in which case no preview starts.
        camera = CameraHelper.openCamera();
        if (camera != null) {
            startCameraPreview(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // The change arguments are ignored. The preview is stopped and fully reconfigured.
        if (camera != null) {
            camera.stopPreview();
            startCameraPreview(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        release();
    }

    private void startCameraPreview(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);

            Camera.Parameters localParameters = camera.getParameters();

            // Portrait rotates both the on-screen preview and the saved picture by 90 degrees.
            // CameraActivity forces landscape, so it uses the 0 branch.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
                localParameters.setRotation(90);
            } else {
                camera.setDisplayOrientation(0);
                localParameters.setRotation(0);
            }

            Camera.Size size = CameraHelper.getOptimalPreviewSize(localParameters.getSupportedPreviewSizes());
            if (size != null) {
                localParameters.setPreviewSize(size.width, size.height);
                // Setting the picture size to the preview size is what lets CameraActivity map its
                // preview-based crop fractions onto the picture.
                localParameters.setPictureSize(size.width, size.height);
            }else {
                // If the helper finds no suitable size, 1920 x 1080 is requested.
                localParameters.setPreviewSize(1920, 1080);
                localParameters.setPictureSize(1920, 1080);
            }

            camera.setParameters(localParameters);
            camera.startPreview();

            focus();
        } catch (Exception localException) {
            // The retry sets only the orientation. It skips setPreviewDisplay and both size
            // settings, keeping the camera's current sizes.
            try {
                Camera.Parameters localParameters = camera.getParameters();

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                    localParameters.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    localParameters.setRotation(0);
                }

                camera.setParameters(localParameters);
                camera.startPreview();
                focus();
            } catch (Exception localException2) {
                // Only the first exception is printed. The second one is dropped.
                localException.printStackTrace();
                // After a second failure the camera is released, so focus, capture and release all
                // do nothing.
                release();
            }
        }
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Setting the field to null makes later calls do nothing and prevents a double
            // release.
            camera = null;
        }
    }

    public void focus() {
        if (camera != null) {
            // A null callback means the focus result is not reported.
            camera.autoFocus(null);
        }
    }

    public void capture(Camera.PictureCallback callback) {
        if (camera != null) {
            // Only the JPEG callback is given, so the callback receives JPEG bytes, which
            // CameraActivity decodes with BitmapFactory.
            camera.takePicture(null, null, callback);
        }
    }
}
