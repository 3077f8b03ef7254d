/*
 * Full-screen image pager: it reads a list of image URLs and a start index from the launching
 * intent, hides the toolbar, paints the status bar black and shows the images in a ViewPager. A
 * one-based "current/total" counter follows page changes. The intent extras must be read before
 * the pager is set up, which is why the lifecycle override calls the no-arg initData first.
 */
package com.braranix.ssis.module.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.StatusBarUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends AbsActivity {

    private ViewPager viewPager;
    private List<String> imageUrls;
    private int position;
    private TextView imageCountText;

    public void initData() {
        // A missing extra leaves imageUrls null, and setupViewPager then does nothing, so the
        // pager stays empty and the counter is never set.
        imageUrls = getIntent().getStringArrayListExtra("imageBrowser");
        position = getIntent().getIntExtra("imagePosition", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
        findView(R.id.toolbar).setVisibility(View.GONE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));
        }
        viewPager = (ViewPager) findView(R.id.vp_image_browser);
        imageCountText = (TextView) findView(R.id.tv_image_num);

        setupViewPager();
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_browser;
    }

    protected void initListener() {

    }

    private void setupViewPager() {
        if (imageUrls != null) {
            // The counter is one-based: a start position of 2 in a list of 5 shows "3/5", and
            // onPageSelected keeps the same rule for later pages.
            imageCountText.setText((position + 1) + "/" + imageUrls.size());
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(new ArrayList<>(imageUrls), this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (imageUrls != null) {
                        imageCountText.setText((i + 1) + "/" + imageUrls.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }
}
