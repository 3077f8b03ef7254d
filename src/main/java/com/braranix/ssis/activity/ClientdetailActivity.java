/*
 * Tabbed detail screen whose three radio buttons swap fragments inside fl_content: a station list,
 * a parts list and a customer-data view. selectTab does the swap and repaints every tab's top icon
 * and text color, highlighting only the chosen one. It also hides the ll bar on the first tab and
 * shows it on the others. onCreate opens the first tab, after which radio changes drive selectTab
 * and the title text. An analytics event is logged each time the screen is created, and the back
 * icon just finishes.
 */
package com.braranix.ssis.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.ssis.R;
import com.braranix.ssis.fragment.Clientdatafragment;
import com.braranix.ssis.fragment.Partsfragment;
import com.braranix.ssis.fragment.StationFragment;
import com.umeng.analytics.MobclickAgent;

public class ClientdetailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;//碎片框架容器
    @BindView(R.id.rb1)
    RadioButton mRb1;
    @BindView(R.id.rb2)
    RadioButton mRb2;
    @BindView(R.id.rb3)
    RadioButton mRb3;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.ll)
    LinearLayout mLl;

    /**
     * Indexed by tab number 0–2 in the same order as the radio buttons in rg; both arrays must
     * keep three entries.
     */
    private int[] stationBarIcons = {R.drawable.station_bar_01,
            R.drawable.station_bar_02, R.drawable.station_bar_03};//未选中的图标
    private int[] stationBarIconsSelected = {R.drawable.station_bar_01_click,
            R.drawable.station_bar_02_click, R.drawable.station_bar_03_click};//选中的图标

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clientdetail);
        ButterKnife.bind(this);
        //初始化碎片,默认为电站
        selectTab(0);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {

                switch (checkId) {

                    case R.id.rb1://全部电站
                        mRb1.setTextColor(getResources().getColor(R.color.base));
                        mRb2.setTextColor(getResources().getColor(R.color.text_mid));
                        mRb3.setTextColor(getResources().getColor(R.color.text_mid));
                        selectTab(0);
                        // The first tab clears the title instead of naming it.
                        mTvTitle.setText("");
                        break;
                    case R.id.rb2://部件
                        selectTab(1);
                        mTvTitle.setText("部件");
                        break;
                    case R.id.rb3://客户档案
                        selectTab(2);
                        mTvTitle.setText("客户档案");
                        break;
                }
            }
        });
        MobclickAgent.onEvent(ClientdetailActivity.this, "Powerstation");
    }


    private void selectTab(int index) {

        //把全部恢复
        for (int i = 0; i < 3; i++) {
            // setCompoundDrawables draws with whatever bounds the drawable already has, so they
            // are set from its minimum size first or the icon would not show.
            Drawable icon = getResources().getDrawable(stationBarIcons[i]);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            //拿到RadioGroup里面的RadioButton
            RadioButton rb = (RadioButton) mRg.getChildAt(i);
            rb.setCompoundDrawables(null, icon, null, null);
            rb.setTextColor(getResources().getColor(R.color.text_mid));
        }

        //再把选中的修改
        Drawable icon = getResources().getDrawable(stationBarIconsSelected[index]);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        //拿到RadioGroup里面的RadioButton
        RadioButton rb = (RadioButton) mRg.getChildAt(index);
        rb.setCompoundDrawables(null, icon, null, null);
        rb.setTextColor(getResources().getColor(R.color.reg));

        //创建并提交碎片事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            transaction.replace(R.id.fl_content, new StationFragment());
            transaction.commit();
            mLl.setVisibility(View.GONE);
        } else if (index == 1) {
            transaction.replace(R.id.fl_content, new Partsfragment());
            transaction.commit();
            mLl.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            transaction.replace(R.id.fl_content, new Clientdatafragment());
            mLl.setVisibility(View.VISIBLE);
            transaction.commit();
        }

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
