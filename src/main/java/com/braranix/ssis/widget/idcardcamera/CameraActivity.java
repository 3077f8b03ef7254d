/*
 * Shows a landscape camera preview with a frame overlay chosen by the "type" extra, takes a photo,
 * crops it to the frame and returns the processed string as the activity result. onCreate sizes
 * the preview to 16:9 on the screen's short side and sizes the frame inside it. The capture button
 * goes through takePhoto. The photo's bytes are decoded and cropped on an IO thread and passed to
 * ImageProcessor, and its result comes back on the main thread as RESULT_OK with a "result" extra.
 * All of this work is held in disposables, which are cleared in onDestroy.
 */
package com.braranix.ssis.widget.idcardcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braranix.library_base.util.DeviceUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.util.ImageProcessor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 拍照
 */

public class CameraActivity extends Activity implements View.OnClickListener {
    /**
     * TYPE_FRONT and TYPE_BACK pick the overlay image. start passes the type, not REQUEST_CODE, as
     * the request code.
     */
    public static final int TYPE_FRONT = 1;
    public static final int TYPE_BACK = 2;
    public static final int REQUEST_CODE = 0x13;

    private CustomCameraPreview cameraPreview;
    private View cropContainer;
    private ImageView cropImage;
    private View optionView;

    private int type;

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The context is cast to Activity, so it must be one. The caller's onActivityResult sees the
     * type (1 or 2) as the request code.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, CameraActivity.class);
        starter.putExtra("type", type);
        ((Activity) context).startActivityForResult(starter, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setImmersiveMode(this, true);
        // A missing extra gives 0, which matches no case below, so no overlay image is set.
        type = getIntent().getIntExtra("type", 0);
        // 设置横屏方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);
        cameraPreview = (CustomCameraPreview) findViewById(R.id.camera_surface);
        cropContainer = findViewById(R.id.camera_crop_container);
        cropImage = (ImageView) findViewById(R.id.camera_crop);
        optionView = findViewById(R.id.camera_option);

        int min = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // On a 1080-pixel short side the preview becomes 1920 x 1080, centred in the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (min / 9f * 16f), (int) (min));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(params);

        int cropHeight = (int) (min * 0.75);
        // The frame keeps a 75:47 ratio: a short side of 1080 gives a height of 810 and a width of
        // 75 * 810 / 47 = 1292.
        int cropWidth = (int) (75f * cropHeight / 47f);

        // The container spans the full height at the frame's width, while the image inside it has
        // the exact frame size.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(cropWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(cropWidth, cropHeight);
        cropContainer.setLayoutParams(containerParams);
        cropImage.setLayoutParams(imageParams);

        switch (type) {
            case TYPE_FRONT:
                cropImage.setImageResource(R.drawable.camera_front);
                break;
            case TYPE_BACK:
                cropImage.setImageResource(R.drawable.camera_back);
                break;
        }
        cameraPreview.setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera_close:
                finish();
                break;
            case R.id.camera_surface:
                cameraPreview.focus();
                break;
            case R.id.camera_take:
                takePhoto();
                break;
        }
    }

    private void takePhoto() {
        // Hiding the options and disabling the preview stops a second capture or a focus tap while
        // the photo is processed.
        optionView.setVisibility(View.GONE);
        cameraPreview.setEnabled(false);
        cameraPreview.capture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Single-element arrays let the lambda and the nested callbacks assign and share
                // the bitmaps.
                final Bitmap[] bitmap = {null};
                final Bitmap[] subBitmap = {null};
                disposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    bitmap[0] = null;
                    subBitmap[0] = null;
                    if (data != null) {
                        bitmap[0] = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Stopping the preview here freezes the screen while the crop is
                        // processed.
                        camera.stopPreview();
                    }

                    if (bitmap[0] != null) {
                        // The crop is taken as fractions of the preview and scaled to the picture.
                        // This only lines up because the picture size is set equal to the preview
                        // size. For example, a fraction of 0.16 on a 1920-wide picture starts the
                        // crop at x 307. The frame's x is taken in the centred row that holds it,
                        // so the row's own left is added.
                        float left = (((View) cropContainer.getParent()).getLeft() + cropContainer.getLeft() - cameraPreview.getLeft()) / (float) cameraPreview.getWidth();
                        // The vertical fractions come from the frame image's own top and bottom,
                        // taken against the preview height.
                        float top = cropImage.getTop() / (float) cameraPreview.getHeight();
                        float right = (((View) cropContainer.getParent()).getLeft() + cropContainer.getRight() - cameraPreview.getLeft()) / (float) cameraPreview.getWidth();
                        float bottom = cropImage.getBottom() / (float) cameraPreview.getHeight();

                        // With top 0.125 and bottom 0.875 on a 1080-tall picture, the crop starts
                        // at y 135 and is 810 tall.
                        subBitmap[0] = Bitmap.createBitmap(bitmap[0],
                                (int) (left * bitmap[0].getWidth()),
                                (int) (top * bitmap[0].getHeight()),
                                (int) ((right - left) * bitmap[0].getWidth()),
                                (int) ((bottom - top) * bitmap[0].getHeight()));
                        // Both callbacks recycle both bitmaps before forwarding to the emitter, so
                        // the memory is freed whether processing succeeds or fails.
                        ImageProcessor.process(CameraActivity.this, bitmap[0],
                                subBitmap[0],
                                disposables, new ImageProcessor.ResultCallback() {
                                    @Override
                                    public void onSuccess(String res) {
                                        if (!bitmap[0].isRecycled()) {
                                            bitmap[0].recycle();
                                        }
                                        if (!subBitmap[0].isRecycled()) {
                                            subBitmap[0].recycle();
                                        }
                                        emitter.onNext(res);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        if (!bitmap[0].isRecycled()) {
                                            bitmap[0].recycle();
                                        }
                                        if (!subBitmap[0].isRecycled()) {
                                            subBitmap[0].recycle();
                                        }
                                        emitter.onError(throwable);
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) s -> {
                    Intent intent = new Intent();
                    intent.putExtra("result", s);
                    setResult(Activity.RESULT_OK, intent);
                    CameraActivity.this.finish();
                }, (Consumer<Throwable>) throwable -> {
                    // No setResult call is made on error, so the caller gets the default
                    // RESULT_CANCELED.
                    CameraActivity.this.finish();
                }));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the pending capture pipeline and anything ImageProcessor added, so no
        // result arrives after the activity is gone.
        disposables.clear();
    }
}
