package com.baidu.wallet.bridge;

import android.content.Context;

import java.util.Map;

/**
 * 钱包登陆Session管理接口，托管应用实现
 */
public interface LoginSession {

    //用户UID
    String KEY_UID = "pass_uid";
    //登录BDUSS
    String KEY_BDUSS = "pass_bduss";
    //登录用户名
    String KEY_USER_NAME = "pass_user_name";
    //登录用户显示的用户名
    String KEY_DISPLAY_NAME = "pass_display_name";
    //登录方的登录类型
    String KEY_LOGIN_TYPE = "loginType";

    int CODE_NONE = 0;
    int CODE_ONE = 1;
    /**
     * -1 is also the literal result code passed to onLoginFailure when no session exists.
     */
    int CODE_INVALID = -1;

    int CODE_LOGIN_REQUIRED = 5003;



    /**
     * 登陆状态
     */

    void setLoginState(int loginState);


    /**
     * 通知钱包更新数据
     * @param mContext
     * @param mData
     */
    void updateLoginData(Context mContext, Map mData);

    /**
     * 设置登陆结果监听接口
     *
     * @param loginListener
     */
    void setLoginListener(LoginListener loginListener);

    /**
     * 显示错误登陆信息
     *
     * @param text
     */
    void showLoginError(String text);

    /**
     * 是否已经登陆
     *
     * @return
     */
    boolean isLoggedIn();

    /**
     * 获取Bduss
     *
     * @return
     */
    @Deprecated
    String getBduss();

    /**
     * 获取登陆类型
     *
     * @return
     */
    @Deprecated
    int getLoginType();

    /**
     * 获取标准化数据
     * @return
     */
    Map getLoginData();
}
