/*
 * Shows a paged list of orders for one fixed service kind, fetched by POST and shown through
 * OrderAdapter inside a pull-to-refresh RecyclerView. Creation, resume, pull-down, the retry text
 * and a successful accept each reset the list and call loadOrderPage(1), while scrolling to the
 * end asks for the next page. loadOrderPage shares pageNum, isLastPage, isLoading and requestSeq
 * with its callbacks, so only the newest response updates the views and at most one load-more runs
 * at a time. Each row's buttons post an accept or a refuse request carrying that row's order and
 * item ids.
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
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Neworder;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Dividingfragment extends Fragment {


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
     * Set in onCreateView and used in onDestroyView, where unbinding sets the bound view fields
     * back to null.
     */
    Unbinder unbinder;
    /**
     * Holds only the items from the most recent response, because every successful load replaces it
     * with a new list holding the new page.
     */
    private List<Neworder.DataBean.ServiceOrderItemPoolMapBean> orderItems;
    /**
     * Created in initRecyclerView, which must run before onCreateView registers the load-more
     * listener on it.
     */
    private OrderAdapter adapter;
    /**
     * Allows one load-more request at a time. Both onSuccess and onError clear it, so a later load can run.
     */
    private boolean isLoading;
    /**
     * Each request that passes the guard increments this, and callbacks whose captured seq no
     * longer matches return at once. For example, if a refresh sends seq 4 while a load-more with
     * seq 3 is pending, the seq-3 reply is dropped.
     */
    private int requestSeq;
    /**
     * Page numbers start at 1. A loaded page sets it, and load-more asks for the next one.
     * Refresh, resume, the retry tap and a successful accept reset it to 1.
     */
    private int pageNum = 1;
    /**
     * Once true, loadOrderPage sends nothing until refresh, resume, the retry tap or a successful
     * accept sets it back to false.
     */
    private boolean isLastPage = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fl_servertype, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs first because the listeners below use adapter and orderItems, and
        // setOnLoadMoreListener is called on adapter right away.
        initRecyclerView();

        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mText is made visible after a network error and acts as a retry: it resets
                // paging and the list, then requests page 1.
                isLastPage=false;
                orderItems.clear();
                adapter.setNewData(orderItems);
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadOrderPage(pageNum);
            }
        });

        //注册上拉刷新监听器
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clears the adapter's pending load-more state and keeps load-more on;
                // loadOrderPage turns it off instead when isLastPage is set.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // The number sent is the page after the last one loaded.
                loadOrderPage(pageNum + 1);
            }
        }, mRvFind);

        //下拉刷新
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 skips the isLoading guard, so a pull-down goes out even while a load-more
                // is still pending.
                isLastPage=false;
                orderItems.clear();
                adapter.setNewData(orderItems);
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadOrderPage(pageNum);
            }
        });
        // onResume runs right after this and also requests page 1. The second call goes out,
        // and this call's response is then ignored.
        loadOrderPage(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same reset runs on every resume, so coming back to this screen reloads the list from
        // page 1.
        isLastPage=false;
        orderItems.clear();
        adapter.setNewData(orderItems);
        adapter.setEnableLoadMore(true);
        pageNum = 1;
        loadOrderPage(pageNum);
    }

    private void initRecyclerView() {
        // The adapter starts with null data; rows arrive later only through setNewData and
        // addData.
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderItems = new ArrayList<>();
        adapter = new OrderAdapter(null);
        mRvFind.setAdapter(adapter);
    }

    /**
     * Skips the request when isLastPage is set or, past page 1, another request is in flight.
     */
    private void loadOrderPage(int pageNum) {
        // With isLastPage set, no request is sent and load-more is switched off so the adapter
        // stops asking.
        if (isLastPage)
            adapter.setEnableLoadMore(false);
        else {
            // Page 1 always passes, so a reset can start while an older load is pending;
            // requestSeq then makes the older reply stale.
            if (!isLoading || pageNum == 1){
                isLoading = true;
                // seq is captured as final so both callbacks can compare it with the current
                // requestSeq.
                final int seq = ++requestSeq;
                String url = "https://api.example/ssis/order/operate/queryNewOrderItemPoolByKind";
                // A missing token reads back as the default "error", which is treated as not
                // logged in.
                String token = (String) SpUtils.get(getActivity(), "token", "error");
                if (token.equals("error")) {
                    ToastUtils.show(getActivity(),"请先去登录！");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    // Cleared here because no callback will run for this call; requestSeq was
                    // already incremented, so any earlier pending reply is now dropped.
                    isLoading = false;
                    return;
                }

                // pageSize is fixed at 6 rows per request, and both numbers are sent as strings.
                OkGo.<String>post(url)
                        .params("token", token)
                        .params("serviceKind", "分配")
                        .params("pageNum", pageNum + "")
                        .params("pageSize", 6 + "")
                        .execute(new ResponseCallback(getActivity()) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // A stale reply returns before touching isLoading, which belongs
                                // to the newer request.
                                if (seq != requestSeq) return;
                                isLoading = false;
                                // mSrl is null once onDestroyView has unbound the views, so a
                                // reply after that only clears isLoading.
                                if (mSrl == null) return;
                                mSrl.setRefreshing(false);
                                // The body is parsed only if it contains resultCode; any other
                                // body counts as a server error and fails the load-more footer.
                                if (response.body().contains("resultCode")) {
                                    Neworder infoBean = JsonUtils.fromJson(response.body(), Neworder.class);
                                    if (infoBean.getResultCode().equals("1")) {
                                        // pageNum moves only on a "1" result code, so a failed
                                        // load-more repeats the same page. With pageNum 2, a
                                        // failed request for 3 is followed by another request for
                                        // 3.
                                        Dividingfragment.this.pageNum = pageNum;
                                        // A null data object or null map leaves the list and both
                                        // flags unchanged.
                                        if (infoBean.getData() != null && infoBean.getData().getServiceOrderItemPoolMap() != null) {
                                            // isLastPage comes back as a string; a value other
                                            // than "false" or "true" appends nothing.
                                            if (infoBean.getData().getIsLastPage().equals("false")) {
                                                isLastPage = false;
                                                // The page is appended after the rows already shown,
                                                // not swapped in.
                                                orderItems = new ArrayList<>(infoBean.getData().getServiceOrderItemPoolMap());
                                                adapter.addData(orderItems);
                                                mText.setVisibility(View.GONE);
                                                mRvFind.setVisibility(View.VISIBLE);
                                            } else if (infoBean.getData().getIsLastPage().equals("true")) {
                                                isLastPage = true;
                                                orderItems = new ArrayList<>(infoBean.getData().getServiceOrderItemPoolMap());
                                                adapter.addData(orderItems);
                                                mText.setVisibility(View.GONE);
                                                // The last page also hides mRl1, the layout shown
                                                // instead of the list when there are no orders.
                                                mRl1.setVisibility(View.GONE);
                                                mRvFind.setVisibility(View.VISIBLE);
                                            }

                                            // A total of 0 overrides either branch above: mRl1
                                            // replaces the list and paging stops.
                                            if (infoBean.getData().getTotal() == 0) {
                                                mRl1.setVisibility(View.VISIBLE);
                                                mRvFind.setVisibility(View.GONE);
                                                isLastPage = true;
                                            }
                                        }
                                    } else {
                                        // A non-success code hides the retry text and shows the
                                        // server's resultMsg.
                                        mText.setVisibility(View.GONE);
                                        ToastUtils.show(getActivity(), infoBean.getResultMsg());
                                        adapter.loadMoreFail();
                                    }
                                } else {
                                    ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                                    adapter.loadMoreFail();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // super.onError runs before the stale check, so ResponseCallback's
                                // own handling also happens for dropped replies.
                                super.onError(response);
                                if (seq != requestSeq) return;
                                if (mSrl == null) {
                                    isLoading = false;
                                    return;
                                }
                                ToastUtils.show(getActivity(), "请检查你的网络");
                                mSrl.setRefreshing(false);
                                adapter.loadMoreFail();
                                // mText turns into the retry control and takes the list's place.
                                mText.setVisibility(View.VISIBLE);
                                mRvFind.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which pending callbacks detect through mSrl.
        unbinder.unbind();
    }

    /**
     * Non-static inner class, so its click callbacks read and reset the fragment's paging fields
     * and call loadOrderPage directly.
     */
    public class OrderAdapter extends BaseQuickAdapter<Neworder.DataBean.ServiceOrderItemPoolMapBean, BaseViewHolder> {

        public OrderAdapter(@Nullable List<Neworder.DataBean.ServiceOrderItemPoolMapBean> data) {
            super(R.layout.item_dividing, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Neworder.DataBean.ServiceOrderItemPoolMapBean item) {
            // Each null field shows a fallback text instead; the service limit gets a unit suffix
            // appended.
            helper.setText(R.id.tv_title, item.getServiceName() == null ? "未知" : item.getServiceName());
            helper.setText(R.id.tv_date, item.getServiceLimit() == null ? "未知" : item.getServiceLimit() + "天");
            helper.setText(R.id.tv_address, item.getAddressDetail() == null ? "客户地址：未知" : item.getAddressDetail());
            // The pattern prints exactly two decimals and at least one integer digit: 12.5 becomes
            // "12.50" and 0.456 becomes "0.46".
            DecimalFormat df = new DecimalFormat("######0.00");
            helper.setText(R.id.tv_type, "￥" + df.format(item.getServiceFee()));
            helper.setText(R.id.tv_service, df.format(item.getCapacity()) + "kW");

            // Listeners are set again on every bind, so a recycled row posts the ids of the item
            // it now shows.
            helper.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token = (String) SpUtils.get(mContext, "token", "error");
                    if (token.equals("error")) {
                        ToastUtils.show(mContext, "请先去登录！");
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    OkGo.<String>post("https://api.example/ssis/order/operate/receiveOrder")
                            .params("token", token)
                            .params("orderId", item.getOrderId())
                            .params("itemId", item.getItemId())
                            .execute(new ResponseCallback(getActivity()) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response.body().contains("resultCode")) {
                                        QmrResult infoBean = JsonUtils.fromJson(response.body(), QmrResult.class);
                                        // A successful accept repeats the refresh reset and
                                        // reloads page 1, so the accepted order's row is rebuilt
                                        // from the server.
                                        if (infoBean.getResultCode().equals("1")) {
                                            ToastUtils.show(mContext, "恭喜您，接单成功！");
                                            isLastPage=false;
                                            orderItems.clear();
                                            adapter.setNewData(orderItems);
                                            adapter.setEnableLoadMore(true);
                                            pageNum = 1;
                                            loadOrderPage(pageNum);
                                        } else {
                                            ToastUtils.show(mContext, infoBean.getResultMsg());
                                        }
                                    } else {
                                        ToastUtils.show(mContext, "服务器异常，请稍后再试");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    ToastUtils.show(mContext, "请检查你的网络");
                                }
                            });
                }
            });

            // Refuse only reports the outcome and does not reload, so the row stays until the next
            // refresh, resume or accept.
            helper.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token = (String) SpUtils.get(mContext, "token", "error");
                    if (token.equals("error")) {
                        ToastUtils.show(mContext, "请先去登录！");
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    OkGo.<String>post("https://api.example/ssis/order/operate/refuseOrder")
                            .params("token", token)
                            .params("orderId", item.getOrderId())
                            .params("itemId", item.getItemId())
                            .execute(new ResponseCallback(getActivity()) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response.body().contains("resultCode")) {
                                        QmrResult infoBean = JsonUtils.fromJson(response.body(), QmrResult.class);
                                        if (infoBean.getResultCode().equals("1")) {
                                            ToastUtils.show(mContext, "您已拒单！");
                                        } else {
                                            ToastUtils.show(mContext, infoBean.getResultMsg());
                                        }
                                    } else {
                                        ToastUtils.show(mContext, "服务器异常，请稍后再试");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    ToastUtils.show(mContext, "请检查你的网络");
                                }
                            });
                }
            });

        }
    }
}
