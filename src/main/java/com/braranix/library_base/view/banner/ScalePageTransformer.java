/*
 * Shrinks off-centre pages toward the centred one as a ViewPager scrolls.
 */
package com.braranix.library_base.view.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 矩阵变换，缩放矩阵
 */

public class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float scaleFactor = 0, minScale = 0.8F;
        // Scale drops by 0.2 per page away from the centre, so position -1 or 1 gives 0.8.
        if (position < 0)
            scaleFactor = position * (1 - minScale) + 1;
        else
            scaleFactor = position * (minScale - 1) + 1;

        if (position < 0) {
            // Pivoting on the edge nearest the centre keeps side pages hugging the current one.
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
