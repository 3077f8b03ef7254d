/*
 * Hosts two OrderTabFragment lists in one container and switches between them from the bar's
 * toggle. Each child is found by a tag made from its tab view's id. It is added the first time its
 * tab is chosen and afterwards only shown or hidden, so each list keeps its state. onCreateView
 * wires the toggle, onActivityCreated picks the starting tab from the arguments, and onToggle does
 * all the selection and transaction work.
 */
package com.braranix.ssis.module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranix.library_base.abs.BaseFragment;
import com.braranix.ssis.R;
import com.braranix.ssis.module.order.OrderTabFragment;

/**
 * The manager tab: a toggle in the bar between the orders I published (tab1, OrderTabFragment
 * TYPE_HAIR) and the orders I serve (tab2, TYPE_CLOSED); each is made once and then shown or hidden.
 */
public class ManagerFragment extends BaseFragment {

    /**
     * Argument key holding the view id of the tab to start on.
     */
    private static final String ARG_TAB_ID = "tab_id";

    private View rootView;
    /**
     * selectedTab is the view drawn as selected, and currentTabId is the id whose fragment is
     * shown. currentTabId is 0 until the first toggle, so that first call always builds a
     * transaction.
     */
    private View selectedTab;
    private int currentTabId;

    public static ManagerFragment newInstance(int tabId) {
        ManagerFragment fragment = new ManagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_ID, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set here by hand because this override builds the view itself.
        isViewCreated = true;
        rootView = inflateView(R.layout.fragment_manager);
        View toggle = setBarContent(rootView, R.layout.include_toggle);
        toggle.findViewById(R.id.tab1).setOnClickListener(this::onToggle);
        toggle.findViewById(R.id.tab2).setOnClickListener(this::onToggle);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any value other than R.id.tab2, and missing arguments, start on tab1.
        int tabId = getArguments() == null ? R.id.tab1 : getArguments().getInt(ARG_TAB_ID, R.id.tab1);
        onToggle(rootView.findViewById(tabId == R.id.tab2 ? R.id.tab2 : R.id.tab1));
    }

    private void onToggle(View tab) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = tab;
        tab.setSelected(true);
        // Tapping the tab already shown only refreshes the selection highlight.
        if (tab.getId() == currentTabId) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The other tab's fragment is hidden, also one restored after recreation, when
        // currentTabId starts at 0 again.
        Fragment current = manager.findFragmentByTag(String.valueOf(tab.getId() == R.id.tab1 ? R.id.tab2 : R.id.tab1));
        if (current != null) {
            transaction.hide(current);
        }
        // Example: the first tap on tab2 finds nothing under its tag, so a TYPE_CLOSED list is
        // added and tab1's list is hidden. Tapping tab1 later finds its list and shows it again.
        Fragment target = manager.findFragmentByTag(String.valueOf(tab.getId()));
        if (target == null) {
            target = OrderTabFragment.newInstance(tab.getId() == R.id.tab1 ? OrderTabFragment.TYPE_HAIR : OrderTabFragment.TYPE_CLOSED);
            transaction.add(R.id.fragment_container, target, String.valueOf(tab.getId()));
        } else {
            transaction.show(target);
        }
        currentTabId = tab.getId();
        transaction.commit();
    }
}
