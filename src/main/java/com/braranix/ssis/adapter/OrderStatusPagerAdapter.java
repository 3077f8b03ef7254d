/*
 * Supplies a ViewPager with three order tabs: processing, awaiting acceptance and completed. Each
 * tab gets its own fragment, and the titles come from the titles array.
 */
package com.braranix.ssis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.braranix.ssis.fragment.Checkingfragment;
import com.braranix.ssis.fragment.Completedfragment;
import com.braranix.ssis.fragment.Processfragment;

public class OrderStatusPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {


    /**
     * Titles are in the same order as the fragments returned by getItem: processing, awaiting
     * acceptance, completed. getCount follows this array.
     */
    private String[] titles = new String[]{"处理中", "待验收", "已完成"};

    public OrderStatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet, and each call builds a new instance.
        Fragment orderInfoFragment;
        if (position == 0) {
            orderInfoFragment = new Processfragment();
        } else if (position == 1) {
            orderInfoFragment = new Checkingfragment();
        } else {
            // Every position other than 0 or 1 falls through to Completedfragment. Only position 2
            // reaches this branch, because getCount is 3.
            orderInfoFragment = new Completedfragment();
        }
        return orderInfoFragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array is indexed directly, so any position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }


}
