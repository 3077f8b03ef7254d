/*
 * Lists the user's wallet income records for one month, fetched ten at a time by a POST that
 * carries the stored login token. initData sets up state through initState, wires load-more and
 * pull-to-refresh, then onReload fetches page 1. The month picker resets the same state and
 * reloads. The paging fields are shared between these entry points and the response callbacks.
 * requestSeq lets a callback drop responses from superseded requests, and only page 1 rebuilds the
 * header that shows the total.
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

import com.bigkoo.pickerview.TimePickerView;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.WalletRecordAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Walletlog;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * pageNum is the last page that loaded successfully and is set only in onSuccess, so load-more
 * asks for pageNum + 1 and a failed page is simply requested again. While lastPageLoaded is true,
 * loadWalletLog only disables load-more. loading blocks overlapping load-more requests but never
 * page 1. requestSeq numbers each request so that callbacks from older requests return early.
 */
public class WalletIncomeActivity extends AbsActivity {
    /**
     * 第几页
     */
    private int pageNum = 1;
    /**
     * 是否加载了最后一页
     */
    private boolean lastPageLoaded;
    /**
     * 加载中
     */
    private boolean loading;
    /**
     * 当前请求序号
     */
    private int requestSeq;
    /**
     * Created empty in initState and attached to the RecyclerView only in showHeader, so rows
     * first appear after a page-1 success.
     */
    private WalletRecordAdapter adapter;
    /**
     * Holds only the latest page's rows: it is cleared before each page is copied in, while the
     * adapter keeps the accumulated rows.
     */
    private List<Walletlog.DataBean.ServiceFeeListBean> serviceFeeList;
    /**
     * Month sent as the "date" parameter: a four-digit year, a dash and a two-digit month.
     */
    private String selectedDate;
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
     * Read from SpUtils; the default "error" marks that no login is stored.
     */
    private String token;
    /**
     * Response of the most recent successful page-1 load, used to fill the header.
     */
    Walletlog walletLog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_walletdetail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binding must come before initState, which configures mRvFind.
        ButterKnife.bind(this);
        setBackTitle("收入明细");
        setMenuText("筛选", view -> {
            showDateFilter();
        });
        initState();
        // initState calls finish() when no token is stored, and this return then skips wiring the
        // listeners and the first load.
        if (isFinishing()) return;
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The footer's loading state is ended before the call, so it does not keep
                // spinning when loadWalletLog returns without sending because a load is running or
                // the last page was reached.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                loadWalletLog(pageNum + 1,selectedDate);
            }
        }, mRvFind);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and the list, then loads page 1. Page 1 bypasses the
                // loading guard, and its new requestSeq makes any in-flight load-more response
                // stale.
                lastPageLoaded = false;
                serviceFeeList.clear();
                adapter.setNewData(new ArrayList<>());
                adapter.setEnableLoadMore(true);
                pageNum=1;
                loadWalletLog(pageNum,selectedDate);
            }
        });
        onReload();
    }

    /**
     * Month picker showing only year and month wheels, ranged from startDate to today. Picking a
     * month resets the list exactly as pull-to-refresh does and loads page 1 for that month.
     */
    private void showDateFilter() {
        Calendar currentDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        startDate.set(2015, 1, 1);
        endDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));

        //时间选择器
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Gives the same yyyy-MM form that initState builds.
                selectedDate = formatDate(date);
                ToastUtils.show(WalletIncomeActivity.this,selectedDate);
                lastPageLoaded = false;
                serviceFeeList.clear();
                adapter.setNewData(new ArrayList<>());
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadWalletLog(pageNum,selectedDate);

            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setTitleBgColor(0)
                .setBgColor(0)
                .setDate(currentDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();

    }

    /**
     * Defaults selectedDate to the current month, adds the layout manager and creates the empty
     * list and adapter, then sends the user to login and finishes when no token is stored.
     */
    private void initState() {

        Calendar c = Calendar.getInstance();
        // MONTH is zero-based, so 1 is added. A result above 9 already has two digits: index 10
        // gives "-11", while index 2 gives "-03" through the padded branch.
        if (c.get(Calendar.MONTH) + 1 > 9) {
            selectedDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        } else {
            selectedDate = c.get(Calendar.YEAR) + "-0" + (c.get(Calendar.MONTH) + 1);
        }
        mRvFind.setLayoutManager(new LinearLayoutManager(this));//设置布局管理器
        serviceFeeList = new ArrayList<>();
        adapter = new WalletRecordAdapter(null);

        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Formats the date with the default locale and time zone, creating a new formatter on each
     * call.
     */
    public String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date.getTime());
    }

    @Override
    protected void onReload() {
        // Always page 1 for the current selectedDate; initData also calls it for the first fetch.
        loadWalletLog(1, selectedDate);
    }

    /**
     * The pageNum parameter shadows the field. The field changes only when a response for this
     * page succeeds.
     */
    private void loadWalletLog(int pageNum, String date) {
        if (lastPageLoaded) {
            adapter.setEnableLoadMore(false);
        } else {
            // A load-more issued while another load is running is dropped, but page 1 from refresh
            // or a month change always sends.
            if (!loading || pageNum == 1) {
                loading = true;
                // Any later request increments requestSeq, which makes this callback's seq stale.
                final int seq = ++requestSeq;

                OkGo.<String>post("https://api.example/ssis/taodingaccount/serviceFee/getWalletLog")
                        .params("token", token)
                        .params("pageNum", pageNum)
                        .params("pageSize", 10)
                        .params("date", date)
                        .params("type", "income")
                        .execute(new ResponseCallback(this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // A stale response is ignored, leaving the loading flag and
                                // refresh spinner to the newer request.
                                if (seq != requestSeq) {
                                    return;
                                }
                                Logger.e(response.body()+date);
                                loading = false;
                                mSrl.setRefreshing(false);
                                // Only bodies containing the key resultMsg are parsed; any other
                                // body leaves the view unchanged.
                                if (response.body().contains("resultMsg")) {
                                    final Walletlog wallet = JsonUtils.fromJson(response.body(), Walletlog.class);
                                    // resultCode "1" means success. Any other code marks load-more
                                    // failed and shows the server's resultMsg if one is present.
                                    if (wallet.getResultCode().equals("1")) {
                                        if (wallet.getData() != null && wallet.getData().getServiceFeeList() != null) {
                                            showContent();
                                            // Committing the page number only here means the next
                                            // load-more continues from the last page that actually
                                            // arrived.
                                            WalletIncomeActivity.this.pageNum = pageNum;
                                            if (pageNum == 1) {
                                                walletLog = wallet;
                                                showHeader(walletLog);
                                            }
                                            // Both branches append this page's rows. The last-page
                                            // branch also sets lastPageLoaded, so further
                                            // load-more calls stop, and it hides mRl1.
                                            if (!wallet.getData().isLastPage()) {
                                                //并没有加载到最后一页
                                                lastPageLoaded = false;
                                                serviceFeeList.clear();
                                                serviceFeeList.addAll(wallet.getData().getServiceFeeList());
                                                adapter.addData((Collection) serviceFeeList);
                                                mText.setVisibility(View.GONE);
                                                mRvFind.setVisibility(View.VISIBLE);
                                            } else if (wallet.getData().isLastPage()) {
                                                lastPageLoaded = true;

                                                serviceFeeList.clear();
                                                serviceFeeList.addAll(wallet.getData().getServiceFeeList());
                                                adapter.addData((Collection) serviceFeeList);
                                                mText.setVisibility(View.GONE);
                                                mRl1.setVisibility(View.GONE);
                                                mRvFind.setVisibility(View.VISIBLE);

                                            }

                                            // An empty page shows the empty state and stops
                                            // paging, even when the server did not flag it as the
                                            // last page.
                                            if (wallet.getData().getServiceFeeList().size() == 0) {
                                                showEmpty();
                                                setEmptyText("暂无相关明细");
                                                setEmptyIcon(R.drawable.walletempty);
                                                lastPageLoaded = true;
                                            }
                                        }
                                    } else {
                                        mText.setVisibility(View.GONE);
                                        // loadMoreFail lets the user retry from the list footer.
                                        adapter.loadMoreFail();
                                        if (wallet.getResultMsg() != null) {
                                            ToastUtils.show(WalletIncomeActivity.this, wallet.getResultMsg());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // super.onError runs before the stale check, so stale errors still
                                // reach the base callback.
                                if (seq != requestSeq) {
                                    return;
                                }
                                ToastUtils.show("请检查你的网络");
                                mSrl.setRefreshing(false);
                                adapter.loadMoreFail();
                                // A network error swaps the list for the mText message until a
                                // later success hides it again.
                                mText.setVisibility(View.VISIBLE);
                                mRvFind.setVisibility(View.GONE);
                                loading = false;

                            }
                        });
            }
        }
    }

    private void showHeader(Walletlog wallet) {
        // Replaces any earlier header with a freshly inflated one and re-attaches the adapter,
        // which is how the list first gets its adapter.
        adapter.removeAllHeaderView();
        View v = View.inflate(this, R.layout.head_walletincome, null);
        adapter.addHeaderView(v);//添加头部 (header)
        mRvFind.setAdapter(adapter);//给RecyclerView设置adapter

        TextView text=(TextView) v.findViewById(R.id.income);
        // When the total is null, the header keeps the layout's default text.
        if (wallet.getData().getTotalAccount()!=null){
            text.setText(wallet.getData().getTotalAccount());
        }
    }


}
