/*
 * Hosts a tab page of order lists whose page set depends on the tag passed to newInstance.
 * TYPE_HAIR builds five OrderListFragment pages and TYPE_CLOSED builds three, each for one
 * TaskState. It also listens on RxBus for TaskState events and switches to the matching page.
 */
package com.braranix.ssis.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.braranix.enums.TaskState;
import com.braranix.library_base.abs.TabFragment;
import com.braranix.library_base.common.MenuItem;
import com.braranix.library_base.event.RxBus;
import com.braranix.ssis.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class OrderTabFragment extends TabFragment {

    public static final String TYPE_HAIR = "hair";
    public static final String TYPE_CLOSED = "closed";

    /**
     * Bundle key holding the tag; onCreate reads it into the tag field, which getInitialPosition
     * then switches on.
     */
    private static final String ARG_FRAGMENT_TAG = "fragment_tag";

    private String tag;

    public static Fragment newInstance(String tag) {
        OrderTabFragment fragment = new OrderTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FRAGMENT_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getInitialPosition(List<MenuItem> datas) {

        // The order of the add calls fixes each page's index, and the RxBus handler in onCreate
        // relies on that order. For example, ACCEPTANCE is the fourth page added under TYPE_HAIR,
        // so its index is 3.
        switch (tag) {
            case TYPE_HAIR:
                datas.add(new MenuItem(TaskState.STAY_RELEASE.getCode(), TaskState.STAY_RELEASE.getExtra(), OrderListFragment.newInstance(TaskState.STAY_RELEASE.getCode())));
                datas.add(new MenuItem(TaskState.STAY_ORDER.getCode(), TaskState.STAY_ORDER.getExtra(), OrderListFragment.newInstance(TaskState.STAY_ORDER.getCode())));
                datas.add(new MenuItem(TaskState.PROCESSING.getCode(), TaskState.PROCESSING.getExtra(), OrderListFragment.newInstance(TaskState.PROCESSING.getCode())));
                datas.add(new MenuItem(TaskState.ACCEPTANCE.getCode(), TaskState.ACCEPTANCE.getExtra(), OrderListFragment.newInstance(TaskState.ACCEPTANCE.getCode())));
                datas.add(new MenuItem(TaskState.COMPLETE.getCode(), TaskState.COMPLETE.getExtra(), OrderListFragment.newInstance(TaskState.COMPLETE.getCode())));
                break;
            case TYPE_CLOSED:
                datas.add(new MenuItem(TaskState.MY_PROCESSING.getCode(), TaskState.MY_PROCESSING.getExtra(), OrderListFragment.newInstance(TaskState.MY_PROCESSING.getCode())));
                datas.add(new MenuItem(TaskState.MY_ACCEPTANCE.getCode(), TaskState.MY_ACCEPTANCE.getExtra(), OrderListFragment.newInstance(TaskState.MY_ACCEPTANCE.getCode())));
                datas.add(new MenuItem(TaskState.MY_COMPLETE.getCode(), TaskState.MY_COMPLETE.getExtra(), OrderListFragment.newInstance(TaskState.MY_COMPLETE.getCode())));
                break;
        }

        // Always opens on the first page; later page changes come from the bus events.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null){
            tag = arguments.getString(ARG_FRAGMENT_TAG);
        }

        // The subscription is registered through addDisposable and its results are observed on the
        // main thread, because selectPage changes the visible page.
        addDisposable(RxBus.getInstance().toObservable(TaskState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    int index = 0;
                    // The host kind whose page set holds this state; a state of the other kind is ignored.
                    String owner = null;
                    switch (obj) {
                        case MY_PROCESSING:
                            owner = TYPE_CLOSED;
                            break;
                        case MY_ACCEPTANCE:
                            index = 1;
                            owner = TYPE_CLOSED;
                            break;
                        case MY_COMPLETE:
                            index = 2;
                            owner = TYPE_CLOSED;
                            break;
                        case STAY_RELEASE:
                            owner = TYPE_HAIR;
                            break;
                        case STAY_ORDER:
                            index = 1;
                            owner = TYPE_HAIR;
                            break;
                        case PROCESSING:
                            index = 2;
                            owner = TYPE_HAIR;
                            break;
                        case ACCEPTANCE:
                            index = 3;
                            owner = TYPE_HAIR;
                            break;
                        case COMPLETE:
                            index = 4;
                            owner = TYPE_HAIR;
                            break;
                    }
                    // States owned by the other tab kind are dropped. A state with no owner falls
                    // through with index 0 and selects the first page.
                    if (owner != null && !owner.equals(tag)) {
                        return;
                    }
                    selectPage(index);

                }));
    }
}
