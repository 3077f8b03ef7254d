/*
 * Sends the user's feedback text and closes on success. bindSubmit builds a single Rx chain from
 * submit-button clicks. The chain throttles clicks, drops empty text and disables the button. It
 * then sends the request on the io scheduler, returns to the main thread, and passes the response
 * through RxHelper filters before the success subscriber. The button is re-enabled on the
 * server-error callback, on success and on stream error. A stream error ends the chain, so
 * bindSubmit is called again to listen for clicks.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.braranix.model.ApiResponse;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 意见反馈
 */

public class OpinionActivity extends AbsActivity {

    private EditText feedbackEdit;
    private TextView submitButton;

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        feedbackEdit = (EditText) findView(R.id.edit);
        submitButton = (TextView) findView(R.id.submit);
        setBackTitle("意见反馈");
        bindSubmit();
    }

    /**
     * 发表意见
     */
    private void bindSubmit() {
        // throttleFirst passes the first click and drops others for one second. For example, taps
        // at 0 ms and 400 ms send a single request.
        addDisposable(RxView.clicks(submitButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .filter((Predicate<Object>) text -> {
                    // The text is not trimmed, so input of only spaces passes this check.
                    if (StringUtils.isEmpty(feedbackEdit.getText().toString())) {
                        ToastUtils.show("请填写反馈内容！");
                        return false;
                    }
                    return true;
                })
                .map(text -> {
                    // The button is disabled before the request starts and stays off until one of
                    // the re-enable paths below runs.
                    submitButton.setEnabled(false);
                    return feedbackEdit.getText().toString();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(content -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("feedback", content);
                    return ApiServiceProvider.getApiService().submitFeedback(params);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(RxHelper.nonNullFilter())
                .filter(RxHelper.sessionFilter(this))
                .filter(RxHelper.resultFilter(new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        submitButton.setEnabled(true);
                    }
                }))
                .subscribe((Consumer<ApiResponse>) apiResponse -> {
                    ToastUtils.show("提交成功");
                    submitButton.setEnabled(true);
                    OpinionActivity.this.finish();
                }, (Consumer<Throwable>) throwable -> {
                    submitButton.setEnabled(true);
                    ToastUtils.showRes(R.string.warn_net_error);
                    bindSubmit();
                }));
    }
}
