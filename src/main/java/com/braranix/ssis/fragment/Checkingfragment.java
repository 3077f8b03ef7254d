/*
 * Shows service-order items in pages of three, fetched by POST with a fixed serverCriteria, and
 * offers pull-to-refresh, load-more and a tap-to-retry message. Every load goes through loadPage:
 * onCreateView, onResume, refresh and retry call it with page 1, and the adapter's load-more
 * callback calls it with pageNum + 1. loadPage and its callbacks share pageNum, loading, lastPage
 * and requestSeq, and only the callback whose captured sequence number matches the field applies
 * its result. setupViews must run before the listeners are set, because it creates the adapter
 * they attach to.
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
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.utils.JsonUtils;
import com.braranix.ssis.utils.SpUtils;
import com.braranix.ssis.bean.Myserverlist;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class Checkingfragment extends Fragment {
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
    Unbinder unbinder;

    private List<Myserverlist.DataBean.ServiceOrdersListBean> serviceOrders;
    private ServiceOrderAdapter adapter;
    /**
     * The last page loaded. Refresh, resume and the retry tap reset it to 1.
     */
    private int pageNum = 1;
    /**
     * Blocks overlapping load-more requests until a callback clears it.
     */
    private boolean loading; // 判断是否在加载
    /**
     * Bumped by each request that gets past the guards. A callback whose captured copy differs
     * returns at once, so only the newest request updates state.
     */
    private int requestSeq;
    /**
     * Set on a final page or a zero count. Refresh and resume clear it, and while it holds,
     * loadPage only disables load-more.
     */
    private boolean lastPage; // 判断是不是最后一页

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fl_servertype, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setupViews();
        // onResume loads page 1 as well. The second call goes out, and the
        // first call's response is ignored.
        loadPage(1);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry tap rebuilds the list through setupViews before asking for page 1,
                // then resets pageNum; the success callback also sets it to 1.
                setupViews();
                loadPage(1);
                pageNum = 1;
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // Asks for the page after the last one loaded, for example 3 after 2; pageNum
                // advances only when that page arrives.
                loadPage(pageNum + 1);
            }
        }, mRvFind);


        //下拉刷新
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing lastPage first lets loadPage through its guard, and emptying the shown
                // rows makes page 1 start a fresh list.
                lastPage = false;
                serviceOrders.clear();
                adapter.setNewData(serviceOrders);
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadPage(1);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // The same reset as refresh, run on every resume, so coming back to this screen reloads
        // from page 1.
        super.onResume();
        lastPage = false;
        serviceOrders.clear();
        adapter.setNewData(serviceOrders);
        adapter.setEnableLoadMore(true);
        pageNum = 1;
        loadPage(1);
    }

    /**
     * Creates a fresh empty serviceOrders on each call. The adapter is built once with null data
     * and afterwards reused, keeping its listeners, and is handed the empty list to clear it.
     */
    private void setupViews() {
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));//创建并设置Adapter
        serviceOrders = new ArrayList<>();
        if (adapter == null) {
            adapter = new ServiceOrderAdapter(null);
        } else {
            adapter.setNewData(serviceOrders);
        }
        mRvFind.setAdapter(adapter);

    }

    /**
     * Does nothing but disable load-more once lastPage is set. A page-1 call skips the loading
     * check, so a refresh can overtake a load-more in flight; the new sequence number then makes
     * the older reply be ignored.
     */
    private void loadPage(final int page) {
        if (lastPage) {
            adapter.setEnableLoadMore(false);
        } else {
            if (!loading || page == 1) {
                loading = true;
                final int seq = ++requestSeq;
                // An absent token yields the default value. requestSeq has already moved on, so an
                // earlier reply still in flight is dropped too.
                String token = (String) SpUtils.get(getActivity(), "token", "error");
                if (token.equals("error")) {
                    ToastUtils.show(getActivity(), "请先去登录！");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    loading = false;
                    return;
                }
                // Asks for three rows per page with serverCriteria fixed at "2000"; the page is
                // sent as text, for example "3".
                PostRequest<String> request = OkGo.<String>post("https://apiapp.example/ssis/order/myOrderItem/queryMyOrderItemList")
                        .params("token", token)
                        .params("pageNum", "" + page)
                        .params("pageSize", "3")
                        .params("serverCriteria", "2000");
                request.execute(new ResponseCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Returning here leaves loading for the newer request's callback to clear.
                        if (seq != requestSeq) return;
                        loading = false;
                        // Null after onDestroyView unbinds the views, so nothing below runs on a
                        // destroyed view.
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.setRefreshing(false);

                        String resultString = response.body();
                        // A body without the text resultCode is not parsed and is treated as a
                        // server error.
                        if (resultString.contains("resultCode")) {
                            Myserverlist myserverlist = JsonUtils.fromJson(resultString, Myserverlist.class);
                            if (myserverlist.getResultCode().equals("1")) {
                                // Set on any success code, even with null data, so a page 2 reply
                                // with no list still makes the next load-more ask for page 3.
                                pageNum = page;
                                if (myserverlist.getData() != null && myserverlist.getData().getServiceOrdersList() != null) {
                                    // An isLastPage value other than "false" or "true" appends
                                    // nothing and leaves lastPage as it was.
                                    if (myserverlist.getData().getIsLastPage().equals("false")) {
                                        lastPage = false;
                                        // A new list each time, so it holds only the newest page.
                                        serviceOrders = new ArrayList<>();
                                        serviceOrders.addAll(myserverlist.getData().getServiceOrdersList());
                                        adapter.addData(serviceOrders);
                                        mText.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);

                                    } else if (myserverlist.getData().getIsLastPage().equals("true")) {
                                        lastPage = true;
                                        serviceOrders = new ArrayList<>();
                                        serviceOrders.addAll(myserverlist.getData().getServiceOrdersList());
                                        adapter.addData(serviceOrders);
                                        mText.setVisibility(View.GONE);
                                        mRl1.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);
                                    }

                                    // Checked after both branches, so a zero count wins: mRl1
                                    // shows, the list hides and lastPage turns true.
                                    if (myserverlist.getData().getServerListCount().equals("0")) {
                                        mRl1.setVisibility(View.VISIBLE);
                                        mRvFind.setVisibility(View.GONE);
                                        lastPage = true;
                                    }
                                }
                            } else {
                                // pageNum stays put on a failure code, so the next load-more
                                // retries the same page.
                                mText.setVisibility(View.GONE);
                                ToastUtils.show(getActivity(), myserverlist.getResultMsg());
                                adapter.loadMoreFail();// 显示发生错误
                            }
                        } else {
                            ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                            adapter.loadMoreFail();// 显示发生错误
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The stale check comes after super.onError, so super.onError also runs
                        // for superseded requests.
                        super.onError(response);
                        if (seq != requestSeq) return;
                        ToastUtils.show(getActivity(), "请检查你的网络");
                        // Unlike the success path, each view is null-checked on its own, and
                        // loadMoreFail and the loading reset run either way.
                        if (mSrl != null) {
                            mSrl.setRefreshing(false);
                        }
                        adapter.loadMoreFail();// 显示发生错误
                        // Shows the retry text in place of the list.
                        if (mText != null) {
                            mText.setVisibility(View.VISIBLE);
                            mRvFind.setVisibility(View.GONE);
                        }
                        loading = false;
                    }
                });
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the callbacks detect through their null checks.
        unbinder.unbind();
    }
}
