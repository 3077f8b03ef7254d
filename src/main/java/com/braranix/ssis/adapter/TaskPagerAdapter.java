/*
 * Supplies three tabbed pages: grab orders, task assignment and task instructions. The titles
 * array sets both the page count and the tab labels.
 */
package com.braranix.ssis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.braranix.ssis.fragment.Dividingfragment;
import com.braranix.ssis.fragment.Grabfragment;
import com.braranix.ssis.fragment.Missionfragment;

/**
 * 三个标签
 */

public class TaskPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * Its length, 3, is the page count, so a new tab needs a title here and a branch in getItem.
     */
    private String[] titles = {"抢单", "任务分配", "任务指令"};

    public TaskPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built only when the pager asks for one. FragmentPagerAdapter keeps the
        // created fragments in the FragmentManager after that. Any position other than 0 or 1 gets
        // a Missionfragment.
        if (position == 0) {
            return new Grabfragment();
        } else if (position == 1) {
            return new Dividingfragment();
        }
        return new Missionfragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
