/*
 * Shows a paged list of pooled service orders of one fixed kind and lets the user claim a row.
 * Every reset path (tapping the text view, pull-to-refresh, onResume and a successful claim)
 * clears lastPage and the list, re-enables load-more, sets page to 1 and calls loadOrders(1),
 * while scrolling to the end asks for page + 1. loadOrders posts the query with the stored token,
 * and its callback appends the returned page to the adapter and sets page, lastPage and which of
 * the list, the empty view mRl1 and the text view is visible. The shared fields loading and
 * requestSeq decide which requests start and which responses are applied.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Neworder;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Grabfragment extends Fragment {
    @BindView(R.id.rv_find)
    RecyclerView mRvFind;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.text)
    TextView mText;
    Unbinder unbinder;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    private GrabAdapter adapter;
    /**
     * Scratch list handed to the adapter on resets; the success handler replaces it with a fresh
     * list per page, so after a load it holds only that page's items, not every row shown.
     */
    private List<Neworder.DataBean.ServiceOrderItemPoolMapBean> orders;

    /**
     * Last page number the server accepted; only a response with resultCode "1" moves it, so a
     * failed load-more asks for the same page + 1 again.
     */
    private int page = 1;
    // Set once the server reports the last page; stops further load-more requests
    private boolean lastPage;
    // Guards against overlapping load-more requests
    private boolean loading;
    /**
     * Incremented for each request that gets past the lastPage and loading checks; each callback
     * captures its own value and drops itself once a newer one exists, e.g. a refresh taking
     * number 5 while page-2 request 4 is in flight makes request 4's result ignored.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_servertype, container, false);
        // Binding has to come before initRecyclerView and the listeners below, which all use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // The text view doubles as a retry control: onError makes it visible, and a tap reloads
        // from page 1.
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastPage is cleared first because loadOrders does nothing but switch off
                // load-more while it is set.
                lastPage = false;
                orders.clear();
                adapter.setNewData(orders);
                adapter.setEnableLoadMore(true);
                page = 1;
                loadOrders(1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter's footer state is closed at once; the loading flag is what blocks a
                // second load-more, and the request asks for the page after the last accepted one,
                // e.g. 3 when page is 2.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                loadOrders(page + 1);
            }
        }, mRvFind);
        // Pull-to-refresh runs the same reset as a tap on the text view.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastPage = false;
                orders.clear();
                adapter.setNewData(orders);
                adapter.setEnableLoadMore(true);
                page = 1;
                loadOrders(1);
            }
        });
        // onResume also runs after this on first display, so its reset sends a second page-1
        // request and requestSeq lets only the later response apply.
        loadOrders(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume throws away the shown rows and reloads from page 1.
        lastPage = false;
        orders.clear();
        adapter.setNewData(orders);
        adapter.setEnableLoadMore(true);
        page = 1;
        loadOrders(1);
    }

    private void initRecyclerView() {
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));
        orders = new ArrayList<>();
        // The adapter starts without a list; rows arrive only through addData in the load
        // callback.
        adapter = new GrabAdapter(null);
        mRvFind.setAdapter(adapter);
    }

    private void loadOrders(final int pageNumber) {
        // While lastPage is set, no request goes out and the load-more footer is switched off.
        if (lastPage) {
            adapter.setEnableLoadMore(false);
        } else if (!loading || pageNumber == 1) {
            loading = true;
            // The number is taken before the token check, so even a request that is never sent
            // turns older in-flight responses stale.
            final int seq = ++requestSeq;
            // The default "error" marks a missing token; the user is then sent to LoginActivity
            // and loading is released so a later call can retry.
            String token = (String) SpUtils.get(getActivity(), "token", "error");
            if (token.equals("error")) {
                ToastUtils.show(getActivity(), "请先去登录！");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                loading = false;
                return;
            }
            // Six orders per page are requested for the fixed serviceKind.
            OkGo.<String>post("https://api.service.example/ssis/order/operate/queryNewOrderItemPoolByKind")
                    .params("token", token)
                    .params("serviceKind", "抢单")
                    .params("pageNum", "" + pageNumber)
                    .params("pageSize", "6")
                    .execute(new ResponseCallback(getActivity()) {

                        @Override
                        public void onSuccess(Response<String> response) {
                            // A stale response returns before touching loading, because the newer
                            // request owns that flag.
                            if (seq != requestSeq) return;
                            loading = false;
                            // mSrl is null once onDestroyView has unbound the views, so a late
                            // response stops here.
                            if (mSrl == null) {
                                return;
                            }
                            mSrl.setRefreshing(false);
                            // A body without "resultCode" counts as a server failure and is not
                            // parsed.
                            if (response.body().contains("resultCode")) {
                                Neworder neworder = JsonUtils.fromJson(response.body(), Neworder.class);
                                if (neworder.getResultCode().equals("1")) {
                                    page = pageNumber;
                                    if (neworder.getData() != null) {
                                        if (neworder.getData().getServiceOrderItemPoolMap() != null) {
                                            // isLastPage is compared as the strings "false" and
                                            // "true"; any other value appends nothing but still
                                            // reaches the total check.
                                            if (neworder.getData().getIsLastPage().equals("false")) {
                                                lastPage = false;
                                                // A new list per page is appended with addData, so
                                                // the adapter accumulates pages: page 1 with 6 rows
                                                // and page 2 with 4 leave 10 rows.
                                                orders = new ArrayList<>();
                                                orders.addAll(neworder.getData().getServiceOrderItemPoolMap());
                                                adapter.addData(orders);
                                                mText.setVisibility(View.GONE);
                                                mRvFind.setVisibility(View.VISIBLE);
                                            } else if (neworder.getData().getIsLastPage().equals("true")) {
                                                lastPage = true;
                                                orders = new ArrayList<>();
                                                orders.addAll(neworder.getData().getServiceOrderItemPoolMap());
                                                adapter.addData(orders);
                                                mText.setVisibility(View.GONE);
                                                mRl1.setVisibility(View.GONE);
                                                mRvFind.setVisibility(View.VISIBLE);
                                            }
                                            // A total of 0 overrides the branches above: the empty
                                            // view mRl1 replaces the list and lastPage stops
                                            // further loading.
                                            if (neworder.getData().getTotal() == 0) {
                                                mRl1.setVisibility(View.VISIBLE);
                                                mRvFind.setVisibility(View.GONE);
                                                lastPage = true;
                                            }
                                        }
                                    }
                                } else {
                                    // A refused query shows the server's message and marks the
                                    // footer failed; page keeps its old value.
                                    mText.setVisibility(View.GONE);
                                    ToastUtils.show(getActivity(), neworder.getResultMsg());
                                    adapter.loadMoreFail();
                                }
                            } else {
                                ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A stale error is ignored like a stale success; page is unchanged, so
                            // a retry asks for the same page.
                            super.onError(response);
                            if (seq != requestSeq) return;
                            if (mSrl == null) {
                                loading = false;
                                return;
                            }
                            ToastUtils.show(getActivity(), "请检查你的网络");
                            mSrl.setRefreshing(false);
                            adapter.loadMoreFail();
                            // The list is hidden and the text view shown as the retry control.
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
        // Unbinding sets the bound views to null, which the callbacks check through mSrl.
        unbinder.unbind();
    }

    /**
     * Binds one pooled order per item_grab row and posts a claim for it when tv_status is tapped.
     */
    public class GrabAdapter extends BaseQuickAdapter<Neworder.DataBean.ServiceOrderItemPoolMapBean, BaseViewHolder> {

        public GrabAdapter(@Nullable List<Neworder.DataBean.ServiceOrderItemPoolMapBean> data) {
            super(R.layout.item_grab, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Neworder.DataBean.ServiceOrderItemPoolMapBean item) {
            // Null name, limit or address fields show fixed placeholder text instead.
            helper.setText(R.id.tv_title, item.getServiceName() == null ? "未知" : item.getServiceName());
            helper.setText(R.id.tv_date, item.getServiceLimit() == null ? "未知" : item.getServiceLimit() + "天");
            helper.setText(R.id.tv_address, item.getAddressDetail() == null ? "客户地址：未知" : item.getAddressDetail());
            // The pattern keeps exactly two decimals and at least one integer digit, e.g. 1234.5
            // shows as 1234.50 and 0.456 as 0.46.
            DecimalFormat df = new DecimalFormat("######0.00");
            helper.setText(R.id.tv_type, "￥" + df.format(item.getServiceFee()));
            helper.setText(R.id.tv_service, df.format(item.getCapacity()) + "kW");
            // A new listener is set on every bind, so a recycled row always claims the item it
            // currently shows.
            helper.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same missing-token check as loadOrders, sending the user to LoginActivity.
                    String token = (String) SpUtils.get(mContext, "token", "error");
                    if (token.equals("error")) {
                        ToastUtils.show(mContext, "请先去登录！");
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    OkGo.<String>post("https://api.service.example/ssis/order/operate/robOrder")
                            .params("token", token)
                            .params("orderId", item.getOrderId())
                            .params("itemId", item.getItemId())
                            .execute(new ResponseCallback(getActivity()) {

                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response.body().contains("resultCode")) {
                                        QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                                        // A successful claim runs the full reset so the list is
                                        // reloaded from page 1.
                                        if (result.getResultCode().equals("1")) {
                                            ToastUtils.show(mContext, "恭喜您，抢单成功！");
                                            lastPage = false;
                                            orders.clear();
                                            adapter.setNewData(orders);
                                            adapter.setEnableLoadMore(true);
                                            page = 1;
                                            loadOrders(1);
                                        } else {
                                            // A refused claim only shows the server's message; the
                                            // list stays as it is.
                                            ToastUtils.show(mContext, result.getResultMsg());
                                        }
                                    } else {
                                        ToastUtils.show(mContext, "服务器异常，请稍后再试");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // A network failure on a claim only shows a toast; nothing is
                                    // reloaded.
                                    ToastUtils.show(mContext, "请检查你的网络");
                                }
                            });
                }
            });
        }
    }
}
