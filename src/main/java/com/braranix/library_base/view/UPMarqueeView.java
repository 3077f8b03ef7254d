/*
 * Runs a ViewFlipper that switches child views every 3000ms using the marquee in and out
 * animations. setAdapter hands the layout id, the items and the bind callback to a
 * ViewGroupAdapter built around this view, then starts flipping.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.braranix.library_base.R;
import com.braranix.library_base.view.adapter.BindListener;
import com.braranix.library_base.view.adapter.ViewGroupAdapter;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {
    public static final int FLIP_INTERVAL = 3000;
    private final ViewGroupAdapter marqueeHelper;

    /**
     * The only constructor takes attrs, the form that layout inflation calls.
     */
    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marqueeHelper = new ViewGroupAdapter(this);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out));
    }

    public <T> void setAdapter(int layoutResId, List<T> items, BindListener<T> listener) {
        marqueeHelper.bindItems(layoutResId, items, listener);
        startFlipping();
    }
}
