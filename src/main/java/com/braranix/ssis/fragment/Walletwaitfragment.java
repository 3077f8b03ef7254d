/*
 * Shows a pull-to-refresh list of service fees requested with settlement status "no" for the saved
 * login token. onCreateView binds the views, builds an empty adapter through initList, then calls
 * fetchServiceFees. Tapping the text view and pulling to refresh both repeat that pair, initList
 * first, so each load fills a fresh adapter. The network callbacks switch visibility among the
 * list, the text view and mRl1. They check mSrl for null because onDestroyView clears the bound
 * fields before a late response may arrive.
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

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.WalletDetailAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Walletdetail;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class Walletwaitfragment extends Fragment {
    private WalletDetailAdapter serviceFeeAdapter;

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_servertype, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, since it uses mRvFind and mSrl, which are null until
        // binding.
        initList();
        // The text is shown after a failed load, so tapping it retries with a new empty adapter.
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initList();
                fetchServiceFees();
            }
        });
        fetchServiceFees();
        return view;
    }

    private void initList() {
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; making a new adapter on each call drops items from an earlier load,
        // because onSuccess appends with addData.
        serviceFeeAdapter = new WalletDetailAdapter(null);
        mRvFind.setAdapter(serviceFeeAdapter);
        // Setting the listener again on each refresh replaces the previous one rather than adding
        // another.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initList();
                fetchServiceFees();
            }
        });
    }

    /**
     * Loads the service fees that are not settled yet.
     */
    private void fetchServiceFees() {
        // The default "error" stands for no saved token, and in that case no request is sent.
        String token = (String) SpUtils.get(getActivity(), "token", "error");
        if (token.equals("error")){
            ToastUtils.show(getActivity(), "请先去登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        PostRequest<String> wallet_info = OkGo.<String>post("https://api.example/ssis/taodingaccount/serviceFee/serviceFeeList")
                .params("token", token)
                .params("settlementStatus", "no");


        wallet_info.execute(new ResponseCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                // Null once onDestroyView has unbound the views, so a response arriving after that
                // is dropped.
                if (mSrl == null) {
                    return;
                }
                mSrl.setRefreshing(false);
                // A body without the text resultCode is treated as a server failure and is not
                // parsed.
                if (!response.body().contains("resultCode")) {
                    ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                    serviceFeeAdapter.loadMoreFail();
                    return;
                }
                Walletdetail body1 = JsonUtils.fromJson(response.body(), Walletdetail.class);
                // Only "1" counts as success; any other code shows the server's message and brings
                // back the text for a retry.
                if (body1.getResultCode().equals("1")) {
                    if (body1.getData() != null && body1.getData().getServiceFeeList() != null) {
                        serviceFeeAdapter.addData(body1.getData().getServiceFeeList());
                        serviceFeeAdapter.loadMoreComplete();
                        mText.setVisibility(View.GONE);
                        mRvFind.setVisibility(View.VISIBLE);
                        // An empty result still hides the text but swaps the list for the mRl1
                        // panel: a list of size 0 leaves mRl1 visible and mRvFind gone.
                        if (body1.getData().getServiceFeeList().size()==0){
                            mRl1.setVisibility(View.VISIBLE);
                            mRvFind.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.show(getActivity(), body1.getResultMsg());
                    serviceFeeAdapter.loadMoreFail();
                    mRl1.setVisibility(View.VISIBLE);
                    mRvFind.setVisibility(View.GONE);
                    mText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mSrl == null) {
                    return;
                }
                // Network failures show the retry text and hide the list, but leave mRl1 as it
                // was.
                ToastUtils.show(getActivity(), "请检查你的网络");
                mSrl.setRefreshing(false);
                serviceFeeAdapter.loadMoreFail();
                mText.setVisibility(View.VISIBLE);
                mRvFind.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the mSrl checks in the callbacks rely on.
        unbinder.unbind();
    }
}
