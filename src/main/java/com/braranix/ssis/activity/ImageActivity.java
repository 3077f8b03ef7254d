/*
 * Shows a list of image paths in a swipeable pager with an "n/total" title, and lets the user
 * delete the current image unless it was opened with type 1. setupViewPager reads the paths, start
 * position and type from the launching intent, and the delete handler rebuilds the adapter after
 * each removal. Leaving by a key press or by goBack puts the possibly shortened list back into the
 * same intent and returns it with result code 0.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braranix.ssis.R;
import com.braranix.ssis.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity {

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.vp_image)
    ViewPager mVpImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private PhotoPagerAdapter adapter;
    private ArrayList<String> imagePaths;
    private int position;
    /**
     * The launching intent is kept and reused as the result, so the caller gets its own extras
     * back with pathList replaced.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        setupViewPager();
    }

    //初始化图片展示区域
    private void setupViewPager() {
        intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("pathList");
        position = intent.getIntExtra("position", 0);
        int type = (int) intent.getIntExtra("type", 0);
        if (type ==1){//type为1时不允许删除图片
            mIvDelete.setVisibility(View.GONE);
        }
        adapter = new PhotoPagerAdapter(imagePaths, this);
        mVpImage.setAdapter(adapter);
        mVpImage.setCurrentItem(position);
        // The title is one-based, so opening at position 2 of 5 paths shows 3/5.
        mTvTitle.setText((position+1)+"/"+imagePaths.size());
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = mVpImage.getCurrentItem();
                imagePaths.remove(mVpImage.getCurrentItem());
                if (imagePaths.size() == 0){
                    intent.putStringArrayListExtra("pathList",imagePaths);
                    setResult(0, intent);
                    finish();
                }
                // The adapter is recreated rather than notified, which puts the pager back on page
                // 0 before the position is restored below.
                adapter = new PhotoPagerAdapter(imagePaths, ImageActivity.this);
                mVpImage.setAdapter(adapter);
                // Steps back one page after a delete: deleting index 2 of 4 leaves 3 images and
                // shows index 1, titled 2/3, while deleting index 0 stays on the new first image.
                if (currentPosition > 0) {
                    mVpImage.setCurrentItem(currentPosition - 1);
                }
                mTvTitle.setText((mVpImage.getCurrentItem()+1)+"/"+imagePaths.size());
            }
        });
        mVpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvTitle.setText((position+1)+"/"+imagePaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key that reaches this activity, not only Back, returns the list and closes the
        // screen.
        intent.putStringArrayListExtra("pathList",imagePaths);
        setResult(0, intent);
        finish();
        return false;
    }

    /**
     * Takes a View so it can serve as a click handler, and returns the list the same way a key
     * press does.
     */
    public void goBack(View view) {
        intent.putStringArrayListExtra("pathList",imagePaths);
        setResult(0, intent);
        finish();
    }
}
