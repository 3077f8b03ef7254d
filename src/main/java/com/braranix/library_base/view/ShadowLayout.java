/*
 * Lays out a RelativeLayout whose children are inset by padding on the chosen sides, and draws a
 * shadow around a rectangle that fills the rest of its area. onLayout turns the blur radius, the
 * offsets and the side flags into both that rectangle and the padding. onDraw then draws the
 * rectangle with a transparent paint that carries a shadow layer. The setters change the shared
 * fields, rebuild the paint where shadow values changed, and request layout and a redraw so both
 * steps run again.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.braranix.library_base.R;

/**
 * description 带阴影的布局
 */
public class ShadowLayout extends RelativeLayout {
    /**
     * Each side flag is its own hex digit, so flags combine with | and each one is tested by
     * masking; SIDE_ALL is 0x1111.
     */
    public static final int SIDE_LEFT = 0x0001;
    public static final int SIDE_TOP = 0x0010;
    public static final int SIDE_RIGHT = 0x0100;
    public static final int SIDE_BOTTOM = 0x1000;
    public static final int SIDE_ALL = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM;

    //画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //封装的是一个浮点类型的矩形
    private RectF shadowRect = new RectF();
    private int shadowColor = 0;
    private float shadowRadius = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;
    private int shadowSide = SIDE_ALL;


    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The inset on each shadowed side is the blur radius plus 5dp. For example, radius 10px at
        // density 3 gives 10 + 15.5 = 25.5, so the rect edge sits at 25.5 and the padding
        // truncates to 25.
        float effect = shadowRadius + dp2px(5);
        float l1 = 0;
        float t1 = 0;
        float r1 = getWidth();
        float b1 = getHeight();
        int l2 = 0;
        int t2 = 0;
        int r2 = 0;
        int b2 = 0;

        if ((shadowSide & SIDE_LEFT) == SIDE_LEFT) {
            l2 = (int) effect;
            l1 = effect;
        }
        if ((shadowSide & SIDE_TOP) == SIDE_TOP) {
            t2 = (int) effect;
            t1 = effect;
        }
        if ((shadowSide & SIDE_RIGHT) == SIDE_RIGHT) {
            r1 = getWidth() - effect;
            r2 = (int) effect;
        }
        if ((shadowSide & SIDE_BOTTOM) == SIDE_BOTTOM) {
            b1 = getHeight() - effect;
            b2 = (int) effect;
        }

        // Offsets only move the right and bottom edges and add to their padding. With dy 4 the
        // bottom edge becomes height − 25.5 − 4, and a negative offset pushes that edge outward
        // and reduces the padding instead.
        if (shadowDy != 0) {
            b1 -= shadowDy;
            b2 += (int) shadowDy;
        }
        if (shadowDx != 0) {
            r1 -= shadowDx;
            r2 += (int) shadowDx;
        }
        shadowRect.left = l1;
        shadowRect.top = t1;
        shadowRect.right = r1;
        shadowRect.bottom = b1;
        // Sides without a shadow get zero padding, which replaces any padding set from XML.
        setPadding(l2, t2, r2, b2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(shadowRect, paint);
    }

    /**
     * Each shadow setter rebuilds the paint because the shadow layer takes its values when it is
     * set, then requests layout so the rect and padding follow the new values.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        initPaint();
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        initPaint();
        requestLayout();
        invalidate();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        initPaint();
        requestLayout();
        invalidate();
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        initPaint();
        requestLayout();
        invalidate();
    }

    /**
     * Sides only change geometry, so the paint is left as it is.
     */
    public void setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        requestLayout();
        invalidate();
    }

    /**
     * 初始化属性赋值
     */
    private void initAttrs(AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);//阴影在硬件加速下会有问题,因此这里强制用软件渲染
        setWillNotDraw(false);//这样子才会走onDraw事件
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (typedArray != null) {
            shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, getContext().getResources().getColor(android.R.color.black));
            // dp2px adds 0.5 without truncating, so dp2px(0) is 0.5 and an absent radius, dx or dy
            // attribute reads as 0.5px.
            shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, dp2px(0));
            shadowDx = typedArray.getDimension(R.styleable.ShadowLayout_shadowDx, dp2px(0));
            shadowDy = typedArray.getDimension(R.styleable.ShadowLayout_shadowDy, dp2px(0));
            shadowSide = typedArray.getInt(R.styleable.ShadowLayout_shadowSide, SIDE_ALL);
            typedArray.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        // reset clears the previous shadow layer and the anti-alias flag, so the flag is set again
        // before the new layer is added.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    private float dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Returns a float shifted up by half a pixel rather than a truncated int; 5dp at density 3
        // gives 15.5.
        return (dpValue * scale + 0.5f);
    }
}
