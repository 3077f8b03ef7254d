/*
 * Fragment hosting a SmartTabLayout and a ViewPager of child fragments inside the subclass's own
 * layout. onCreateView finds the tabs and pager by id. onActivityCreated takes the child fragment
 * manager, calls initData and lazy-loads once while visible. setupPages builds the adapter from
 * the private page list, which the subclass fills inside getInitialPosition, and wires tab
 * selection back to onPageSelected.
 */
package com.braranix.library_base.abs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranix.library_base.R;
import com.braranix.library_base.common.MenuItem;
import com.braranix.library_base.pager.FragmentTabAdapter;
import com.braranix.library_base.view.ViewPagerCompat;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab页容器内容
 */
public abstract class TabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    protected View rootView;
    private SmartTabLayout tabLayout;
    private ViewPagerCompat viewPager;

    private FragmentTabAdapter adapter;
    private FragmentManager fragmentManager;
    private List<MenuItem> pages = new ArrayList<>();

    public <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        isViewCreated = true;
        // The subclass layout must contain views with the ids tabs and pager; otherwise the casts
        // below fail or leave null fields.
        rootView = inflateView(getLayoutId());
        tabLayout = (SmartTabLayout) findView(rootView, R.id.tabs);
        viewPager = (ViewPagerCompat) findView(rootView, R.id.pager);

        return rootView;
    }

    /**
     * fragmentManager is assigned in onActivityCreated, so this must run then or later, for
     * example from initData.
     */
    protected void setupPages() {
        int initialPosition = getInitialPosition(pages);
        adapter = new FragmentTabAdapter(fragmentManager, pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialPosition);
        // Example: 2 pages give a limit of 1. 4 pages give 3, keeping every page alive.
        viewPager.setOffscreenPageLimit(pages.size() < 3 ? 1 : pages.size() - 1);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
    }

    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    protected abstract int getInitialPosition(List<MenuItem> pages);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are managed as child fragments of this fragment. The manager is set before
        // initData so that initData can already call setupPages.
        fragmentManager = getChildFragmentManager();
        initData(savedInstanceState);
        if (getUserVisibleHint() && !isDataLoaded) {
            lazyLoad();
            isDataLoaded = true;
        }
    }


    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }


    /**
     * The adapter returns its existing fragment for the position, and the cast requires every page
     * to be a StateFragment.
     */
    @Override
    public void onPageSelected(final int position) {
        ((StateFragment) adapter.instantiateItem(viewPager, position)).onPositionChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

}
