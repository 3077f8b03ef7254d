/*
 * Shows a paginated list of wallet records for one "yyyy-MM" month, with a summary header, on a
 * pull-to-refresh RecyclerView. Every load goes through loadPage, which posts the stored token,
 * page number, page size and month, then appends the returned records to the adapter. Swipe
 * refresh, the month filter and onReload all clear the shared state (page, lastPage, adapter data)
 * and restart at page 1. Load-more asks for page + 1. A request counter drops responses that
 * arrive after a newer request has started. initState must run before any of this, because it
 * creates the adapter and list and reads the token.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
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
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WalletdetailActivity extends AbsActivity {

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
     * The page that last loaded successfully. It is set in onSuccess only, so a failed load-more
     * asks for the same page again.
     */
    private int page = 1;
    private String month;
    private String token;
    /**
     * Set once the server reports its last page or an empty list; while it is true, loadPage only
     * turns off load-more.
     */
    private boolean lastPage;
    /**
     * True while a request is in flight; stops load-more from starting a second request, though
     * page-1 loads ignore it.
     */
    private boolean loading;
    /**
     * Raised by each request. A callback whose captured sequence no longer matches was overtaken
     * by a newer request and does nothing.
     */
    private int requestSeq;
    private WalletRecordAdapter adapter;
    /**
     * Holds only the records of the most recent response. It is cleared before each fill, while
     * the adapter keeps everything loaded so far.
     */
    private List<Walletlog.DataBean.ServiceFeeListBean> serviceFeeList;
    private float incomeAmount;
    private float carryAmount;
    private float chargeAmount;
    PieChart pieChart;
    Walletlog walletLog;

    @Override
    protected void onReload() {
        loadPage(1, month);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_walletdetail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("钱包明细");
        setMenuText("筛选", v -> showDateFilter());
        initState();
        // initState finishes the activity when no token is stored, so the listeners and the first
        // load are skipped in that case.
        if (isFinishing()) return;
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the previous load-more as complete before the next page is requested, so
                // the footer can trigger again later.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                loadPage(page + 1, month);
            }
        }, mRvFind);
        // Pull-to-refresh resets paging and the displayed list, then reloads page 1 of the
        // currently selected month.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastPage = false;
                serviceFeeList.clear();
                adapter.setNewData(new ArrayList<>());
                adapter.setEnableLoadMore(true);
                page = 1;
                loadPage(1, month);
            }
        });
        onReload();
    }


    /**
     * Opens a year-and-month picker limited to dates up to today; choosing a month resets paging
     * exactly as a refresh does and loads that month's page 1.
     */
    private void showDateFilter() {
        /**
         * 添加月份选择器
         */
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2015, 1, 1);
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // Only the first two flags are true, so the picker shows only the year and month columns.
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // formatMonth gives the same zero-padded form that initState builds, so the
                // server's date parameter keeps one shape.
                month = formatMonth(date);
                ToastUtils.show(WalletdetailActivity.this, month);
                lastPage = false;
                serviceFeeList.clear();
                adapter.setNewData(new ArrayList<>());
                adapter.setEnableLoadMore(true);
                page = 1;
                loadPage(page, month);
            }
        }).setType(type).setCancelText("取消").setSubmitText("确定")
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
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    /**
     * Replaces any header with a pie-chart header and draws up to three slices from the stored
     * walletLog. The slices are values as percentages of their total, with the amounts in their
     * labels.
     */
    private void showPieChart() {
        adapter.removeAllHeaderView();
        View head = View.inflate(this, R.layout.head_wallet, null);
        pieChart = (PieChart) head.findViewById(R.id.mPieChart);
        adapter.addHeaderView(head);
        mRvFind.setAdapter(adapter);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // 添加一个选择监听器
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }

        });
        /*
         * 设置饼图的数据
         */
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each slice is added only when its condition is met, so the chart can have fewer than
        // three entries.
        if(walletLog.getData().getWillAccount()!=null){
            entries.add(new PieEntry(incomeAmount, "收入"+walletLog.getData().getTotalAccount()));
        }
        if (walletLog.getData().getCarryMoney() != null) {
            entries.add(new PieEntry(carryAmount, "取现"+walletLog.getData().getCarryMoney()));
        }
        if (walletLog.getData().getCarryMoney() != null) {
            entries.add(new PieEntry(chargeAmount, "充值"+walletLog.getData().getChargeMoney()));
        }
        // setupPieData needs pieChart to be assigned already, which the header inflation above
        // does.
        setupPieData(entries);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // 获取图例
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // 设置标签显示。
        pieChart.setEntryLabelColor(Color.WHITE);
        // A text size of 0 hides the slice labels on the chart; the amounts still appear in the
        // legend entries.
        pieChart.setEntryLabelTextSize(0);

    }




    /**
     * Sets the default month to the current one, creates the adapter and the backing list, and
     * reads the stored token.
     */
    private void initState() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. A month below 10 is padded by hand: index 2
        // gives 3, which becomes "-03", while index 9 gives "-10".
        if ((selectedDate.get(Calendar.MONTH) + 1) > 9) {
            month = selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1);
        } else {
            month = selectedDate.get(Calendar.YEAR) + "-0" + (selectedDate.get(Calendar.MONTH) + 1);
        }
        mRvFind.setLayoutManager(new LinearLayoutManager(this));
        serviceFeeList = new ArrayList<>();
        // The adapter starts with no data. Records are appended later through addData.
        adapter = new WalletRecordAdapter(null);

        // "error" is the default returned when no token is stored, which is why it is treated as
        // not logged in.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    /**
     * Builds one data set labelled with the selected month and applies it to pieChart, then
     * redraws the chart.
     */
    private void setupPieData(ArrayList<PieEntry> entries) {
        PieDataSet pieDataSet = new PieDataSet(entries, month + "账单");

        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);

        // If there are more entries than colors, MPAndroidChart reuses the colors in order.
        ArrayList<Integer> colors = new ArrayList<>();
        //设置颜色
        colors.add(getResources().getColor(R.color.text_money));
        colors.add(getResources().getColor(R.color.clean));
        colors.add(getResources().getColor(R.color.blue));
        colors.add(ColorTemplate.getHoloBlue());
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        //设置标签颜色白色
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);

        // 撤消所有的亮点
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Does nothing except disable load-more once the last page has been reached. Otherwise it
     * starts a request unless one is already running.
     */
    private void loadPage(int pg, String mn) {
        if (lastPage) {
            adapter.setEnableLoadMore(false);
        } else {
            // A page-1 request may start while another is in flight. The sequence check then makes
            // the older response be ignored.
            if (!loading || pg == 1) {
                loading = true;
                final int seq = ++requestSeq;
                PostRequest postRequest = OkGo.post("https://apiapp.example/ssis/taodingaccount/serviceFee/getWalletLog")
                        .params("token", token)
                        .params("pageNum", pg)
                        .params("pageSize", 10)
                        .params("date", mn);
                postRequest.execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        com.orhanobut.logger.Logger.e(response.body());
                        // A stale response returns before it resets loading or the refresh
                        // spinner, so the state of the newer request is left alone.
                        if (seq != requestSeq) return;
                        loading = false;
                        mSrl.setRefreshing(false);
                        String mdata = response.body();
                        // A body without "resultMsg" is not parsed. Only loading and the spinner
                        // are reset for it.
                        if (mdata.contains("resultMsg")) {
                            Walletlog walletlog = JsonUtils.fromJson(response.body(), Walletlog.class);
                            if (walletlog.getResultCode().equals("1")) {
                                if (walletlog.getData() != null && walletlog.getData().getServiceFeeList() != null) {
                                    //初始化数据成功，没有error control ,show content
                                    showContent();
                                    // The page is recorded only after a valid response. For
                                    // example, if page 2 fails, page stays 1 and the next scroll
                                    // requests page 2 again.
                                    page = pg;
                                    // The summary header is rebuilt only from page 1, so the
                                    // totals belong to the first response for the month.
                                    if (pg == 1) {
                                        walletLog = walletlog;
                                        setupSummaryHeader(walletLog);
                                    }
                                    if (!walletlog.getData().isLastPage()) {
                                        lastPage = false;

                                        // Both branches append the new page to what the adapter
                                        // already holds; they differ only in lastPage and in
                                        // hiding mRl1.
                                        serviceFeeList.clear();
                                        serviceFeeList.addAll(walletlog.getData().getServiceFeeList());
                                        adapter.addData(serviceFeeList);
                                        mText.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);
                                    } else if (walletlog.getData().isLastPage()) {
                                        lastPage = true;
                                        serviceFeeList.clear();
                                        serviceFeeList.addAll(walletlog.getData().getServiceFeeList());
                                        adapter.addData(serviceFeeList);
                                        mText.setVisibility(View.GONE);
                                        mRl1.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);
                                    }
                                    //判断有无数据
                                    if (walletlog.getData().getServiceFeeList().size() == 0) {
                                        mRl1.setVisibility(View.VISIBLE);
                                        mRvFind.setVisibility(View.GONE);
                                        lastPage = true;
                                    }
                                }
                            } else {
                                //出错控制
                                mText.setVisibility(View.GONE);
                                // A result code other than "1" lets the load-more footer offer a
                                // retry and shows the server's message when there is one.
                                adapter.loadMoreFail();
                                if (walletlog.getResultMsg() != null) {
                                    ToastUtils.show(WalletdetailActivity.this, walletlog.getResultMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A stale error is ignored, so it cannot hide the list shown by a newer
                        // successful request.
                        if (seq != requestSeq) return;
                        ToastUtils.show("请检查你的网络");
                        mSrl.setRefreshing(false);
                        adapter.loadMoreFail();
                        // mText is shown on network failure and hidden again by the next
                        // successful load.
                        mText.setVisibility(View.VISIBLE);
                        mRvFind.setVisibility(View.GONE);
                        loading = false;
                    }
                });
            }

        }
    }

    /**
     * Replaces every adapter header with a summary header that shows the month and the three
     * totals. A total that is null leaves its TextView with the layout's default text.
     */
    private void setupSummaryHeader(Walletlog walletlog) {
        adapter.removeAllHeaderView();
        View head2 = View.inflate(this, R.layout.head_wallet2, null);
        adapter.addHeaderView(head2);
        // The adapter is set on the RecyclerView again after the header is swapped.
        mRvFind.setAdapter(adapter);
        TextView tin = (TextView) head2.findViewById(R.id.tv_in);
        TextView tout = (TextView) head2.findViewById(R.id.tv_out);
        TextView tcharge = (TextView) head2.findViewById(R.id.tv_charge);
        TextView text_month = (TextView) head2.findViewById(R.id.tv_month);
        text_month.setText(month + "账单");
        if (walletlog.getData().getTotalAccount() != null) {
            tin.setText(walletlog.getData().getTotalAccount());
        }
        if (walletlog.getData().getCarryMoney() != null) {
            tout.setText(walletlog.getData().getCarryMoney());
        }
        if (walletlog.getData().getChargeMoney() != null) {
            tcharge.setText(walletlog.getData().getChargeMoney());
        }
    }

    /**
     * Formats a date as a zero-padded year and month; a July date, for example, becomes "yyyy-07".
     */
    public String formatMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date.getTime());
    }
}
