/*
 * Base activity showing a SmartTabLayout over a pager of fragments described by MenuItem entries.
 * onCreate only finds the views and the fragment manager. The subclass later calls setupPages,
 * which first hands the private page list to getInitialPosition. Entries the subclass adds there
 * are the ones the FragmentTabAdapter shows. Every page selection is forwarded to the
 * StateFragment at that position through onPositionChanged.
 */
package com.braranix.library_base.abs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.braranix.library_base.R;
import com.braranix.library_base.common.MenuItem;
import com.braranix.library_base.pager.FragmentTabAdapter;
import com.braranix.library_base.view.ViewPagerCompat;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPagersActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    protected SmartTabLayout tabLayout;
    private ViewPagerCompat viewPager;

    private FragmentManager fragmentManager;
    private FragmentTabAdapter adapter;
    private List<MenuItem> pages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagers);
        tabLayout = findView(R.id.tabs);
        viewPager = findView(R.id.pager);

        fragmentManager = getSupportFragmentManager();
    }

    protected abstract int getInitialPosition(List<MenuItem> pages);


    /**
     * Must run after onCreate, because it uses viewPager, tabLayout and fragmentManager assigned
     * there.
     */
    protected void setupPages() {
        final int initialPosition = getInitialPosition(pages);
        adapter = new FragmentTabAdapter(fragmentManager, pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialPosition);
        // Example: 2 pages give a limit of 1. 5 pages give 4, so every page other than the current
        // one stays alive offscreen.
        viewPager.setOffscreenPageLimit(pages.size() < 3 ? 1 : pages.size() - 1);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    /**
     * instantiateItem hands back the fragment the adapter already holds for this position. It is
     * cast to StateFragment, so every page fragment must extend it.
     */
    @Override
    public void onPageSelected(final int position) {
        ((StateFragment) adapter.instantiateItem(viewPager, position)).onPositionChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    /**
     * Returns 0 before onCreate has found the pager.
     */
    protected int getCurrentPosition() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }
}
