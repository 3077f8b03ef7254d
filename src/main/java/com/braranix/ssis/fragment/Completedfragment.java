/*
 * Shows the user's completed service orders in a paged list, scrolling to the end loads further
 * pages. The list reloads from page 1 on every resume, on a swipe refresh and on a tap of the
 * error text. Every path calls loadPage, which posts the stored token, the page number, a page
 * size of 6 and a fixed criteria value, and tags the request with this fragment. A reply is
 * applied only if it belongs to the newest request, tracked by requestSeq, and pageNum advances
 * only on success. onDestroyView cancels the tagged requests and resets the loading flag.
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
import com.braranix.ssis.adapter.ServiceOrderAdapter;
import com.braranix.ssis.bean.Myserverlist;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class Completedfragment extends Fragment {
    @BindView(R.id.rv_find)
    RecyclerView mRvFind;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    /**
     * Set once the server reports the last page, or a total count of "0". While it is true,
     * loadPage only disables load-more.
     */
    private boolean lastPageReached;
    private boolean loading;
    /**
     * Incremented for each request. A reply whose captured value no longer matches this field is
     * ignored.
     */
    private int requestSeq;
    Unbinder unbinder;
    private ServiceOrderAdapter adapter;
    private List<Myserverlist.DataBean.ServiceOrdersListBean> orders;
    /**
     * The last page number loaded successfully. Load-more requests pageNum + 1, and only a
     * successful reply changes this field.
     */
    private int pageNum=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_servertype, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // onResume runs soon after and also loads page 1, so the first display sends two page-1
        // requests. The first gets seq 1 and the second seq 2, and only the reply carrying seq 2
        // is applied.
        loadPage(1);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error text is shown after a network failure, so tapping it retries from page
                // 1. Setting pageNum after the call is harmless, because loadPage never reads it
                // and the reply assigns it.
                lastPageReached = false;
                orders.clear();
                adapter.setNewData(orders);
                adapter.setEnableLoadMore(true);
                loadPage(1);
                pageNum=1;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Closes the current load-more state and re-enables it before requesting the next
                // page. loadPage disables it again if the last page was already loaded.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                loadPage(pageNum+1);
            }
        },mRvFind);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastPageReached = false;
                orders.clear();
                adapter.setNewData(orders);
                adapter.setEnableLoadMore(true);
                pageNum=1;
                loadPage(1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, such as when returning from another
        // screen. This depends on initViews having already created orders and adapter in
        // onCreateView.
        lastPageReached = false;
        orders.clear();
        adapter.setNewData(orders);
        adapter.setEnableLoadMore(true);
        pageNum=1;
        loadPage(1);

    }

    /**
     * Must run before any listener, onResume or reply touches the list, since they all use orders
     * and adapter.
     */
    private void initViews() {
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));
        orders = new ArrayList<>();
        adapter = new ServiceOrderAdapter(null);
        mRvFind.setAdapter(adapter);
    }

    // Requests one page of completed orders; skipped after the last page or, past page 1, while a request is running
    private void loadPage(int i) {
        if (lastPageReached) {
            adapter.setEnableLoadMore(false);
        } else {
            // A page-1 request may overlap a running one, and a newer sequence number makes it the
            // one that counts. Load-more calls are ignored while a request is outstanding.
            if (loading && i != 1) {
                return;
            }
            loading = true;
            final int seq = ++requestSeq;
            String token;
            // The default "error" marks a missing token. The user is sent to login, and loading is
            // cleared so the next attempt is not blocked.
            token = (String) SpUtils.get(getActivity(), "token", "error");
            if (token.equals("error")) {
                ToastUtils.show(getActivity(), "请先去登录！");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                loading = false;
                return;
            }

            // The fragment is the tag, so cancelTag in onDestroyView can cancel this request.
            OkGo.<String>post("https://api.example/ssis/order/myOrderItem/queryMyOrderItemList")
                    .tag(this)
                    .params("token", token)
                    .params("pageNum",  i+ "")
                    .params("pageSize", "6")
                    .params("serverCriteria", "9000")
                    .execute(new ResponseCallback(getActivity()) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Drops replies from requests that were superseded, for example the
                            // first of the two page-1 loads at startup.
                            if (seq != requestSeq) return;
                            loading = false;
                            // Views are set to null by unbind once the view is destroyed, so
                            // nothing is touched after that point.
                            if (mSrl == null) {
                                return;
                            }
                            mSrl.setRefreshing(false);
                            if (response.body().contains("resultCode")) {
                                Myserverlist myserverlist = JsonUtils.fromJson(response.body(), Myserverlist.class);
                                if (myserverlist.getResultCode().equals("1")) {
                                    pageNum = i;
                                    // When data or its order list is absent, no rows are added,
                                    // but pageNum has already moved to this page.
                                    if (myserverlist.getData() != null && myserverlist.getData().getServiceOrdersList() != null) {
                                        // Only an exact "false" keeps paging open, and only an
                                        // exact "true" closes it. Any other value adds no rows.
                                        if (myserverlist.getData().getIsLastPage().equals("false")) {  //还有下一页
                                            lastPageReached = false;
                                            orders = new ArrayList<>();
                                            orders.addAll(myserverlist.getData().getServiceOrdersList());
                                            adapter.addData(orders);
                                            mText.setVisibility(View.GONE);
                                            mRvFind.setVisibility(View.VISIBLE);

                                        } else if (myserverlist.getData().getIsLastPage().equals("true")) {   //已没有下一页
                                            lastPageReached = true;
                                            orders = new ArrayList<>();
                                            orders.addAll(myserverlist.getData().getServiceOrdersList());
                                            adapter.addData(orders);
                                            mText.setVisibility(View.GONE);
                                            mRl1.setVisibility(View.GONE);
                                            mRvFind.setVisibility(View.VISIBLE);
                                        }
                                        // A total of "0" replaces the list with the empty
                                        // placeholder and sets lastPageReached, so scrolling sends
                                        // no more requests until a refresh.
                                        if (myserverlist.getData().getServerListCount().equals("0")) {
                                            mRl1.setVisibility(View.VISIBLE);
                                            mRvFind.setVisibility(View.GONE);
                                            lastPageReached = true;
                                        }
                                    }
                                } else {
                                    mText.setVisibility(View.GONE);
                                    ToastUtils.show(getActivity(), myserverlist.getResultMsg());
                                    adapter.loadMoreFail();
                                }
                            } else {
                                ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                                adapter.loadMoreFail();


                            }
                        }


                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (seq != requestSeq) return;
                            // loading is cleared on this early return as well, so the view created
                            // next is not blocked from loading.
                            if (mSrl == null) {
                                loading = false;
                                return;
                            }
                            ToastUtils.show(getActivity(), "请检查你的网络");
                            mSrl.setRefreshing(false);
                            adapter.loadMoreFail();
                            // The error text takes the list's place and acts as the retry button
                            // handled in onCreateView.
                            mText.setVisibility(View.VISIBLE);
                            mRvFind.setVisibility(View.GONE);
                            loading = false;
                        }
                    });

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged in loadPage. loading is reset so a recreated view can load
        // more pages without waiting for a reply from the destroyed one.
        OkGo.getInstance().cancelTag(this);
        loading = false;
        unbinder.unbind();
    }
}
