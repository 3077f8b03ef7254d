// Stand-in for CoorChice's SuperTextView (com.coorchice.library, not served by the registry): a
// TextView that keeps the values its callers set and shows what a TextView can of them: the solid
// colour as a GradientDrawable background, and the state drawable centred under the text while its
// show state is on. The second state only keeps its flag (nothing sets a second drawable). Short
// member names are the ones the callers use.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private int solid;
    private Drawable drawable;
    private boolean showState;
    private boolean showState2;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** setSolid: the fill colour of the background. */
    public SuperTextView a(int color) {
        solid = color;
        GradientDrawable background = new GradientDrawable();
        background.setColor(solid);
        setBackground(background);
        return this;
    }

    /** setDrawable: the first state drawable, from a drawable resource. */
    public SuperTextView g(int drawableRes) {
        drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
        return this;
    }

    /** setShowState: whether the first state drawable shows. */
    public SuperTextView g(boolean showState) {
        this.showState = showState;
        invalidate();
        return this;
    }

    /** setShowState2: whether the second state drawable shows. */
    public SuperTextView i(boolean showState2) {
        this.showState2 = showState2;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showState && drawable != null) {
            int w = Math.min(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(), getWidth());
            int h = Math.min(drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), getHeight());
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
