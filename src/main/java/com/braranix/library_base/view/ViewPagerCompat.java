/*
 * Extends ViewPager with a lock that stops swiping and arrow-key paging, and swallows exceptions
 * thrown while handling touches. While it is locked, a fake drag stays open and touches are not
 * intercepted from the children.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * description：处理ViewPager 的事件冲突
 * 可以锁住滑动,并在触摸事件出现异常时不崩溃
 */
public class ViewPagerCompat extends ViewPager {
    private boolean touchLocked = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean isLocked) {
        // The isFakeDragging checks keep beginFakeDrag and endFakeDrag paired, so repeating a call
        // with the same value only sets the flag.
        if (isLocked && !isFakeDragging()) {
            //锁住时开始假的拖动,若已经为假的拖动就不需要重复执行了
            beginFakeDrag();
        } else if (!isLocked && isFakeDragging()) {
            //解锁时结束假的拖动
            endFakeDrag();
        }
        //false为正常滑动模式,true为锁住模式
        touchLocked = isLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //锁住时不拦截触摸事件
        return !touchLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //防止ViewPager 嵌套 ViewPager 时出现崩溃
        boolean touchEvent = false;
        try {
            // An exception makes the event count as unhandled, returning false.
            touchEvent = super.onTouchEvent(ev);
        } catch (Exception e) {
            //忽略异常
        }
        return touchEvent;
    }

    @Override
    public boolean arrowScroll(int direction) {
        //未锁住且方向为左右时才允许箭头滚动
        return !touchLocked
                && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
                && super.arrowScroll(direction);
    }
}
