/*
 * Shows one category of messages as a paged list with pull-to-refresh and load-more. The category
 * comes from the "type" intent extra, which sets the title and is sent with every page request.
 * loadPage requests 10 items per page, and bindPage appends the results and tells the pull view
 * whether the last page was reached. Tapping an item opens its detail web page and marks it read
 * on this screen only.
 */
package com.braranix.ssis.module.msg;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.enums.MessageType;
import com.braranix.model.MessageInfo;
import com.braranix.model.MessageList2;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.CollectionUtils;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.PullRecyclerView;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.NoticeAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageListActivity extends AbsActivity implements PullRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * Detail page for all non-team categories; the message id is added as the "id" parameter.
     */
    public static final String NEWS_URL = "https://app.example/service/news/index.html";
    /**
     * Detail page for team messages; the id is added as "messageid" instead.
     */
    public static final String INVITE_NEWS_URL = "https://app.example/service/inviteNews/index.html";

    private NoticeAdapter adapter;
    private PullRecyclerView recyclerView;
    /**
     * Read once in initData and sent unchanged as the "type" parameter of every page request.
     */
    private String messageType;

    @Override
    protected void onReload() {
        showLoading();
        // The first load and every retry start again at page 1.
        loadPage(1);
    }


    void loadPage(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", messageType);
        map.put("currentPage", page);
        // Pages are numbered from 1 with a fixed size of 10.
        map.put("showCount", 10);
        // Each error path calls onLoadEnd after the toast, so a failed refresh or load-more still
        // ends the pull view's loading.
        addDisposable(ApiServiceProvider.getApiService().getMessageList(map).compose(RxHelper.extractDataWithLoading(MessageListActivity.this, new ToastErrorCallback() {
            @Override
            public void onError(String free, String msg) {
                super.onError(free, msg);
                onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadEnd();
            }
        })).subscribe(p ->  bindPage(p)));
    }

    private void bindPage(MessageList2 pp) {
        List<MessageInfo> list = pp.messages;
        // An empty page, whether the first page or a later one, goes to onLoadFailed instead of
        // being added.
        if (CollectionUtils.isEmpty(list)) {
            onLoadFailed();
        } else {
            // Passes true only when pageInfo is present and marks the last page; a missing
            // pageInfo is treated as "more pages remain".
            refreshData(pp.pageInfo != null && pp.pageInfo.lastPage);
            if (1 == recyclerView.getCurrentPage()) {
                adapter.addData(list);
            } else {
                adapter.addData((Collection) list);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.include_pull_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showDivider();
        setEmptyIcon(R.drawable.icon_message);
        setEmptyText("暂无消息");
        // Must be set before setBackTitle, which maps it to a MessageType for the title.
        messageType = getIntent().getStringExtra("type");
        setBackTitle(MessageType.fromName(messageType).getDescription());
        recyclerView = (PullRecyclerView) findView(R.id.list);
        recyclerView.setLayoutManager(LayoutManagerUtils.create(this));
        adapter = new NoticeAdapter(R.layout.item_msg_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshAndLoadMoreListener(this);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            MessageInfo info = (MessageInfo) adapter.getItem(position);
            if (info != null) {
                String id = info.msgId;
                String url;
                // Team messages use the invite page with "messageid"; every other type uses the
                // news page with "id".
                if (MessageType.TEAM.getName().equals(messageType)) {
                    url = StringUtils.addUrlParam(INVITE_NEWS_URL, "messageid", id);
                } else {
                    url = StringUtils.addUrlParam(NEWS_URL, "id", id);
                }
                WebUtilProvider.getWebRouter().openUrl(this, url, null);
                // Marks the item read only in memory and redraws that row; no request is sent
                // here.
                info.status = "read";
                this.adapter.notifyItemChanged(position);
            }
        });
        onReload();
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh restarts at page 1.
        loadPage(1);
    }

    @Override
    public void onLoadPage(int page) {
        // The pull view supplies the page number, which loadPage sends as currentPage.
        loadPage(page);
    }
}
