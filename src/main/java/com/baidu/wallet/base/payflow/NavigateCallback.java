/*
 * Resumes a card-binding flow once a card flow step finishes. On success it hands the stored
 * context and intent back to the navigator, picking the route from the request type. Any onResult
 * report cancels the payment.
 */
package com.baidu.wallet.base.payflow;

import android.content.Context;
import android.content.Intent;

import com.baidu.paysdk.PayController;

class NavigateCallback implements CardFlowManager.ResultCallback {
    final PayNavigator navigator;
    final int requestType;
    final Context context;
    final Intent intent;
    NavigateCallback(PayNavigator navigator, int requestType, Context context, Intent intent) {
        this.navigator = navigator;
        this.requestType = requestType;
        this.context = context;
        this.intent = intent;
    }
    /**
     * Ignores ret_code and msg, so every result reported here cancels payment.
     */
    @Override
    public void onResult(int ret_code, String msg) {
        //取消支付
        PayController.cancelPay();
    }

    @Override
    public void onSuccess(String result) {
        // Request types other than these two do nothing on success.
        if (requestType == PayNavigator.ACTION_BIND_CARD) {
            navigator.startBindCardNoCard(context, intent, true);
        } else if (requestType == PayNavigator.ACTION_SELECT_BIND_CARD) {
            navigator.startSelectBindCardFirst(context, intent);
        }
    }
}
