/*
 * Shows a paged list of wallet log entries of type "carry", posted with OkGo and shown through a
 * WalletLogAdapter. initData binds views, builds the list and reads the stored token, leaving for
 * the login screen if none is stored. It then wires load-more and swipe-refresh and requests page
 * 1. loadPage sends the page with a size of 10, and its callback appends entries, records whether
 * the server marked the last page, and switches between content, empty and error views. The fields
 * pageNum, loading, requestSeq and lastPageReached are shared between the listeners and the
 * callbacks, all on the main thread.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.WalletLogAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Walletlog;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 提现明细
 */
public class WalletcarrylistActivity extends AbsActivity {

    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.rv_find)
    RecyclerView mRvFind;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    /**
     * Pages start at 1. Load-more requests the next page and advances once it loads, and refresh resets to 1.
     */
    private int pageNum =1;

    /**
     * Only one load-more request runs at a time. Both onSuccess and onError clear this flag.
     */
    private boolean loading;
    /**
     * Incremented for each request; a callback whose captured number no longer matches returns
     * early, so only the newest request's response changes the screen.
     */
    private int requestSeq;
    /**
     * Set when the server reports the last page or an empty page; loadPage then sends nothing.
     * Only the refresh listener clears it.
     */
    private boolean lastPageReached;
    private String token;
    /**
     * Holds just the latest page's entries and is cleared before each fill; the adapter keeps the
     * accumulated rows.
     */
    private List<Walletlog.DataBean.ServiceFeeListBean> serviceFeeList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_walletdetail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("提现明细");
        initList();
        // initList may call finish() when no token is stored; returning here skips wiring the
        // listeners and the first load.
        if (isFinishing()) return;
        detailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                    // The footer is closed and load-more re-enabled before the next page is
                    // requested, with pageNum + 1 because pageNum only advances after a successful
                    // response.
                    detailAdapter.loadMoreComplete();
                    detailAdapter.setEnableLoadMore(true);
                    loadPage(pageNum + 1);
                    // Still logs the old page number, since the request is asynchronous.
                    Logger.e(pageNum + "---------------");
            }

        }, mRvFind);  // 上拉加载更多

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重置标志位
                lastPageReached = false;
                // Clearing both the list and the adapter keeps rows from being duplicated when
                // page 1 is appended again.
                serviceFeeList.clear();
                detailAdapter.setNewData(new ArrayList<>());
                detailAdapter.setEnableLoadMore(true);
                pageNum = 1;
                // lastPageReached was cleared above; otherwise loadPage would return without
                // requesting anything.
                loadPage(pageNum);
            }
        });
        onReload();
    }

    @Override
    protected void onReload() {
        loadPage(1);
    }

    private WalletLogAdapter detailAdapter;
    private void initList() {
        mRvFind.setLayoutManager(new LinearLayoutManager(this));
        serviceFeeList = new ArrayList<>();
        detailAdapter = new WalletLogAdapter(null);
        mRvFind.setAdapter(detailAdapter);

        // "error" is the default returned when no token is stored, and it serves as the
        // not-logged-in marker.
        token = (String) SpUtils.get( this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show( "请先去登录！");
            startActivity( new Intent( this, LoginActivity.class ) );
            finish();
        }
    }

    /**
     * Requests one page and hands its result to the callback; page 1 is allowed even while another
     * request is running.
     */
    private void loadPage(final int page) {
        //防止再最后一页 下拉刷新重新获取数据
        if (lastPageReached) {
            detailAdapter.setEnableLoadMore(false);
            return;
        }
        // The last-page check comes first, so once it is reached nothing is requested until
        // refresh resets it. A scroll while a request is running is dropped; page 1 still goes out,
        // and the response of the request it replaces is ignored.
        if (loading && page != 1) return;
        // The new number is captured as final so the callback can compare it with requestSeq when
        // the response arrives.
        final int seq = ++requestSeq;
        loading =true;
        OkGo.<String>post("https://api.wallet.example/ssis/account/serviceFee/getWalletLog")
                .params("token", token)
                .params("pageNum",page)
                .params("type", "carry")
                .params("pageSize", 10)
                .execute(new ResponseCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A stale response leaves loading set; the newest request's callback
                        // clears it.
                        if (seq != requestSeq) return;
                        loading =false;
                        mSrl.setRefreshing(false); // 关闭刷新
                        Logger.e(response.body());
                        // Bodies without "resultMsg" are not parsed; the spinner stops but the
                        // list is left unchanged.
                        if (response.body().contains("resultMsg")) {
                            Walletlog walletlog = JsonUtils.fromJson(response.body(), Walletlog.class);
                            if (walletlog.getResultCode().equals("1")) {
                                // pageNum advances only on a "1" result code, so a failed
                                // load-more asks for the same page again. For example, with
                                // pageNum 2, a failure on page 3 leaves 2 and the next scroll
                                // requests 3.
                                pageNum = page;
                                if (walletlog.getData() != null && walletlog.getData().getServiceFeeList() != null) {
                                    showContent();
                                    // Both branches append the page; the last-page branch also
                                    // sets the flag and hides mRl1.
                                    if (!walletlog.getData().isLastPage()) {
                                        lastPageReached = false;
                                        serviceFeeList.clear();
                                        serviceFeeList.addAll(walletlog.getData().getServiceFeeList());
                                        detailAdapter.addData((Collection<Walletlog.DataBean.ServiceFeeListBean>) serviceFeeList);
                                        mText.setVisibility( View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);
                                    }else if (walletlog.getData().isLastPage()){
                                        lastPageReached = true;
                                        serviceFeeList.clear();
                                        serviceFeeList.addAll(walletlog.getData().getServiceFeeList());
                                        detailAdapter.addData((Collection<Walletlog.DataBean.ServiceFeeListBean>) serviceFeeList);
                                        mText.setVisibility( View.GONE);
                                        mRl1.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);

                                    }

                                    // An empty page shows the empty state and also sets
                                    // lastPageReached. For example, page 1 with zero entries shows
                                    // the empty view and blocks further loads until a refresh.
                                    if (walletlog.getData().getServiceFeeList().size() == 0) {
                                        showEmpty();
                                        setEmptyText("暂无相关明细");
                                        setEmptyIcon(R.drawable.walletempty);
                                        lastPageReached = true;
                                    }
                                }
                            } else {//提示 错误信息
                                mText.setVisibility( View.GONE);
                                // Marks the adapter's load-more footer as failed instead of ending
                                // it.
                                detailAdapter.loadMoreFail();
                                if (walletlog.getResultMsg() != null)
                                    ToastUtils.show( WalletcarrylistActivity.this,  walletlog.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // super.onError runs even for a stale response; only the screen updates
                        // below are skipped.
                        if (seq != requestSeq) return;
                        ToastUtils.show("请检查你的网络");
                        mSrl.setRefreshing(false); // 关闭刷新
                        detailAdapter.loadMoreFail();
                        // A network failure hides the list and shows mText instead.
                        mText.setVisibility( View.VISIBLE);
                        mRvFind.setVisibility(View.GONE);
                        loading =false;

                    }
                });
    }

    /**
     * 将时间转换为yyyy-MM
     */
    public String formatMonth(Date date) {
        // A new formatter is built on each call, so no formatter state is shared. It gives a
        // four-digit year and a two-digit month joined by a hyphen, in the default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date.getTime());
    }

}
