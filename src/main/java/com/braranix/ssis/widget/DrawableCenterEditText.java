/*
 * Keeps the left compound drawable just to the left of the centred hint while the field is empty,
 * and removes all compound drawables once text is typed. Each layout measures the hint and stores
 * drawableX, the x where the centred hint starts. onTextChanged caches the left drawable on its
 * first call and then either clears the drawables or re-places the cached one at drawableX.
 * updateDrawablePosition needs the drawable to have been cached by getDrawable first.
 */
package com.braranix.ssis.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 让drawable居中的EditText
 */

public class DrawableCenterEditText extends AppCompatEditText {
    private int measuredWidth;
    private String hintText;
    private Drawable drawable;
    private int hintWidth;
    private int drawableX;
    private int drawablePadding;
    private int layoutCount = 0;

    public DrawableCenterEditText(Context context) {
        super(context);
        init();
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnFocusChangeListener((v, hasFocus) -> {});
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Centring the text and hint is what makes drawableX line up with the hint's left
            // edge.
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        measuredWidth = getMeasuredWidth();
        hintText = getHint().toString();
        drawablePadding = getCompoundDrawablePadding();

        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.getTextBounds(hintText, 0, hintText.length(), bounds);
        // The measured pixel width is scaled by density, e.g. 100 at density 2 gives 200.
        hintWidth = dpToPx(getContext(), bounds.width());
        // With a width of 600 and a hint width of 200, drawableX is 300 - 100 = 200.
        drawableX = measuredWidth / 2 - hintWidth / 2;

        // Only the first layout places the drawable; later layouts just refresh drawableX for the
        // next time the text becomes empty.
        if (layoutCount == 0) {
            updateDrawablePosition();
        }
        layoutCount++;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 at density
        // 1.5 gives 15.5, then 15.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (drawable == null) getDrawable();
        if (length() > 0) {
            // This clears the top, right and bottom drawables as well as the left one.
            setCompoundDrawables(null, null, null, null);
        } else if (length() == 0) {
            updateDrawablePosition();
        }
    }

    void getDrawable() {
        // Index 0 of getCompoundDrawables is the left drawable.
        drawable = getCompoundDrawables()[0];
    }

    void updateDrawablePosition() {
        // With drawableX 200, a 40-wide drawable and padding 10, the bounds run from x 150 to 190,
        // ending one padding short of the hint.
        drawable.setBounds(drawableX - drawable.getIntrinsicWidth() - drawablePadding, 0,
                drawableX - drawablePadding, drawable.getIntrinsicHeight());
        setCompoundDrawables(drawable, null, null, null);
    }
}
