/*
 * Scroller that ignores the duration callers ask for and runs each scroll for a fixed
 * scrollDuration (800 ms unless changed), or instantly while the instant flag is set.
 */
package com.braranix.library_base.view.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {

    // 滚动执行时间
    private int scrollDuration = 800;
    // 指示当前是否为瞬移
    private boolean instantScroll;

    public SpeedScroller(Context context) {
        super(context);
    }

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Both startScroll overloads substitute the same duration, so the duration ViewPager
        // computes never takes effect.
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    public boolean isInstant() {
        return instantScroll;
    }

    public void setInstant(boolean instant) {
        // The flag stays set until cleared, so every later scroll also runs with zero duration.
        this.instantScroll = instant;
    }
}
