/*
 * Shows a tabbed task list. A TaskPagerAdapter supplies the pages to the ViewPager, and the
 * TabLayout is linked to that pager so it shows one tab per page and follows swipes. The back icon
 * finishes the screen, and an analytics event is logged whenever the screen is created.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.ssis.R;
import com.braranix.ssis.adapter.TaskPagerAdapter;
import com.umeng.analytics.MobclickAgent;

public class NewtaskActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tl_dindan)
    TabLayout mTlDindan;
    @BindView(R.id.vp_dindan)
    ViewPager mVpDindan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtask);
        ButterKnife.bind(this);
        // The pager's fragments come from the support fragment manager of this activity.
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager());
        mVpDindan.setAdapter(adapter);
        // Linking after setAdapter lets the TabLayout build its tabs from the adapter's pages
        // straight away.
        mTlDindan.setupWithViewPager(mVpDindan);
        // The event is logged on every onCreate, so a recreation, for example after rotation,
        // counts again.
        MobclickAgent.onEvent(this," Graborder");
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
