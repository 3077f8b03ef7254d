/*
 * Supplies five tabs of published orders, one fragment per status group. Tab titles come from the
 * titles array in the same order as the fragments.
 */
package com.braranix.ssis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.braranix.ssis.fragment.Publish0001Fragment;
import com.braranix.ssis.fragment.Publish0002Fragment;
import com.braranix.ssis.fragment.Publish1112Fragment;
import com.braranix.ssis.fragment.Publish2000Fragment;
import com.braranix.ssis.fragment.Publish9000Fragment;

public class PublishPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * This order must match the position mapping in getItem, and getCount uses the array's length.
     */
    private String[] titles = {"待发布", "待接单", "处理中", "待验收", "已完成"};

    public PublishPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 each map to their own fragment, and any other position, including 4,
        // gives the completed-orders fragment.
        return position == 0 ? new Publish0001Fragment() : position==1?new Publish0002Fragment() :
                position==2?new Publish1112Fragment() : position==3?new Publish2000Fragment() :new
                Publish9000Fragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
