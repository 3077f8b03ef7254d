/*
 * Measures a SuperTextView as a square whose side is the width the parent allows. getDefaultSize
 * takes the width from the spec, and that width is then passed as an exact spec for both
 * dimensions, so the incoming height spec is ignored.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.coorchice.library.SuperTextView;

public class SquareSuperTextView extends SuperTextView {
    public SquareSuperTextView(Context context) {
        super(context);
    }

    public SquareSuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareSuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an at-most width spec of 300px, the view measures 300 by 300.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
                View.MeasureSpec.EXACTLY);
        // 高度和宽度一样
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
