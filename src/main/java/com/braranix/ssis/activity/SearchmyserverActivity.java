/*
 * Lists the signed-in user's own service order items that match search filters passed in the
 * launching Intent, ten per page, in a RecyclerView with swipe-to-refresh and load-more. onCreate
 * reads the filters, builds the list through initList and requests page 1. A swipe refresh or a
 * tap on the error text rebuilds the list and requests page 1 again, while the adapter's load-more
 * callback requests pageNum + 1. loadOrders posts the stored token, zone id and filters, and its
 * callback appends rows, advances pageNum and switches between the list, the empty hint and the
 * error text.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.ServiceOrderAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Myserverlist;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchmyserverActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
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
     * Replaced on every initList call, so a refresh drops all rows shown before it.
     */
    private ServiceOrderAdapter adapter;
    /**
     * Holds the same rows that are appended to the adapter, and is reset together with it.
     */
    private List<Myserverlist.DataBean.ServiceOrdersListBean> serverOrders;
    /**
     * Last page loaded successfully. It starts at 1 and is set back to 1 on refresh or retry.
     */
    private int pageNum = 1;
    /**
     * Search filters from the launching Intent; either may be null when the extra is absent, and
     * loadOrders then leaves that parameter out.
     */
    private String serverCriteria;
    private String searchCriteria;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmyserver);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        serverCriteria = intent.getStringExtra("serverCriteria");
        searchCriteria = intent.getStringExtra("searchCriteria");
        initList();
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding the list before asking for page 1 clears the old rows, so a retry
                // does not stack page 1 under rows already shown.
                initList();
                loadOrders(1);
                // Set right after the request starts; the success callback sets pageNum to the
                // requested page again, so both paths agree on 1.
                pageNum = 1;
            }
        });
        loadOrders(1);
    }

    /**
     * Creates a fresh row list and an empty adapter, attaches them, and registers the load-more
     * and refresh listeners. It runs again on every refresh, so each refresh installs a new
     * adapter and registers the listeners on it again.
     */
    private void initList() {
        mRvFind.setLayoutManager(new LinearLayoutManager(this));
        serverOrders = new ArrayList<>();
        // Starts with no data; rows arrive only through addData in loadOrders.
        adapter = new ServiceOrderAdapter(null);
        mRvFind.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ask for the page after the last one loaded, so with pages 1 and 2 shown the next
                // load-more asks for page 3.
                loadOrders(pageNum + 1);
            }
        });
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initList();
                loadOrders(1);
                pageNum = 1;
            }
        });

    }


    /**
     * Requests one page of orders; the page number becomes pageNum only when the server reports
     * success. With no stored token it shows a toast and opens LoginActivity without sending
     * anything.
     */
    private void loadOrders(final int page) {
        // A stored token is missing when SpUtils returns the default "error".
        String token = (String) SpUtils.get(SearchmyserverActivity.this, "token", "error");
        if (token.equals("error")) {//未登录
            ToastUtils.show(SearchmyserverActivity.this, "请先去登录！");
            Intent intent = new Intent(SearchmyserverActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The zone id that SelectzoneActivity stores when an area is picked; an empty string when
        // none was chosen.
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
        OkGo.<String>post("https://apiapp.example/ssis/order/myOrderItem/queryMyOrderItemList").params(params).execute(new ResponseCallback(SearchmyserverActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner stops on every success response, even one that fails to parse as a
                // result.
                mSrl.setRefreshing(false);//结束刷新
                // A body without "resultCode" is treated as a server fault; marking load-more
                // failed lets the user trigger the same page again.
                if (response.body().contains("resultCode")) {
                    final Myserverlist myserverlist = JsonUtils.fromJson(response.body(), Myserverlist.class);
                    if (myserverlist.getResultCode().equals("1")) {//resultCode成功
                        // Advances only on result code "1", so if page 3 fails pageNum stays 2 and
                        // the next load-more asks for page 3 again.
                        pageNum = page;
                        if (myserverlist.getData() != null) {
                            if (myserverlist.getData().getServiceOrdersList() != null) {//判断是否有数据
                                // isLastPage arrives as a string: "false" keeps load-more enabled
                                // through loadMoreComplete, and "true" calls loadMoreEnd so no
                                // further pages are requested. Any other value appends nothing.
                                if (myserverlist.getData().getIsLastPage().equals("false")) {//不是最后一页
                                    serverOrders.addAll(myserverlist.getData().getServiceOrdersList());
                                    adapter.addData(myserverlist.getData().getServiceOrdersList());
                                    adapter.loadMoreComplete();
                                    mText.setVisibility(View.GONE);
                                    mRvFind.setVisibility(View.VISIBLE);
                                } else if (myserverlist.getData().getIsLastPage().equals("true")) {//最后一页
                                    serverOrders.addAll(myserverlist.getData().getServiceOrdersList());
                                    adapter.addData(myserverlist.getData().getServiceOrdersList());
                                    adapter.loadMoreEnd();
                                    mText.setVisibility(View.GONE);
                                    mRvFind.setVisibility(View.VISIBLE);
                                }
                                // Checked after the append so that an empty first page overrides
                                // the list visibility set above and shows the mRl1 hint instead.
                                if(myserverlist.getData().getIsFirstPage().equals("true")){//是第一页
                                    if(myserverlist.getData().getServiceOrdersList().size()==0){//并且没有数据
                                        mRl1.setVisibility(View.VISIBLE);//提示
                                        mRvFind.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }


                    } else {
                        ToastUtils.show(SearchmyserverActivity.this, myserverlist.getResultMsg());
                        adapter.loadMoreFail();
                    }
                } else {
                    ToastUtils.show(SearchmyserverActivity.this, "服务器异常，请稍后再试");
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Shows a network toast, stops the spinner, marks load-more failed and swaps the
                // list for mText, which the user can tap to reload from page 1.
                super.onError(response);
                ToastUtils.show(SearchmyserverActivity.this, "请检查你的网络");
                mSrl.setRefreshing(false);//刷新失败，关闭刷新图标
                adapter.loadMoreFail();//加载失败，给出提示
                mText.setVisibility(View.VISIBLE);
                mRvFind.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Back closes this screen; edit opens NewMainActivity on top of it.
     */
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
