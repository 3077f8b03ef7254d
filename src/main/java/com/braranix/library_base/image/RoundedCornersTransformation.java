/*
 * Glide bitmap transformation that rounds the corners of a loaded image, taking the radius in dp
 * and storing it in pixels for the current screen density.
 */
package com.braranix.library_base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = RoundedCornersTransformation.class.getName() + "." + VERSION;
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int radius = 0;

    public RoundedCornersTransformation(int radius) {
        // Converts dp to px and rounds to the nearest pixel: on density 3.0 the default of 2 gives
        // 3.0 * 2 + 0.5 = 6.5, truncated to 6.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radius + 0.5f);
    }

    public RoundedCornersTransformation() {
        this(2);
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide supplies pool so a bitmap can be reused. outWidth and outHeight are ignored, so
        // only the stored pixel radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RoundedCornersTransformation;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
