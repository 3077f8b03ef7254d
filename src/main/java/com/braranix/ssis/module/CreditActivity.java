/*
 * Shows the user's credit score: it fetches the score record from the API service, then fills a
 * ring gauge and two score labels from it. initData finds the views and wires the menu and
 * navigation buttons before it calls onReload, so every field is set by the time the response
 * reaches bindCreditInfo. onReload is also the retry entry point and moves the screen through
 * loading, then content or error.
 */
package com.braranix.ssis.module;

import android.os.Bundle;
import android.widget.TextView;

import com.braranix.model.CreditScoreInfo;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.RingView;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CreditActivity extends AbsActivity {

    private RingView ringView;
    private TextView baseScoreText;
    private TextView dynamicScoreText;

    @Override
    protected void onReload() {
        showLoading();
        // Both error callbacks let the toast base class report the failure first, then switch the
        // screen to its error state; a successful payload is unwrapped by RxHelper and handed to
        // bindCreditInfo.
        addDisposable(ApiServiceProvider.getApiService().getCreditInfo()
                .compose(RxHelper.extractData(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }))
                .subscribe(this::bindCreditInfo));
    }

    private void bindCreditInfo(CreditScoreInfo info) {
        showContent();
        // Sets the gauge maximum before the delayed animation starts, so sumCreditScore is
        // animated against a scale of 1000.
        ringView.setMaxNum(1000);
        // start the ring animation after a short delay on the main thread
        addDisposable(Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ringView.setCurrentNumAnim(info.sumCreditScore, new RingView.OnCalculateColorListener() {
                            @Override
                            public void onCalculateColor(int num) {

                            }
                        });
                    }
                }));
        // A missing evaluation time or description falls back to the same placeholder text.
        ringView.setEvaluation("评估时间：" + StringUtils.orDefault(info.time, "未知"),
                StringUtils.orDefault(info.description, "未知"));

        baseScoreText.setText("基础信用分：" + info.basicsCreditScore);
        dynamicScoreText.setText("加权信用分：" + info.dynamicCreditScore);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("我的信用分");
        setMenuText("规则", v -> WebUtilProvider.getWebRouter()
                .openUrl(this, "https://h5.example/H5/SSIS/ssisH5Page/index.html?id=SSIS_INFO_004"));

        ringView = findView(R.id.ring_view);
        baseScoreText = findView(R.id.base);
        dynamicScoreText = findView(R.id.dynamicc);
        // Each entry button hands off to the platform router; none of them changes this screen's
        // state.
        findView(R.id.personal).setOnClickListener(v -> PlatformRouteLoader.getRoute().openPersonalInfo(this));
        findView(R.id.identify).setOnClickListener(v -> PlatformRouteLoader.getRoute().toRealNameAuth(this));
        findView(R.id.server).setOnClickListener(v -> PlatformRouteLoader.getRoute().openProviderCertification(this));
        // Runs last, after every view field is assigned, because the response handler writes to
        // them.
        onReload();
    }
}
