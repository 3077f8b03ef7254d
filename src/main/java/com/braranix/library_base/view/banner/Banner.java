/*
 * Hosts a looping picture carousel: the constructor inflates a layout holding a WTViewPager and a
 * MaterialIndicator, replaces the pager's scroller with a SpeedScroller through reflection, and
 * sizes pages from the screen width. setScaleMode narrows and centres the pager so scaled
 * neighbouring pages show at the sides, and setAdapter hands pages to the pager and binds the
 * indicator to it.
 */
package com.braranix.library_base.view.banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.util.DeviceUtils;

import java.lang.reflect.Field;

public class Banner extends RelativeLayout {
    private int bannerWidth;
    private int bannerHeight;
    private int horizontalMargin;   // 水平间隙，与宽度有关
    private int bottomMargin;   // 底部间隙
    private int topMargin;  //上面留有间隙

    private boolean hasAdapter;

    private MaterialIndicator indicator;
    private WTViewPager viewPager;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first, because initScroller reads viewPager's context and would throw
        // on a null pager.
        initView(context);
        initScroller();
        // Pages take 630/750 of the screen width at a 630:300 ratio, and the rest of the width is
        // split into side margins. On a 1080 px screen that gives 907 px wide, 431 px high and 86
        // px margins, with each step truncated by integer division.
        bannerWidth = 630 * DeviceUtils.getScreenWidth() / 750;
        bannerHeight = 300 * bannerWidth / 630;
        horizontalMargin = (DeviceUtils.getScreenWidth() - bannerWidth) / 2;
        bottomMargin = DeviceUtils.dpToPxRounded(0.0F);
        topMargin=DeviceUtils.dpToPxRounded(0.0F);
    }

    public int getParentLayoutHeight(){
        return bannerHeight+bottomMargin+topMargin;
    }
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.layout.view_banner, this, true);
        viewPager = (WTViewPager) view.findViewById(ResourceIds.id.loop_viewpager);
        indicator = (MaterialIndicator) view.findViewById(ResourceIds.id.indicator);
    }

    /**
     * 设置滚动mode
     */
    public void setScaleMode() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Shrinking the pager to bannerWidth leaves the margins free for neighbouring pages. A gap
        // of half a margin and an offscreen limit of 3 keep those pages laid out while they are
        // scaled.
        params.setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin);
        viewPager.setLayoutParams(params);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.setPageMargin(horizontalMargin / 2);
        viewPager.setOffscreenPageLimit(3);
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
                indicator.setViewPager(viewPager);
            }
        }
        hasAdapter = true;
    }

    private void initScroller() {
        final Class<ViewPager> viewpagerClass = ViewPager.class;
        try {
            // Swapping ViewPager's private scroller gives page changes SpeedScroller's fixed
            // duration. On failure the stack trace is printed and the default scroller stays.
            Field scroller = viewpagerClass.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            SpeedScroller scrollerdemo = new SpeedScroller(viewPager.getContext());
            // 替换其持有的Scroller实例
            scroller.set(viewPager, scrollerdemo);
        } catch (NoSuchFieldException | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
