/*
 * Shows two evaluation lists, one for published orders and one for received orders, switched by
 * two tabs in a toggle title bar. parseIntent picks the starting tab, and initView inflates the
 * toggle and selects that tab. Each click goes through selectTab, which marks the tab and calls
 * switchTab. Fragments are stored under tags built from the tab's resource id, so a fragment that
 * already exists is reused rather than created again.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;

/**
 * 评价列表
 *
 */
public class EvaluateListActivity extends AbsActivity {
    /**
     * Constants so the switch statements can use the tab ids as case labels.
     */
    public static final int tab1Id = R.id.tab1; // 发单
    public static final int tab2Id = R.id.tab2; // 接单
    /**
     * The extra stored under this key is a tab resource id, not a fragment tag.
     */
    private static final String fragmentTagExtra = "evaluate_fragment_tag";
    private FragmentManager fragmentManager;

    private TextView publishTab;
    private TextView receiveTab;
    private Fragment currentFragment;
    /**
     * currentTabId starts at 0, so the first switchTab call never returns early; after each switch
     * selectedTabId equals it.
     */
    private int currentTabId;
    private int selectedTabId;

    @Override
    protected void beforeSetContentView() {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_list;
    }

    @Override
    protected void parseIntent() {
        // A missing extra defaults to tab1, and initSelectedTab treats any value other than tab1
        // as the receive tab.
        selectedTabId = getIntent().getIntExtra(fragmentTagExtra, R.id.tab1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        View toggleBarView = inflateTitleBar(R.layout.include_toggle, v -> {
            onBackPressed();
        });
        // The cast requires the toggle bar's layout params to be FrameLayout params; the bar is
        // then sized to wrap its content and centered.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toggleBarView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        toggleBarView.setLayoutParams(params);

        publishTab = findViewIn(toggleBarView, R.id.tab1);
        receiveTab = findViewIn(toggleBarView, R.id.tab2);

        publishTab.setText("发单评价");
        receiveTab.setText("接单评价");
        initSelectedTab();
    }

    @Override
    protected void initListener() {
        publishTab.setOnClickListener(v -> selectTab(v));
        receiveTab.setOnClickListener(v -> selectTab(v));
    }

    private void initSelectedTab() {
        selectTab(selectedTabId == R.id.tab1 ? publishTab : receiveTab);
    }

    /**
     * The clicked view is selected before the other tab is cleared; an id that matches neither
     * case selects the view without switching fragments.
     */
    private void selectTab(View v) {
        v.setSelected(true);
        switch (v.getId()) {
            case tab1Id:
                receiveTab.setSelected(false);
                switchTab(tab1Id);
                break;
            case tab2Id:
                publishTab.setSelected(false);
                switchTab(tab2Id);
                break;
        }
    }

    private void switchTab(int tagResId) {
        // Tapping the tab that is already shown returns before any transaction is started.
        if (tagResId == currentTabId)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment tempFragment;

        // Hide the other tab's fragment, which may also be one restored after recreation.
        tempFragment = fragmentManager.findFragmentByTag(String.valueOf(tagResId == tab1Id ? tab2Id : tab1Id));
        if (tempFragment != null) {
            transaction.b(tempFragment);
        }
        // The tag is the decimal string of the tab's resource id, the same key passed when the
        // fragment is first added.
        currentFragment = fragmentManager.findFragmentByTag(String.valueOf(tagResId));

        if (currentFragment == null) {
            switch (tagResId) {
                case tab1Id:
                    // A fragment is built only when none is found under the tag, with the list
                    // type string and 0 as arguments.
                    currentFragment = EvaluateListFragment.newInstance("publish", 0);
                    break;
                case tab2Id:
                    currentFragment = EvaluateListFragment.newInstance("receive", 0);
                    break;
            }
            if (currentFragment != null)
                transaction.a(R.id.fragment_container, currentFragment, String.valueOf(tagResId));
        } else {
            transaction.c(currentFragment);
        }

        // Both ids are updated only after the transaction has been prepared, so the early return
        // above compares against the tab last switched to.
        currentTabId = tagResId;
        selectedTabId = tagResId;
        transaction.i();
    }
}
