/*
 * Credit score screen: it loads the user's credit info, animates a ring gauge to the score, shows
 * the base and weighted scores and the evaluation details, and wires two buttons whose action
 * depends on the verification statuses in that response. Loading starts from initView and runs
 * again on every onRestart, so returning from the verification screens refreshes the data. Each
 * load also replaces the click listeners, so they act on the newest response.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.BrowserRouter;
import com.braranix.library_base.net.ApiErrorCallback;
import com.braranix.library_base.net.ApiClient;
import com.braranix.library_base.net.ResponseTransformer;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.widget.RingView;
import com.braranix.library_domain.response.CreditInfo;
import com.braranix.ssis.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CreditActivity extends AbsActivity {

    private RingView ringView;
    private TextView baseScoreText;
    private TextView dynamicScoreText;

    @Override
    protected void requestData() {
        showLoading();
        // Failure and error both run the callback's base handling first and then switch the screen
        // to its error state; only a successful response reaches showCreditInfo.
        addDisposable(ApiClient.getInstance().getCreditInfo().compose(ResponseTransformer.forLoad(this, new ApiErrorCallback() {
            @Override
            public void onFailure(String message, String code) {
                super.onFailure(message, code);
                showError();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showError();
            }
        })).subscribe(credit -> {
            showCreditInfo(credit);
        }));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestData();
    }

    private void showCreditInfo(CreditInfo credit) {
        showContent();
        // The gauge maximum is fixed at 1000, whatever the response holds.
        ringView.setMaxNum(1000);//设置最大值
        // The fill animation starts only after an 800 ms delay on the main thread, and the timer
        // is registered as a disposable just like the network call.
        addDisposable(
                Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
                    ringView.setCurrentNumAnim(credit.creditScore, new RingView.OnNumChangeListener() {
                        @Override
                        public void onNumChange(int progress) {
                        }
                    });
                })
        );

        // An empty evaluation time or result falls back to the "unknown" text instead of showing a
        // blank.
        ringView.setEvaluation("评估时间：" + StringUtils.defaultIfEmpty(credit.evaluationTime, "未知"),
                StringUtils.defaultIfEmpty(credit.evaluationResult, "未知"));
        baseScoreText.setText("基础信用分：" + credit.baseScore);
        dynamicScoreText.setText("加权信用分：" + credit.weightedScore);

        findView(R.id.identify).setOnClickListener(v -> {
            // Only "Y" and "N" are handled, so any other status, null included, makes the tap do
            // nothing; "Y" only confirms by toast, while "N" opens real-name verification.
            if ("Y".equals(credit.realNameStatus)) {
                ToastUtils.show("您已实名认证");
            } else if ("N".equals(credit.realNameStatus)) {
                Navigator.getInstance().toRealNameAuth(activity);
            }
        });

        findView(R.id.server).setOnClickListener(v -> {
            if ("Y".equals(credit.serverStatus)) {
                ToastUtils.show("您已认证服务商");
            } else if ("N".equals(credit.serverStatus)) {
                // Provider verification needs completed real-name verification first; without a
                // "Y" real-name status, the user only gets a toast saying they are not yet
                // verified.
                if ("Y".equals(credit.realNameStatus)) {
                    Navigator.getInstance().toServerAuth(activity, 2);
                } else {
                    ToastUtils.show("您还未实名认证");
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("我的信用分");
        setRightText("规则", v -> {
            BrowserRouter.getInstance().openUrl(this, "https://app.example/H5/SSIS/ssisH5Page/index.html?id=SSIS_INFO_004");
        });
        ringView = (RingView) findView(R.id.ring_view);
        baseScoreText = (TextView) findView(R.id.base);
        dynamicScoreText = (TextView) findView(R.id.dynamicc);
        requestData();
    }

    @Override
    protected void initListener() {
        findView(R.id.personal).setOnClickListener(v -> {
            Navigator.getInstance().toPersonalInfo(this);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }
}
