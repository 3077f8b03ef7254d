/*
 * Shows a list of settled service fees fetched for the logged-in user, with pull-to-refresh and a
 * tap-to-retry text. onCreateView binds the views, builds an empty list adapter and starts
 * loadServiceFees. Refresh and retry both rebuild the adapter before reloading, so each load
 * appends to an empty list. Each reply decides which of the list, the empty-state layout mRl1 and
 * the retry text is visible. Without a stored token the user is sent to the login screen and no
 * request is made.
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
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.adapter.WalletDetailAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Walletdetail;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class Walletincomefragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.rv_find)
    RecyclerView mRvFind;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    /**
     * Replaced by a new empty adapter on every initViews call, which is why loadServiceFees can
     * append with addData without duplicating rows.
     */
    private WalletDetailAdapter adapter;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_servertype, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // mText also serves as the retry control that is shown after a network error.
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
                loadServiceFees();
            }
        });
        loadServiceFees();
        return view;
    }

    private void initViews() {
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WalletDetailAdapter(null);
        mRvFind.setAdapter(adapter);
        // Set again on each initViews call, where the new listener replaces the old one.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initViews();
                loadServiceFees();
            }
        });
    }

    private void loadServiceFees() {
        // The string error is the default when no token is stored, so it marks a logged-out user.
        String token = (String) SpUtils.get(getActivity(), "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(getActivity(), "请先去登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        PostRequest<String> serviceFeeStringPostRequest = OkGo.<String>post("https://apiapp.powerhub.example/ssis/taodingaccount/serviceFee/serviceFeeList")
                .params("token", token)
                .params("settlementStatus", "yes");
        serviceFeeStringPostRequest.execute(new ResponseCallback(getActivity()) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply that arrives after onDestroyView finds the bound fields null and
                        // changes nothing.
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.setRefreshing(false);
                        // A body that lacks the text resultCode is treated as a server fault and
                        // is not parsed.
                        if (response.body().contains("resultCode")) {
                            Walletdetail walletdetail = JsonUtils.fromJson(response.body(), Walletdetail.class);
                            if (walletdetail.getResultCode().equals("1")) {
                                if (walletdetail.getData() != null && walletdetail.getData().getServiceFeeList() != null) {
                                    // addData appends to the fresh adapter built by the latest
                                    // initViews call.
                                    adapter.addData(walletdetail.getData().getServiceFeeList());
                                    adapter.loadMoreEnd();
                                    mText.setVisibility(View.GONE);
                                    mRvFind.setVisibility(View.VISIBLE);
                                    // An empty list replaces the list view with the mRl1
                                    // empty-state layout.
                                    if (walletdetail.getData().getServiceFeeList().size() == 0) {
                                        mRl1.setVisibility(View.VISIBLE);
                                        mRvFind.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Any result code other than 1 shows the server's message and the
                                // empty-state layout, not the retry text.
                                ToastUtils.show(getActivity(), walletdetail.getResultMsg());
                                adapter.loadMoreFail();
                                mRl1.setVisibility(View.VISIBLE);
                                mRvFind.setVisibility(View.GONE);
                                mText.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                            adapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mSrl == null) {
                            return;
                        }
                        // A network failure stops the refresh spinner and shows mText so the user
                        // can tap to retry.
                        ToastUtils.show(getActivity(), "请检查你的网络");
                        mSrl.setRefreshing(false);
                        adapter.loadMoreFail();
                        mText.setVisibility(View.VISIBLE);
                        mRvFind.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; the mSrl checks in the callbacks depend on this.
        unbinder.unbind();
    }

}
