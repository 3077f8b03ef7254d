/*
 * Shows a full-screen, swipeable guide of four images with a row of dots, a moving indicator, and
 * a start button that appears only on the last page and leads to the main tab. onCreate builds one
 * dot per image, then attaches the pager adapter and a page listener. A one-time layout listener
 * measures the distance between the first two dots into dotSpacing, and the scroll callback uses
 * it to slide the indicator. Until that measurement runs the spacing is zero, so the indicator
 * stays at the left edge.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.utils.CommonUtils;

import java.util.ArrayList;

public class GuidepagerActivity extends Activity {

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.ll_round)
    LinearLayout mLlRound;
    @BindView(R.id.iv_red)
    ImageView mIvRed;
    private ArrayList<ImageView> pageViews;
    /**
     * Pixel distance from the left edge of one dot to the next, which includes the 10dp gap; it is
     * set once after the first layout pass.
     */
    private int dotSpacing;
    /**
     * Order here is page order, and the length fixes the page count, the number of dots and which
     * page is last.
     */
    private final int[] guideImageIds = new int[]{R.drawable.qidongye_1, R.drawable.qidongye_2, R.drawable.qidongye_3, R.drawable.qidongye_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guidepager);
        ButterKnife.bind(this);
        //添加ViewPager页面
        pageViews = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setBackgroundResource(guideImageIds[i]);
            pageViews.add(imageView);
            ImageView point = new ImageView(getApplicationContext());
            point.setImageResource(R.drawable.dot_un);
            // The first dot keeps default layout params so the row starts flush, and each later
            // dot gets a 10dp left margin, which is what spaces the dots.
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int dptopx = CommonUtils.dp2px(getApplicationContext(), 10.0F);
                params.leftMargin = dptopx;
                point.setLayoutParams(params);
            }
            mLlRound.addView(point);
        }
        //设置viewpager的adapter
        mVpGuide.setAdapter(new GuidePagerAdapter());
        //监听滑动界面
        mVpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvRed.getLayoutParams();
                // Worked example: with dotSpacing 40 and a swipe halfway from page 1 to page 2,
                // 40*0.5 + 40*1 + 0.5 = 60.5, which casts to 60px; the added 0.5 rounds to the
                // nearest pixel instead of truncating.
                int leftMargin = (int) (dotSpacing * positionOffset + dotSpacing * position + 0.5f);
                params.leftMargin = leftMargin;
                mIvRed.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // With four images the last page is index 3.
                if (position == guideImageIds.length - 1) {//如果到达最后一页显示立即体验按钮
                    mBtnStart.setVisibility(View.VISIBLE);
                } else {
                    mBtnStart.setVisibility(View.INVISIBLE);//否则隐藏
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //监听layout布局完成事件
        mIvRed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {//当布局文件执行完毕时调用
                // This needs at least two dots, which the four images give; dots have no position
                // until layout, so reading getLeft any earlier would return zero.
                int right = mLlRound.getChildAt(1).getLeft();//获取第二个圆点的left值
                int left = mLlRound.getChildAt(0).getLeft();//获取第一个圆点的left值
                dotSpacing = right - left;
                mIvRed.getViewTreeObserver().removeGlobalOnLayoutListener(this);//间距只需计算一次，移除监听
            }
        });
    }

    /**
     * 进入home页面
     */
    @OnClick(R.id.btn_start)
    public void onClick() {
        // Finishing after opening the main tab takes the guide off the back stack, so Back does
        // not return to it.
        PlatformRouteLoader.getRoute().openMainTab(this, R.id.main_bottom_home);
        finish();
    }


    /**
     * ViewPager页面适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count comes from pageViews, which holds one entry per image id, so it equals the
            // length of guideImageIds.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv;
            // Each call inflates a fresh ImageView, sets the image chosen by position, and adds it
            // to the pager, which keeps only pages near the current one.
            iv = (ImageView) View.inflate(GuidepagerActivity.this, R.layout.guidepager_imageview, null);
            iv.setImageResource(guideImageIds[position]);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem once the pager drops that page from the
            // range it keeps.
            container.removeView((View) object);
        }
    }
}
