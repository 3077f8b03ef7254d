/*
 * Shows a paged list of the wallet's income records for one month, with that month's total above
 * the list. The month is kept in selectedMonth as a "yyyy-MM" string, starting as the current
 * month and changed through the toolbar's date picker. A month change or a refresh clears the
 * adapter and requests page 1. Load-more requests later pages and appends them. Results come back
 * through onRecordsLoaded or onError.
 */
package com.braranix.ssis.module.mine.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.NumberUtil;
import com.braranix.library_base.widget.PullRecyclerView;
import com.braranix.library_domain.response.WalletRecordResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.wallet.WalletIncomeAdapter;
import com.braranix.ssis.contract.WalletDetailContract;
import com.braranix.ssis.presenter.WalletDetailPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WalletIncomeActivity extends AbsActivity implements PullRecyclerView.OnRefreshAndLoadMoreListener, WalletDetailContract.DetailView {

    private WalletIncomeAdapter adapter;

    private WalletDetailContract.Presenter presenter;
    /**
     * Sent with every request. setupList and formatDate both produce the "yyyy-MM" form, so the
     * value looks the same whichever one set it.
     */
    private String selectedMonth;

    PullRecyclerView recyclerView;
    private TextView totalMoneyText;

    @Override
    protected void loadData() {
        // Relies on the adapter and selectedMonth, which setupList creates, so init calls it only
        // after setupList.
        loadPage(1, selectedMonth);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        setToolbarTitle("");
        initToolbar();
        setToolbarAction("", view -> showDatePicker());
        // The presenter must exist before loadData runs at the end of init.
        presenter = new WalletDetailPresenterImpl(context, lifecycleProvider(), this);
        setupList();

        showPageLoading();

        loadData();
    }

    @Override
    protected void initListener() {
        recyclerView.setOnRefreshAndLoadMoreListener(this);
    }


    private void initViews() {
        recyclerView = (PullRecyclerView) findView(R.id.rv_find);
        totalMoneyText = (TextView) findView(R.id.tv_total_money);
    }

    /**
     * The picker shows only year and month, the first two setType flags. It opens on today and is
     * limited to the span from the first day of a fixed start year up to today.
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(2015, 0, 1);
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        new TimePickerView.Builder(this, (date, v) -> {
            //选中事件回调
            selectedMonth = formatDate(date);
            // A picked month replaces the list: the shown rows are cleared, then page 1 is
            // requested for that month.
            recyclerView.setRefresh(true);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            loadPage(1, selectedMonth);
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(0)
                .setBgColor(0)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    private void setupList() {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, so index 2 gives 3; that is not above 9, so it is padded to "-03".
        // Index 10 gives 11 with no padding, matching the MM of formatDate.
        if (calendar.get(Calendar.MONTH) + 1 > 9) {
            selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            selectedMonth = calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletIncomeAdapter();
        recyclerView.setAdapter(adapter);

        // This view, with its own text and icon, is handed to the adapter to show when there are
        // no records.
        View view = LayoutInflater.from(context).inflate(R.layout.include_empty, null);
        view.setVisibility(View.VISIBLE);
        TextView txt = (TextView) view.findViewById(R.id.empty_txt);
        ImageView icon = (ImageView) view.findViewById(R.id.empty_icon);
        txt.setText("暂无相关明细");
        icon.setImageResource(R.drawable.walletempty);
        adapter.setEmptyView(view);
    }

    /**
     * Clears the shown rows before requesting, which suits a fresh first page. onLoadMore calls
     * the presenter directly so existing rows stay.
     */
    private void loadPage(int page, String selectedDateTime) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        presenter.loadRecords(page, selectedDateTime, "income");
    }

    public String formatDate(Date DateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // DateFormat.format accepts a Number as milliseconds, so the boxed time formats the same
        // as the Date itself.
        String formatDate = dateFormat.format(((Long) DateTime.getTime()));
        return formatDate;
    }

    @Override
    public void onRefresh() {
        loadPage(1, selectedMonth);
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Keeps the current rows, unlike onRefresh; onRecordsLoaded appends the returned page.
        presenter.loadRecords(currentPage, selectedMonth, "income");
    }

    @Override
    public void setPresenter(@NonNull WalletDetailContract.Presenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        // The page-wide error view appears only when the list holds at most one item. With more
        // rows already shown, a failed load changes nothing visible.
        if (adapter.getItemCount() <= 1) {
            showPageError();
        }
    }

    @Override
    public void onRecordsLoaded(WalletRecordResponse incomeDmo) {
        showPageContent();
        // A null response still switches to the content view but leaves the total and the rows
        // unchanged.
        if (incomeDmo != null) {
            totalMoneyText.setText(NumberUtil.formatMoney(incomeDmo.getTotalMoney()));
            adapter.addData(incomeDmo.getRecords());
            recyclerView.finishLoad(incomeDmo.getPageCount());
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_income_detail;
    }

}
