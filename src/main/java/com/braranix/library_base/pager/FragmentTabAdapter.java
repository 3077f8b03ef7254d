/*
 * Supplies a FragmentPagerAdapter from a list of MenuItem entries: the title and fragment for each
 * position come from the entry at that index. It stores the caller's list reference, not a copy.
 */
package com.braranix.library_base.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.braranix.library_base.common.MenuItem;

import java.util.List;

/**
 * 用于tab对应fragment的adapter
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<MenuItem> pageItems = null;

    public FragmentTabAdapter(final FragmentManager fragmentManager, final List<MenuItem> items) {
        super(fragmentManager);
        this.pageItems = items;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(final int position) {
        // getItem has no null check, but with a null list getCount returns 0, so the pager never
        // asks for an item.
        return pageItems == null ? "" : pageItems.get(position).getTitle();
    }


    @Override
    public Fragment getItem(final int position) {
        return pageItems.get(position).getFragment();
    }


    @Override
    public int getCount() {
        return pageItems == null ? 0 : pageItems.size();
    }

    /**
     * The empty body replaces FragmentPagerAdapter's detach step. Pages that leave the offscreen
     * window therefore keep their fragments and views attached.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
    }
}
