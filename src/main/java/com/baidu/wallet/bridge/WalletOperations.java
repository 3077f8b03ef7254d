package com.baidu.wallet.bridge;

import android.content.Context;

import com.baidu.android.pay.PayRequest;
import com.baidu.android.pay.PayResultListener;

import java.util.Map;

/**
 * 钱包接口操作类接口
 */
public interface WalletOperations {

    /**
     * 绑卡操作
     * @param activity
     * @param payRequest
     */
	void bindCard(Context activity, PayRequest payRequest);

    /**
     * 收银台支付
     *
     * @param activity
     * @param payRequest
     */
	void payWithRequest(Context activity, PayRequest payRequest);

    /**
     * 标准支付操作
     * @param activity
     * @param payParams
     * @param callback
     */
    void payWithParams(Context activity, Map payParams, PayResultListener callback);

    /**
     * 登陆操作
     * @param activity
     * @param resultCallback
     */
	void loginWithListener(Context activity, PluginBridge.ResultCallback resultCallback);

    /**
     * 查询余额
     * @param activity
     * @return 余额
     */
	long queryBalance(Context activity);

}
