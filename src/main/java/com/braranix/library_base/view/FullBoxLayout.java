/*
 * Arranges child views in wrapping rows. onMeasure walks the visible children, measuring each with
 * its margins and moving to a new row when the next one would pass the right padding; onLayout
 * repeats the same walk to place them. The two walks must keep the same wrapping rule, or children
 * would land on rows other than the ones their height was measured for. Both walks cast to
 * MarginLayoutParams, which the layout-params overrides guarantee every child carries. Items bound
 * through setAdapter become children of this view.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.braranix.library_base.view.adapter.BindListener;
import com.braranix.library_base.view.adapter.ViewGroupAdapter;

import java.util.List;

/**
 * Lays its children out left to right and starts a new row where the next child no longer fits
 * (tags, labels). setAdapter binds a list into it, one child per item.
 */
public class FullBoxLayout extends ViewGroup {

    private final ViewGroupAdapter adapter = new ViewGroupAdapter(this);

    public FullBoxLayout(Context context) {
        super(context);
    }

    public FullBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One child inflated from layoutResId per item, bound by listener; children left over from a
     * longer list are removed.
     */
    public <T> void setAdapter(int layoutResId, List<T> items, BindListener<T> listener) {
        adapter.bindItems(layoutResId, items, listener);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit to wrap against, so all children stay on one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > getPaddingLeft() keeps a child that is wider than the row from wrapping onto an
            // empty row: it stays alone on its own row. Example: width 300 with padding 10 on each
            // side gives maxRight 290; three children 120 wide end at 130 and 250, and the third
            // would end at 370, so it starts a new row at x 10.
            if (bounded && x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += childWidth;
            // usedWidth already includes the left padding, since x starts there; the right padding
            // is added below.
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, childHeight);
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width comes from the final bounds here rather than from the measure spec.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * ViewGroup calls this when a child is added. Params that fail it are passed through
     * generateLayoutParams(LayoutParams), so the casts above never see another type.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
