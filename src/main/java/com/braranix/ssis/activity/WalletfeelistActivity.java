/*
 * Shows a paginated list of service fees for one year-month, with a header that shows the amount
 * from the first page's response. Pull-to-refresh and the month picker both reset the list and
 * request page 1. The adapter's load-more callback requests the next page. Every request goes
 * through loadFeeList, which shares the loading, lastPage, pageNum and requestSeq fields with its
 * callbacks. Those fields keep load-more requests from overlapping, drop stale responses and stop
 * paging after the last page. initState must run before anything else, because it builds the
 * adapter and the list and may finish the screen when no token is saved.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.braranix.ssis.adapter.WalletDetailAdapter;
import com.braranix.ssis.bean.Walletdetail;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class WalletfeelistActivity extends AbsActivity {
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.rv_find)
    RecyclerView mRvFind;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.text)
    TextView mText;
    private WalletDetailAdapter adapter;

    /**
     * Holds only the page from the most recent successful response: it is cleared and refilled
     * each time, then appended to the adapter, which keeps all pages.
     */
    private List<Walletdetail.DataBean.ServiceFeeListBean> feeList;

    private Walletdetail walletDetail;

    private String token;
    private boolean lastPage;
    private boolean loading;
    /**
     * Incremented by every request that is sent. Each callback captures its own value and ignores
     * its response if a newer request was sent since. For example, a refresh (seq 6) during a
     * page-3 load (seq 5) makes the page-3 reply be discarded.
     */
    private int requestSeq;
    /**
     * Last page loaded successfully; it is updated only in the success callback, so a failed
     * load-more requests the same page number again.
     */
    private int pageNum = 1;
    /**
     * Month filter in yyyy-MM form sent as the date parameter; initState sets it to the current
     * month and the picker replaces it.
     */
    private String date;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_walletdetail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("待结算");
        setMenuText("筛选", v -> showDateFilter());
        /* 1.初始化 */
        initState();
        // initState finishes the screen when no token is saved; returning here skips the listeners
        // and the initial request.
        if (isFinishing()) return;
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // Asks for the page after the last successful one; loadFeeList drops this call
                // while another request is running.
                loadFeeList(pageNum + 1, date);
                Logger.e(pageNum + "---------------");
            }
        }, mRvFind);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting lastPage, the lists, load-more and pageNum together before a page-1
                // request lets paging restart from scratch; the same reset runs after a month is
                // picked.
                lastPage = false;
                feeList.clear();
                adapter.setNewData(new ArrayList<>());
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadFeeList(1, date);
            }
        });
        onReload();
    }

    @Override
    protected void onReload() {
        loadFeeList(1, date);
    }

    private void showDateFilter() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here means February; the picker's range runs
        // from this date to today.
        startDate.set(2015, 1, 1);
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selected, View v) {//选中事件回调
                // formatDate gives the same yyyy-MM form that initState builds, so the server gets
                // one date format whichever path set it.
                date = formatDate(selected);
                ToastUtils.show(WalletfeelistActivity.this, date);
                lastPage = false;
                feeList.clear();
                adapter.setNewData(new ArrayList<>());
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadFeeList(1, date);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("选择日期")//标题
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(0)
                .setBgColor(0)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel( "年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();


    }

    //当前年月
    private void initState() {
        Calendar c = Calendar.getInstance();
        //当前系统年月
        if ((c.get(Calendar.MONTH) + 1) > 9) {
            date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        } else {
            date = c.get(Calendar.YEAR) + "-0" + (c.get(Calendar.MONTH) + 1);
        }
        mRvFind.setLayoutManager(new LinearLayoutManager(this));
        feeList = new ArrayList<>();
        // Starts with no data; the adapter is attached to the RecyclerView only in addHeaderView,
        // after the first page loads successfully.
        adapter = new WalletDetailAdapter(null);
        // "error" is the default that means no token has been saved.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * 分页加载服务费列表
     */
    private void loadFeeList(int pageNum, String date) {
        // Once the last page has arrived, calls only turn load-more off and send no request, until
        // a refresh or a new month resets lastPage.
        if (lastPage) {
            adapter.setEnableLoadMore(false);
        } else {
            // Only later pages are blocked while a request is running; a page-1 request always
            // goes out, and requestSeq then makes it replace any older request.
            if (loading && pageNum != 1) {
                return;
            }
            final int seq = ++requestSeq;
            loading = true;
            PostRequest<String> post = OkGo.<String>post("https://api.app.example/ssis/account/serviceFee/serviceFeeList")
                    .params("token", token)
                    .params("pageNum", pageNum)
                    .params("pageSize", 10)
                    .params("date", date)
                    .params("type", "N");

            post.execute(new ResponseCallback(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    // A stale reply leaves loading untouched, because the newer request still owns
                    // it.
                    if (seq != requestSeq) return;
                    loading = false;
                    mSrl.setRefreshing(false);
                    Logger.e(response.body() + "--" + WalletfeelistActivity.this.date);
                    //解析list
                    if (response.body().contains("resultMsg")) {
                        walletDetail = JsonUtils.fromJson(response.body(), Walletdetail.class);
                        if (walletDetail.getResultCode().equals("1")) {
                            if (walletDetail.getData() != null && walletDetail.getData().getServiceFeeList() != null) {
                                WalletfeelistActivity.this.showContent();
                                // pageNum here is the parameter of this request, which is copied
                                // into the field only on success.
                                WalletfeelistActivity.this.pageNum = pageNum;
                                if (pageNum == 1) {
                                    // addHeaderView removes old headers first, so a refresh or a
                                    // new month does not stack headers.
                                    addHeaderView();//添加头部，只调用一次
                                }
                                // Both branches append just this page. Only the last-page branch
                                // hides mRl1 and sets lastPage, so the next load-more request is
                                // not sent.
                                if (!walletDetail.getData().isLastPage()) {
                                    lastPage = false;
                                    feeList.clear();
                                    feeList.addAll(walletDetail.getData().getServiceFeeList());
                                    adapter.addData((Collection<Walletdetail.DataBean.ServiceFeeListBean>) feeList);
                                    mText.setVisibility(View.GONE);
                                    mRvFind.setVisibility(View.VISIBLE);
                                } else if (walletDetail.getData().isLastPage()) {
                                    lastPage = true;
                                    feeList.clear();
                                    feeList.addAll(walletDetail.getData().getServiceFeeList());
                                    adapter.addData((Collection<Walletdetail.DataBean.ServiceFeeListBean>) feeList);
                                    mText.setVisibility(View.GONE);
                                    mRl1.setVisibility(View.GONE);
                                    mRvFind.setVisibility(View.VISIBLE);
                                }
                                // An empty page also counts as the end, even when the server says
                                // more pages remain.
                                if (walletDetail.getData().getServiceFeeList().size() == 0) {
                                    lastPage = true;
                                }
                            }
                        } else {
                            mText.setVisibility(View.GONE);
                            // A result code other than "1" marks load-more as failed, so the
                            // adapter can retry, and shows the server's message.
                            adapter.loadMoreFail();
                            ToastUtils.show(WalletfeelistActivity.this, walletDetail.getResultMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The parent callback runs before the stale check, so its error handling runs
                    // even for superseded requests.
                    super.onError(response);
                    if (seq != requestSeq) return;
                    ToastUtils.show(WalletfeelistActivity.this, "请检查你的网络");
                    mSrl.setRefreshing(false);
                    adapter.loadMoreFail();
                    mText.setVisibility(View.VISIBLE);
                    mRvFind.setVisibility(View.GONE);
                    loading = false;
                }
            });

        }

    }

    /**
     * Needs walletDetail from the current response. It also sets the adapter on the RecyclerView,
     * so rows first appear after this call.
     */
    private void addHeaderView() {
        adapter.removeAllHeaderView();
        View view1 = View.inflate(this, R.layout.head_walletfeelist, null);
        TextView mRemark = (TextView) view1.findViewById(R.id.tv_remark);
        TextView mWill = (TextView) view1.findViewById(R.id.tv_will);
        // Appending an empty string turns the amount into text, whatever its type.
        mWill.setText(walletDetail.getData().getWillAccount() + "");
        mRemark.setSelected(true);
        mRemark.setText("请准备好本月入账服务费等额的发票，邮寄到示例网，财务收到发票后一周内在进行打款。。。");
        adapter.addHeaderView(view1);
        mRvFind.setAdapter(adapter);
    }

    /**
     * Creates a new formatter on each call with the default locale; only year and month are kept,
     * matching the picker, which shows only those two wheels.
     */
    public String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(date.getTime());
    }
}
