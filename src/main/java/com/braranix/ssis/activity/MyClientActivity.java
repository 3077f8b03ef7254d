/*
 * Shows a pull-to-refresh, paged list of clients fetched through an Rx API call and drawn by
 * StationAdapter. initData builds the list and calls onReload, which shows loading and fetches
 * page 1. Pulling to refresh asks for page 1 again, and load-more asks for the page number the
 * PullRecyclerView passes in. Each result replaces the adapter's rows if it is the first page and
 * is appended otherwise; if the adapter is then empty, the empty text is shown.
 */
package com.braranix.ssis.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.braranix.model.CustomerPage;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.RecyclerViewUtils;
import com.braranix.library_base.view.PullRecyclerView;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.StationAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyClientActivity extends AbsActivity implements PullRecyclerView.OnRefreshAndLoadMoreListener {

    private StationAdapter clientAdapter;

    @Override
    protected void onReload() {
        showLoading();
        loadClients(1);
    }

    private void loadClients(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "" + page);
        // Fixed request values, all sent as strings.
        params.put("pageSize", "8");
        params.put("category", "109");
        addDisposable(ApiServiceProvider.getApiService().getClientList(params)
                .compose(RxHelper.extractData(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLoadFailed();
                    }
                }))
                .subscribe(customerPage -> showResult(customerPage)));
    }

    private void showResult(CustomerPage customerPage) {
        // The last-page flag is passed before the rows change.
        refreshData(customerPage.isLastPage);
        // The first-page flag chooses replace over append, so a refresh drops all earlier pages.
        if (customerPage.isFirstPage) {
            clientAdapter.setNewData(customerPage.customers);
        } else {
            clientAdapter.addData(customerPage.customers);
        }
        // This counts every loaded row, so an empty later page does not show the empty text while
        // earlier rows remain.
        if (clientAdapter.getData().size() == 0) {
            showEmpty();
            setEmptyText("暂无客户");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.include_pull_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("客户管理");
        showDivider();
        PullRecyclerView recyclerView = (PullRecyclerView) findView(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(RecyclerViewUtils.createLayoutManager(this));
        // The adapter starts with null data; rows come from showResult.
        clientAdapter = new StationAdapter(null);
        recyclerView.setAdapter(clientAdapter);
        recyclerView.setOnRefreshAndLoadMoreListener(this);
        onReload();
    }

    @Override
    public void onRefreshData() {
        loadClients(1);
    }

    @Override
    public void onLoadPage(int page) {
        loadClients(page);
    }
}
