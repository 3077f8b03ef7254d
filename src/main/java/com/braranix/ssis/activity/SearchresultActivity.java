/*
 * Shows service order items that match search filters from the launching Intent, ten per page, in
 * a ListView that loads the next page when scrolled to the bottom. onCreate installs the scroll
 * listener, requires a stored token and then requests page 1. loadOrders sets isLoading for the
 * life of a request. Its success callback records the page, updates isLastPage, and either
 * replaces the rows (page 1) or appends them and restores the scroll position. The scroll listener
 * reads isLoading, isLastPage and pageNum to decide whether to request pageNum + 1.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.ServerAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Serverorder;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class SearchresultActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private String token;
    private String serverCriteria;
    private String searchCriteria;
    ServerAdapter adapter;
    /**
     * Updated on every scroll event; after an append it is used to put the list back where the
     * user stopped.
     */
    private int lastVisiblePosition;//最后可见item的位置
    private int pageNum = 1;
    /**
     * Stops a second request from starting while one is still in flight.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;//是否是最后一页
    /**
     * The same list is handed to ServerAdapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    ArrayList<Serverorder.DataBean.ServiceOrdersListBean> serverOrders = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        serverCriteria = intent.getStringExtra("serverCriteria");
        searchCriteria = intent.getStringExtra("searchCriteria");
        // The next page loads only when more pages exist, scrolling has stopped, no request is
        // running and the last row is visible. For example, with 10 rows and row 9 visible, 9 ==
        // 10 - 1, so page 2 is requested.
        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isLastPage) {//如果不是最后一页
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//停止滚动
                        if (!isLoading && view.getLastVisiblePosition() == view.getCount() - 1) {//最后一个是完全可见的
                            loadOrders(pageNum + 1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last row on screen: first row 5 with 5 rows visible gives 9.
                lastVisiblePosition = firstVisibleItem+visibleItemCount-1;
            }
        });
        // Checked before any request; finish removes this screen so that back from login does not
        // return to an empty list.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {//未登录
            ToastUtils.show("请先去登录！");
            Intent intent2 = new Intent(SearchresultActivity.this, LoginActivity.class);
            startActivity(intent2);
            finish();
            return;
        }
        loadOrders(1);
    }


    private void loadOrders(final int page) {

        // Cleared again in both callbacks, so a failed request does not block later scroll loads.
        isLoading = true;
        String zoneId = (String) SpUtils.get(this, "zoneId", "");
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageNum", page);
        params.put("zoneID", zoneId);
        params.put("pageSize", "10");
        if (serverCriteria != null) {
            params.put("serverCriteria", serverCriteria);
        }
        if (searchCriteria != null) {
            params.put("searchCriteria", searchCriteria);
        }
        OkGo.<String>post("https://apiapp.example/ssis/order/unauthorized/queryOrderdItemList").params(params).execute(new ResponseCallback(SearchresultActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                isLoading = false;
                // Set before the body is parsed, so any body that reaches this callback counts as
                // a loaded page.
                pageNum = page;
                final Serverorder serverorder = JsonUtils.fromJson(response.body(), Serverorder.class);
                // isLastPage arrives as the string "true" or "false"; any other value leaves the
                // previous flag in place.
                if (serverorder.getData().isLastPage.equals("false")) {
                    isLastPage = false;
                } else if (serverorder.getData().isLastPage.equals("true")) {
                    isLastPage = true;
                    ToastUtils.show("已请求全部数据");
                }
                // Created once over the shared serverOrders list; later pages only change that
                // list.
                if (adapter == null) {
                    adapter = new ServerAdapter(serverOrders);
                }
                // Page 1 replaces the rows and attaches the adapter. Later pages append, notify,
                // and call setSelection with the saved position: if rows 0–9 were showing, item 9
                // moves to the top, so the user sees the old end followed by the new rows.
                if (page == 1) {//第一次请求
                    // An empty first page shows mLlEmpty; the adapter is still attached with no
                    // rows.
                    if(serverorder.getData().getServiceOrdersList().size()==0){
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                    serverOrders.clear();
                    serverOrders.addAll(serverorder.getData().getServiceOrdersList());
                    mLv.setAdapter(adapter);
                } else if (page > 1) {
                    serverOrders.addAll(serverorder.getData().getServiceOrdersList());
                    adapter.notifyDataSetChanged();
                    mLv.setSelection(lastVisiblePosition);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Clearing the flag lets the next idle scroll at the bottom retry pageNum + 1.
                isLoading = false;
                ToastUtils.show("请检查你的网络");
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(this, NewMainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
