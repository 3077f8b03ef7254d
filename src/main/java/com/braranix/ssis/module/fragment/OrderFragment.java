/*
 * Builds the order pool's tabbed page from three OrderListFragment lists, each created with the
 * code of one TaskState. getInitialPosition fills the page list handed to it, and initData calls
 * TabFragment's setupPages.
 */
package com.braranix.ssis.module.fragment;

import android.os.Bundle;

import com.braranix.enums.TaskState;
import com.braranix.library_base.abs.TabFragment;
import com.braranix.library_base.common.MenuItem;
import com.braranix.ssis.R;
import com.braranix.ssis.module.order.OrderListFragment;

import java.util.List;

/**
 * The order pool tab: one OrderListFragment page for each kind of open order (group 0 of TaskState:
 * grab, distribution, instruction).
 */
public class OrderFragment extends TabFragment {

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected int getInitialPosition(List<MenuItem> pages) {
        // The order of these adds is the order of the tabs; each MenuItem pairs a state's code and
        // extra with a list created for that same code.
        pages.add(new MenuItem(TaskState.GRAB_SINGLE.getCode(), TaskState.GRAB_SINGLE.getExtra(), OrderListFragment.newInstance(TaskState.GRAB_SINGLE.getCode())));
        pages.add(new MenuItem(TaskState.DISTRIBUTION.getCode(), TaskState.DISTRIBUTION.getExtra(), OrderListFragment.newInstance(TaskState.DISTRIBUTION.getCode())));
        pages.add(new MenuItem(TaskState.INSTRUCTION.getCode(), TaskState.INSTRUCTION.getExtra(), OrderListFragment.newInstance(TaskState.INSTRUCTION.getCode())));
        // 0 opens on the first page added, the grab list.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_tab_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupPages();
    }
}
