/*
 * Provides a spacer whose height is the status bar height from StatusBarUtils, passed as an exact
 * spec, while its width follows the parent as a plain View's would. The incoming height spec,
 * including any layout_height, is ignored.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.braranix.library_base.util.StatusBarUtils;

public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(StatusBarUtils.getStatusBarHeight(getContext()), View.MeasureSpec.EXACTLY));

    }
}
