/*
 * Draws a row of dots for the pages of the ViewPager given to setViewPager and moves the highlight
 * as pages are selected. Page count and position go through BannerAdapter's real count and
 * position when the adapter is one, and through the adapter's own otherwise. With no pager or no
 * adapter the count is 0, so the view measures only its padding and draws nothing. The selected
 * index changes only in onPageSelected, so the highlight jumps between dots rather than following
 * a drag.
 */
package com.braranix.library_base.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page of a ViewPager, the current page's dot highlighted. For a
 * looping BannerAdapter the dots stand for its real pages.
 */
public class MaterialIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int NORMAL_COLOR = 0x80FFFFFF;
    private static final int SELECTED_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int selected;

    public MaterialIndicator(Context context) {
        this(context, null);
    }

    public MaterialIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Radius 3dp and gap 8dp converted to pixels; at density 2 these are 6 and 16.
        radius = 3 * density;
        gap = 8 * density;
    }

    /**
     * Shows the pages of viewPager and follows its page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // Removing this listener from an earlier pager keeps that pager's page changes from moving
        // the highlight after a switch.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        selected = toRealPosition(viewPager.getCurrentItem());
        // requestLayout is needed because the width depends on the page count.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof BannerAdapter ? ((BannerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private int toRealPosition(int position) {
        // viewPager must be set; this is only reached from setViewPager and onPageSelected, after
        // a pager has been attached.
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter instanceof BannerAdapter ? ((BannerAdapter) adapter).toRealPosition(position) : position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 5 pages at density 2 give 5*12 + 4*16 = 124 pixels plus padding, and a height
        // of 12 plus padding. Math.max keeps the gap term at 0 when there are no pages.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float dotsWidth = count * 2 * radius + (count - 1) * gap;
        // Centres the row in the space between the paddings. Dot i sits at left + radius +
        // i*(2*radius + gap), for example 34 pixels past left for i = 1 at density 2.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dotsWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(left + radius + i * (2 * radius + gap), cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = toRealPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
