/*
 * ViewPager that runs a BannerAdapter as an endless loop and pages itself automatically.
 * setAdapter turns on infinite mode for any list size other than one and jumps to the centre of
 * the virtual range. An internal listener converts virtual positions to list indices for the one
 * listener given to setPageChangeListener, and recentres the pager when scrolling settles. Auto
 * play runs while the view is attached and looping, and pauses while a finger is down.
 */
package com.braranix.library_base.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 支持循环滚动
 */
public class WTViewPager extends ViewPager {
    private long interval = 2500; // 自动滚动间隔时间

    private BannerAdapter adapter;
    private OnPageChangeListener pageChangeListener;

    private boolean autoPlaying;
    /**
     * Created once and reused, so removeCallbacks can cancel whichever post is pending.
     */
    private AutoScrollTask scrollTask = new AutoScrollTask(this);

    public WTViewPager(Context context) {
        this(context, null);
    }

    public WTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                position = adapter.toRealPosition(position);
                if (pageChangeListener != null) {
                    // On the last item the offset would point past the end, so the listener
                    // instead gets the last item at rest until the swipe passes halfway, and then
                    // item 0.
                    if (position != adapter.getRealCount() - 1)
                        pageChangeListener.onPageScrolled(position, positionOffset,
                                positionOffsetPixels);
                    else {
                        if (positionOffset > 0.5)
                            pageChangeListener.onPageScrolled(0, 0, 0);
                        else
                            pageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                position = adapter.toRealPosition(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int position = getCurrentItem();
                    // Recentring only when idle, and without animation, hides the jump, because
                    // the modulo mapping puts the same list item at both positions.
                    int realPosition = adapter.recenterPosition(position);
                    if (position != realPosition) {
                        setCurrentItem(realPosition, false);
                    }
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }


    @Override
    public void setAdapter(final PagerAdapter adapter) {
        // Any adapter that is not a BannerAdapter fails this cast with a ClassCastException.
        this.adapter = (BannerAdapter) adapter;
        // A single item does not loop, so it gets no auto play. An empty list still turns on
        // infinite mode but yields a count of 0.
        this.adapter.setInfinite(this.adapter.getRealCount() != 1);
        super.setAdapter(this.adapter);
        // Starting at the centre, e.g. virtual 1500 for 5 items, leaves room to swipe backward.
        setCurrentItem(this.adapter.toVirtualPosition(0), false);
    }


    public boolean isLooping() {
        return adapter.isInfinite();
    }

    public void setPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public int getPageCount() {
        return adapter.getRealCount();
    }

    /**
     * 从窗口移除时，把自动滚动关闭掉
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isLooping()) {
            stopAutoPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isLooping()) {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        // Cancelling first keeps at most one task queued when start is called repeatedly, as touch
        // release and each tick both do.
        if (autoPlaying) {
            stopAutoPlay();
        }
        autoPlaying = true;
        postDelayed(scrollTask, interval);
    }

    private void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(scrollTask);
    }

    private static class AutoScrollTask implements Runnable {
        /**
         * A weak reference lets a detached pager be collected even while a post is still queued.
         */
        private final WeakReference<WTViewPager> pagerRef;

        AutoScrollTask(WTViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void run() {
            final WTViewPager pager = pagerRef.get();
            if (pager != null && pager.autoPlaying) {
                // Advancing one page with animation and then rescheduling forms the repeating
                // cycle. The autoPlaying check ends the cycle once play has been stopped.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                pager.startAutoPlay();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A press pauses auto play, and a release or cancelled gesture restarts it with a full
        // interval.
        if (isLooping() && action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        }
        if (isLooping() && action == MotionEvent.ACTION_UP) {
            startAutoPlay();
        }
        if (isLooping() && action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

}
