package com.baidu.wallet.bridge;

/**
 * 登陆结果监听接口
 */
public interface LoginListener {


    /**
     * WalletFacade and PluginBridge call this with -1 and an empty string when no session is set.
     */
    void onLoginFailure(int resultCode, String errString);

    /**
     *
     * @param loginType
     * @param token
     */

    void onLoginSuccess(int loginType, String token);
}
