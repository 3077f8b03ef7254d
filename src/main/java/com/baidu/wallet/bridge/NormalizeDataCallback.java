/*
 * Registered by WalletFacade.resetLoginSession, it forwards each normalize event's data map to the
 * facade's current login session.
 */
package com.baidu.wallet.bridge;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.TaskDispatcher;

import java.util.Map;

/**
 * 登陆数据更新回调
 * 标准化：钱包更新托管应用的登陆数据
 */
class NormalizeDataCallback implements TaskDispatcher.TaskCallback {

    final WalletFacade facade;

    NormalizeDataCallback(WalletFacade facade) {
        this.facade = facade;
    }

    /**
     * @param context
     * @param priority
     * @param parame
     * @return 是否拦截
     */
    @Override
    public boolean onNormalize(Context context, int priority, Map parame) {
        // The session is read when the event arrives, so a session set later still receives data.
        // The method returns false, so the event is not intercepted.
        LogUtil.debug("onNormalize ");
        if (facade.loginSession != null) {
            facade.loginSession.updateLoginData(context, parame);
        }
        return false;
    }

}
