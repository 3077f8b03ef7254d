/*
 * Shows a paged list of messages of one type, taken from the launching intent's "type" extra.
 * onCreate binds the views, builds the adapter and requests page 1. Each later page is requested
 * from the adapter's load-more callback. A successful response appends its items and tells the
 * adapter whether more pages remain. The stored page number moves only when a response with result
 * code "1" arrives, so a later load-more asks again for a page that failed. Tapping an item opens
 * a web page for it and marks it read in the local list.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.MessageAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.MessageList;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageListActivity extends AppCompatActivity {

    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private MessageAdapter adapter;
    /**
     * Last page loaded successfully; it starts at 1 even before page 1 arrives, since load-more
     * always asks for currentPage + 1.
     */
    private int currentPage=1;
    private int pageSize=5;
    private MessageList messageList;
    private String type;
    private List<MessageList.DataBean.MessagesBean> messages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        messages=new ArrayList<>();
        // Sent with every request, and also chooses which web page an item opens.
        type = getIntent().getStringExtra("type");
        // Must run before loadMessages, because both response callbacks call methods on the
        // adapter it creates.
        setupRecycler();
        loadMessages(currentPage);
    }


    /**
     * The parameter shadows the field of the same name; for example, page 2 with pageSize 5 sends
     * currentPage "2" and showCount "5" as strings.
     */
    private void loadMessages(final int currentPage) {
        OkGo.<String>post("https://apiapp.example/ssis/msg/listMsg")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("type", type)
                .params("currentPage", currentPage + "")
                .params("showCount", pageSize + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        messageList = JsonUtils.fromJson(response.body(), MessageList.class);
                        if (messageList != null && messageList.getResultCode().equals("1")) {
                            // The field is updated only here, after a successful result, so the
                            // next load-more builds on the page that actually loaded.
                            MessageListActivity.this.currentPage = currentPage;
                            if (messageList.getData() != null&&messageList.getData().getMessages()!=null) {
                                // On the last page, loadMoreEnd stops further load-more requests;
                                // otherwise loadMoreComplete lets the adapter ask for the next
                                // page.
                                if(messageList.getData().getPageInfo().isLastPage()){
                                    messages.addAll(messageList.getData().getMessages());
                                    adapter.addData((Collection<? extends MessageList.DataBean.MessagesBean>) messageList.getData().getMessages());
                                    adapter.loadMoreEnd();
                                    mTv.setVisibility(View.GONE);
                                    mRvList.setVisibility(View.VISIBLE);
                                }else {//当不是最后一页时
                                    messages.addAll(messageList.getData().getMessages());
                                    adapter.addData((Collection<? extends MessageList.DataBean.MessagesBean>) messageList.getData().getMessages());
                                    adapter.loadMoreComplete();
                                    mTv.setVisibility(View.GONE);
                                    mRvList.setVisibility(View.VISIBLE);
                                }
                                //第一页且消息数为0时显示空提示
                                if (messageList.getData().getPageInfo().isFirstPage()&&messageList.getData().getMessages().size()==0) {
                                    mTv.setVisibility(View.VISIBLE);
                                    mRvList.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // Reached when the body cannot be parsed into a MessageList or its
                            // result code is not "1".
                            adapter.loadMoreFail();
                            if (currentPage == 1) {
                                mTv.setVisibility(View.VISIBLE);
                                mRvList.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                        adapter.loadMoreFail();
                        // Only a failed first page swaps the list for the text view; after a later
                        // failure, the items already shown stay visible.
                        if (currentPage == 1) {
                            mTv.setVisibility(View.VISIBLE);
                            mRvList.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void setupRecycler() {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // On the first call the adapter does not exist yet, so it is created with null data and
        // filled by the page responses.
        if (adapter == null) {
            adapter = new MessageAdapter(null);
            mRvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 3 loads, scrolling to the end requests page 4.
                loadMessages(currentPage + 1);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //点击之后将当前状态改为已读
                String id = adapter.getData().get(i).getMsgId();
                Intent intent = new Intent(MessageListActivity.this, WebviewActivity.class);
                // TEAM messages open a different page whose query key is messageid rather than id;
                // both URLs carry the stored token.
                if (type.equals("TEAM")) {
                    intent.putExtra("param_url", "https://apptd.example/service/inviteNews/index.html?messageid=" + id + "&token=" + SpUtils.get(MessageListActivity.this, "token", ""));

                } else {
                    intent.putExtra("param_url", "https://apptd.example/service/news/index.html?id=" + id + "&token=" + SpUtils.get(MessageListActivity.this, "token", ""));
                    Log.e("aa","https://apptd.example/service/news/index.html?id=" + id);
                }
                startActivity(intent);
                // The read status is set only in the adapter's local data after the page opens,
                // and notifyDataSetChanged redraws every row to show it.
                adapter.getData().get(i).setStatus("read");
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void goBack() {
        finish();
    }
}
