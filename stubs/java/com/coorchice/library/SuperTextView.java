// Stand-in for CoorChice's SuperTextView (com.coorchice.library, not served by the registry): a
// TextView that keeps the values its callers set and shows what a TextView can of them: the solid
// colour as a GradientDrawable background, the state drawable (centred under the text, or in the top
// right corner) while its show state is on, and the second state drawable in the top right corner
// while the second show state is on. The layout sets them with the stv_ attributes of
// res/values/attrs_stv.xml.
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private int solid;
    private Drawable drawable;
    private boolean rightTop;
    private boolean showState;
    private Drawable drawable2;
    private boolean showState2;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the state drawable attributes are read here. The library also reads its corner,
        // stroke and solid colour attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, com.braranix.ssis.R.styleable.SuperTextView);
        drawable = a.getDrawable(com.braranix.ssis.R.styleable.SuperTextView_stv_state_drawable);
        // Mode 1 puts the drawable in the top right corner and any other mode centres it. The
        // library has more placements than these two.
        rightTop = a.getInt(com.braranix.ssis.R.styleable.SuperTextView_stv_state_drawable_mode, 0) == 1;
        showState = a.getBoolean(com.braranix.ssis.R.styleable.SuperTextView_stv_isShowState, false);
        drawable2 = a.getDrawable(com.braranix.ssis.R.styleable.SuperTextView_stv_state_drawable2);
        showState2 = a.getBoolean(com.braranix.ssis.R.styleable.SuperTextView_stv_isShowState2, false);
        a.recycle();
    }

    /** The fill colour of the background. */
    public SuperTextView setSolid(int color) {
        solid = color;
        // The fill here is plain, with no corner radius and no stroke. The library draws the solid
        // colour with rounded corners and a stroke.
        GradientDrawable background = new GradientDrawable();
        background.setColor(solid);
        setBackground(background);
        return this;
    }

    /** The first state drawable, from a drawable resource. */
    public SuperTextView setDrawable(int drawableRes) {
        drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
        return this;
    }

    /** Whether the first state drawable shows. */
    public SuperTextView setShowState(boolean showState) {
        this.showState = showState;
        invalidate();
        return this;
    }

    /** Whether the second state drawable shows. */
    public SuperTextView setShowState2(boolean showState2) {
        this.showState2 = showState2;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showState && drawable != null) {
            int w = Math.min(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(), getWidth());
            int h = Math.min(drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), getHeight());
            int left = rightTop ? getWidth() - w : (getWidth() - w) / 2;
            int top = rightTop ? 0 : (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
        if (showState2 && drawable2 != null) {
            int w = drawable2.getIntrinsicWidth();
            drawable2.setBounds(getWidth() - w, 0, getWidth(), drawable2.getIntrinsicHeight());
            drawable2.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
