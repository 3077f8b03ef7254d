/*
 * Resumes a pay request that waited for the host app's login. The facade registers it with the
 * login session. On success it pays through the facade's shared PaySdk with extras built from the
 * login result. On failure it reports -5 with an empty message to the pay callback, if one was
 * given.
 */
package com.baidu.wallet.bridge;

import android.app.Activity;

import com.baidu.android.pay.PayCallback;
import com.baidu.paysdk.api.PaySdk;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆结果处理程序
 * 功能：登陆成功后继续发起支付
 */
class LoginResultHandler implements LoginListener {

    final WalletFacade facade;
    final Activity activity;
    final String userToken;
    final PayCallback payCallback;

    /**
     * 构造函数
     *
     * @param facade 钱包接口
     * @param activity 启动程序的Activity
     * @param userToken
     * @param payCallback
     */
    LoginResultHandler(WalletFacade facade, Activity activity, String userToken, PayCallback payCallback) {
        this.facade = facade;
        this.activity = activity;
        this.userToken = userToken;
        this.payCallback = payCallback;
    }

    /**
     * 登陆失败时的处理，这里为回调一个登陆失败事件
     *
     * @param resultCode
     * @param errString
     */
    @Override
    public void onLoginFailure(int resultCode, String errString) {
        if (payCallback != null) {
            payCallback.onPayResult(-5, "");
        }
    }

    /**
     * 登陆成功时的处理，这里为开始调用钱包相关的支付
     *
     * @param loginType
     * @param token
     */
    @Override
    public void onLoginSuccess(int loginType, String token) {
        // The login type is stored as a decimal string under userType (type 2 becomes "2") and the
        // token under tokenValue. The loginData passed to startPay is not used on this path.
        final Map extraData = new HashMap();
        LogUtil.debug("BaiduWallet", "loginType=" + loginType);
        extraData.put("userType", loginType + "");
        extraData.put("tokenValue", token);

        LogUtil.debug("xl", "login SUCCES~ goto MyBankCardActivity");
        // Creates the SDK lazily on the shared facade field, so later facade calls reuse this
        // instance.
        if (facade.paySdk == null) {
            facade.paySdk = PaySdk.getInstance();
        }
        facade.paySdk.doPay(activity, userToken, payCallback, extraData);
    }
}
