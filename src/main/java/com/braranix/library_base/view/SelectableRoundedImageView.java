/*
 * Clips the drawn image to a rounded rectangle the size of the view, with the corner radius fixed
 * at construction.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.braranix.library_base.util.DeviceUtils;

/**
 * An ImageView whose picture is clipped to rounded corners (5dp).
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius = DeviceUtils.dpToPxRounded(5.0F);

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so a resize is followed. save
        // and restore limit the clip to the image drawn by super.onDraw; the background, drawn
        // before onDraw, is not clipped.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
