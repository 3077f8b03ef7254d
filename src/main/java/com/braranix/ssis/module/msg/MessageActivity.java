/*
 * Shows the message summary screen with one row per message category returned by
 * getMessageSummary; tapping a row opens the list for that category. initData builds the recycler
 * and adapter only once. onResume then calls onReload every time the screen returns to the front,
 * so coming back from a message list fetches the summary again.
 */
package com.braranix.ssis.module.msg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.model.MessageEntry;
import com.braranix.model.MessageGroup;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.MessageSummaryAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 消息页
 */
public class MessageActivity extends AbsActivity {

    /**
     * Created in initData; bindTypes relies on it, which holds because onResume always runs after
     * onCreate.
     */
    private MessageSummaryAdapter typeAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        onReload();
    }

    @Override
    protected void onReload() {
        showLoading();
        // Both error overrides keep the superclass toast and then switch the page to its error
        // state.
        addDisposable(ApiServiceProvider.getApiService().getMessageSummary().compose(RxHelper.extractData(this, new ToastErrorCallback() {
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        })).filter(pp -> {
            // A null summary shows the empty state and is filtered out, so bindTypes never
            // receives null.
            if (pp == null) {
                showEmpty();
                return false;
            } else {
                showContent();
                return true;
            }
        }).subscribe(this::bindTypes));
    }

    private void bindTypes(MessageGroup data) {
        List<MessageEntry> list = data.getEntries();
        // setNewData replaces the adapter's whole list, so repeated reloads from onResume do not
        // stack up rows.
        typeAdapter.setNewData(list);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.include_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("消息");
        showDivider();
        // Logs the analytics event once per activity creation, not on every resume.
        MobclickAgent.onEvent(this, "Newscenter");
        RecyclerView list = (RecyclerView) findView(R.id.list);
        typeAdapter = new MessageSummaryAdapter(R.layout.item_msg_type);
        list.setLayoutManager(LayoutManagerUtils.create(this));
        list.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // The item is looked up by the clicked position; a null item is ignored, and otherwise
            // its msgType becomes the route argument.
            MessageEntry msgType = (MessageEntry) adapter.getItem(position);
            if (msgType != null) {
                PlatformRouteLoader.getRoute().openMessageList(this, msgType.msgType);
            }
        });
    }
}
