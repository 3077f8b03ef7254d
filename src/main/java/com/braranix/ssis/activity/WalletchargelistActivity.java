/*
 * Shows wallet log entries of type "charge" from a single unpaged request, through a
 * WalletChargeAdapter. initData binds views, reads the stored token and leaves for login when
 * there is none. It then wires swipe-refresh and loads once. Each successful response fills the
 * adapter, ends load-more and shows the empty state when no entries came back; failures show an
 * error toast and the error view.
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
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.WalletChargeAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Walletlog;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 充值明细
 */

public class WalletchargelistActivity extends AbsActivity {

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
    private String token;
    /**
     * Holds only the latest response's entries; the adapter keeps the displayed rows.
     */
    private List<Walletlog.DataBean.ServiceFeeListBean> chargeList;
    private WalletChargeAdapter chargeAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_walletdetail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("充值明细");
        initList();
        // initList may already have called finish(); this return skips the refresh listener and
        // the first load.
        if (isFinishing()) return;
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both the list and the adapter before reloading keeps rows from
                // appearing twice.
                chargeList.clear();
                chargeAdapter.setNewData(new ArrayList<>());
                chargeAdapter.setEnableLoadMore(true);
                loadCharges();
            }
        });
        onReload();
    }

    @Override
    protected void onReload() {
        loadCharges();
    }

    private void initList() {
        mRvFind.setLayoutManager(new LinearLayoutManager(this));
        chargeList = new ArrayList<>();
        chargeAdapter = new WalletChargeAdapter(null);
        mRvFind.setAdapter(chargeAdapter);
        // "error" is the default when no token is stored and marks the user as not logged in.
        token = (String) SpUtils.get( this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show( "请先去登录！");
            startActivity( new Intent( this, LoginActivity.class ) );
            finish();
        }

    }

    private void loadCharges(){
        // Unlike the carry list, no page number or size is sent, so the whole result of one
        // response is shown.
        OkGo.<String>post("https://api.wallet.example/ssis/account/serviceFee/getWalletLog")
                .params("token", token)
                .params("type", "charge")
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mSrl.setRefreshing(false); // 关闭刷新
                        Logger.e(response.body());
                        // Only bodies containing "resultMsg" are parsed; others just stop the
                        // refresh spinner.
                        if (response.body().contains("resultMsg")) {
                            Walletlog walletlog = JsonUtils.fromJson(response.body(), Walletlog.class);
                            // A "1" result code means success; any other code goes to the error
                            // branch.
                            if (walletlog.getResultCode().equals("1")) {
                                if (walletlog.getData() != null && walletlog.getData().getServiceFeeList() != null) {
                                    showContent();
                                    chargeList.clear();
                                    chargeList.addAll(walletlog.getData().getServiceFeeList());
                                    chargeAdapter.addData((Collection<Walletlog.DataBean.ServiceFeeListBean>) chargeList);
                                    mText.setVisibility( View.GONE);
                                    mRl1.setVisibility(View.GONE);
                                    mRvFind.setVisibility(View.VISIBLE);

                                    // Marks loading as finished with no more data, so the footer
                                    // asks for nothing further.
                                    chargeAdapter.loadMoreEnd();

                                    // Zero entries replace the content with the empty state.
                                    if (walletlog.getData().getServiceFeeList().size() == 0) {
                                        showEmpty();
                                        setEmptyText("暂无相关明细");
                                        setEmptyIcon(R.drawable.walletempty);
                                    }
                                }
                            } else {//提示 错误信息
                                mText.setVisibility( View.GONE);
                                // Marks the footer as failed; the toast appears only when the
                                // server sent a message.
                                chargeAdapter.loadMoreFail();
                                if (walletlog.getResultMsg() != null)
                                    ToastUtils.show( WalletchargelistActivity.this,  walletlog.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Unlike the carry list, there is no request counter, so every response,
                        // even an older one, updates the screen.
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                        mSrl.setRefreshing(false); // 关闭刷新
                        chargeAdapter.loadMoreFail();
                        // A network failure hides the list and shows mText instead.
                        mText.setVisibility( View.VISIBLE);
                        mRvFind.setVisibility(View.GONE);

                    }
                });
    }
}
