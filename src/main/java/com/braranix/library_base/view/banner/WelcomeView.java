/*
 * Welcome pager with a page indicator and a skip button. setAdapter binds the pager and indicator
 * and registers this view for page changes, and onPageSelected shows the skip button in place of
 * the indicator on the final page only. Tapping skip notifies the listener set through
 * setOnSkipListener, then disables the button.
 */
package com.braranix.library_base.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.library_base.ResourceIds;

public class WelcomeView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private OnSkipListener skipListener;
    private ViewPager viewPager;
    private MaterialIndicator indicator;
    private TextView skipButton;

    public WelcomeView(Context context) {
        this(context, null);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.layout.view_welcome, this, true);
        viewPager = (ViewPager) view.findViewById(ResourceIds.id.viewpager);
        indicator = (MaterialIndicator) view.findViewById(ResourceIds.id.indicator);
        skipButton = (TextView) view.findViewById(ResourceIds.id.bottom_skip_btn);
        skipButton.setOnClickListener(skipView -> {
            if (skipListener != null) {
                skipListener.onSkip();
            }
            // Disabling after the first tap means later taps no longer reach onSkip.
            skipView.setEnabled(false);
        });
    }

    /**
     * 设置适配器
     *
     * @param adapter .
     */
    public void setAdapter(PagerAdapter adapter) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            if (indicator != null) {
                // 根据ViewPager的内容绑定Indicator
                indicator.setViewPager(viewPager);
            }
            // This view's onPageSelected then toggles the skip button; the scrolled and state
            // callbacks below do nothing.
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the last page index cannot be known, so nothing is toggled.
        if (adapter == null) {
            return;
        }

        // The last index is count - 1: with 4 pages, selecting index 3 shows skip and hides the
        // indicator, and moving back to 2 reverses that.
        if (position == adapter.getCount() - 1) {
            // 最后一页显示 跳过按钮
            skipButton.setVisibility(VISIBLE);
            indicator.setVisibility(GONE);
        } else {
            skipButton.setVisibility(GONE);
            indicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void setOnSkipListener(OnSkipListener listener) {
        this.skipListener = listener;
    }

    public interface OnSkipListener {
        void onSkip();
    }
}
