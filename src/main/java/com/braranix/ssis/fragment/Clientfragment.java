/*
 * Shows the signed-in user's customers in a paged list. Page 1 is fetched when the view is
 * created, and each scroll to the end of the list asks for the next page. A swipe refresh or a tap
 * on the error area starts again from page 1. Every path goes through loadPage, which posts the
 * stored token with a page number and a page size of 6, then appends the returned rows to the
 * adapter. The shared fields pageNum, lastPageReached, loading and requestSeq link these paths,
 * and only the newest request's reply may change the screen.
 */
package com.braranix.ssis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.ClientListAdapter;
import com.braranix.ssis.bean.Client;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Clientfragment extends Fragment {
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.rv_oder)
    RecyclerView mRvOder;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.tv)
    TextView mTv;
    /**
     * Set once the server reports the last page. While it is true, loadPage only turns off
     * load-more and sends nothing, until a refresh or a retry clears it.
     */
    private boolean lastPageReached;
    private boolean loading;
    /**
     * Incremented for every request sent. Each reply compares the value it captured with this
     * field and does nothing if a newer request has gone out since.
     */
    private int requestSeq;
    Unbinder unbinder;
    private ClientListAdapter adapter;
    private List<Client.DataBean.SsisCustomersBean> customers;
    /**
     * The last page number loaded successfully, which load-more uses to ask for pageNum + 1. Only
     * a successful reply changes it, so a page that failed is requested again on the next scroll.
     */
    private int pageNum = 1;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_client, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The request goes out before the adapter exists. Its reply is handled asynchronously,
        // after the lines below have assigned the adapter.
        loadPage(1);
        mRvOder.setLayoutManager(new LinearLayoutManager(getActivity()));
        customers = new ArrayList<>();
        adapter = new ClientListAdapter(null);
        mRvOder.setAdapter(adapter);
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNum = 1;
                lastPageReached = false;
                // A new adapter drops every row shown so far, so the load-more listener must be
                // attached to it again. That listener field is assigned below, before any tap can
                // run this handler.
                customers = new ArrayList<>();
                adapter = new ClientListAdapter(null);
                mRvOder.setAdapter(adapter);
                adapter.setOnLoadMoreListener(loadMoreListener, mRvOder);
                loadPage(1);
            }
        });
        loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends the current load-more state and keeps load-more enabled before asking for
                // the next page. loadPage turns it off again if the last page was already reached.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                loadPage(pageNum + 1);
            }
        };
        adapter.setOnLoadMoreListener(loadMoreListener, mRvOder);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list and clears the last-page flag, then reloads page 1. A page-1
                // request is sent even while another request is still running, and the older reply
                // is discarded by the sequence check.
                lastPageReached = false;
                customers.clear();
                adapter.setNewData(customers);
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadPage(1);
            }
        });
        MobclickAgent.onEvent(getActivity(), " Myclient");
        return view;
    }

    // Requests one page of customers; skipped after the last page or, past page 1, while a request is running
    private void loadPage(int i) {
        if (lastPageReached) {
            adapter.setEnableLoadMore(false);
        } else {
            // Only a page-1 request may overlap a running one. Refresh and retry therefore always
            // go out, while repeated load-more triggers are ignored until the current reply
            // arrives.
            if (loading && i != 1) {
                return;
            }
            loading = true;
            final int seq = ++requestSeq;
            String token;
            // A missing token comes back as the default "error". In that case the user is sent to
            // login, and loading is cleared so a later attempt can run.
            token = (String) SpUtils.get(getActivity(), "token", "error");
            if (token.equals("error")) {
                ToastUtils.show(getActivity(), "请先去登录！");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                loading = false;
                return;
            }
            OkGo.<String>post("https://api.example/ssis/pepole/customer/queryCustomerByCategory")
                    .params("token", token)
                    .params("pageNum", "" + i)
                    .params("pageSize", "6")
                    .params("category", "109")
                    .execute(new ResponseCallback(getActivity()) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Example: load-more sends page 3 as seq 4, then a refresh sends page
                            // 1 as seq 5. The page-3 reply sees 4 != 5 and is dropped, and the
                            // seq-5 reply is the one that clears loading.
                            if (seq != requestSeq) return;
                            loading = false;
                            // ButterKnife's unbind in onDestroyView sets the bound views to null,
                            // so a reply that arrives after the view is gone stops here.
                            if (mSrl == null) {
                                return;
                            }
                            mSrl.setRefreshing(false);
                            // A body that lacks resultCode is treated as a server error and is
                            // never parsed.
                            if (response.body().contains("resultCode")) {
                                Client client = JsonUtils.fromJson(response.body(), Client.class);
                                if (client.getResultCode().equals("1")) {
                                    pageNum = i;
                                    if (client.getData() != null) {
                                        // Any value other than "false" counts as the last page.
                                        // Each branch copies only this page's rows into a new list
                                        // and appends them after the rows the adapter already
                                        // shows.
                                        if (client.getData().getIsLastPage().equals("false")) {  //还有下一页
                                            lastPageReached = false;
                                            customers = new ArrayList<>();
                                            customers.addAll(client.getData().getSsisCustomers());
                                            adapter.addData(customers);
                                        } else {   //已没有下一页
                                            lastPageReached = true;
                                            customers = new ArrayList<>();
                                            customers.addAll(client.getData().getSsisCustomers());
                                            adapter.addData(customers);
                                            mRl.setVisibility(View.GONE);
                                            mRl1.setVisibility(View.GONE);
                                            mRvOder.setVisibility(View.VISIBLE);
                                        }
                                        // Only an empty first page shows the no-customers
                                        // placeholder and hides the list. An empty later page
                                        // simply adds nothing.
                                        if (pageNum == 1 && client.getData().getSsisCustomers().size() == 0) {
                                            mRl1.setVisibility(View.VISIBLE);
                                            mTv.setText("暂无客户");
                                            mRvOder.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    ToastUtils.show(getActivity(), client.getResultMsg());
                                    adapter.loadMoreFail();
                                }
                            } else {
                                ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                                adapter.loadMoreFail();
                                mRl.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (seq != requestSeq) return;
                            loading = false;
                            if (mSrl == null) {
                                return;
                            }
                            ToastUtils.show(getActivity(), "请检查你的网络");
                            mSrl.setRefreshing(false);
                            adapter.loadMoreFail();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
