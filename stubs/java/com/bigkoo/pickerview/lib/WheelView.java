// Stand-in for Android-PickerView's WheelView (com.bigkoo.pickerview, not served by the registry): a
// wheel picker that draws the adapter's items around a centre line, follows drags, flings and taps,
// settles on the nearest item and then tells the listener which item is selected.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;
    private static final int SNAP_MS = 200;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final Runnable scrollStep = this::stepScroll;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int selectedItem;
    /** Scroll position in pixels: item i is centred at i * itemHeight(). */
    private int wheelOffset;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        // The colours are fixed here: the AttributeSet's wheel attributes are never read, while
        // the library's WheelView takes text and divider colours, text size and line spacing from
        // them.
        outerPaint.setColor(0xFFA8A8A8);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, wheelOffset, 0, (int) -velocityY, 0, 0, minOffset(), maxOffset());
                postOnAnimation(scrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int h = itemHeight();
                int steps = Math.round((e.getY() - getHeight() / 2f) / h);
                smoothScrollTo(Math.round((float) wheelOffset / h) * h + steps * h);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The selection stays where it was, within the new item count (day 31 becomes 28 in February).
        setCurrentItem(Math.max(0, Math.min(selectedItem, count() - 1)));
        requestLayout();
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        selectedItem = clampIndex(currentItem);
        wheelOffset = selectedItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = getResources().getDisplayMetrics().density * size;
            outerPaint.setTextSize(px);
            centerPaint.setTextSize(px);
            setCurrentItem(selectedItem);
            requestLayout();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return Math.max(1, (int) (centerPaint.getTextSize() * LINE_SPACING));
    }

    private static int floorMod(int x, int n) {
        int m = x % n;
        return m < 0 ? m + n : m;
    }

    private int clampIndex(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? floorMod(index, n) : Math.max(0, Math.min(index, n - 1));
    }

    private int minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, count() - 1) * itemHeight();
    }

    private int bound(int offset) {
        return Math.max(minOffset(), Math.min(offset, maxOffset()));
    }

    private void smoothScrollTo(int target) {
        target = bound(target);
        scroller.forceFinished(true);
        scroller.startScroll(0, wheelOffset, 0, target - wheelOffset, SNAP_MS);
        postOnAnimation(scrollStep);
    }

    private void stepScroll() {
        if (scroller.computeScrollOffset()) {
            wheelOffset = scroller.getCurrY();
            invalidate();
        }
        if (scroller.isFinished()) {
            settle();
        } else {
            postOnAnimation(scrollStep);
        }
    }

    /** Snaps to the nearest item; once there, selects it and tells the listener. */
    private void settle() {
        int h = itemHeight();
        int target = bound(Math.round((float) wheelOffset / h) * h);
        if (target != wheelOffset) {
            smoothScrollTo(target);
            return;
        }
        selectedItem = clampIndex(target / h);
        wheelOffset = selectedItem * h;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                lastY -= dy;
                wheelOffset = bound(wheelOffset + dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!handled) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < count(); i++) {
            textWidth = Math.max(textWidth, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        if (label != null) {
            textWidth += centerPaint.measureText(label);
        }
        int width = (int) textWidth + itemHeight() + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws flat, evenly spaced rows, where the library's WheelView bends them as on a turning
     * cylinder.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int base = (int) Math.floor((double) wheelOffset / h);
        int rest = wheelOffset - base * h;
        int half = getHeight() / (2 * h) + 1;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int k = -half; k <= half + 1; k++) {
            int index = base + k;
            if (cyclic) {
                index = floorMod(index, n);
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + k * h - rest;
            boolean center = Math.abs(y - centerY) < h / 2f;
            String text = String.valueOf(adapter.getItem(index));
            if (center && label != null) {
                text += label;
            }
            canvas.drawText(text, centerX, y + baselineShift, center ? centerPaint : outerPaint);
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, dividerPaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, dividerPaint);
    }
}
