/*
 * Holds key, app ID and secret constants for third-party analytics, login and share SDKs, plus a
 * share activity name. Interface fields are implicitly public static final.
 */
package com.braranix.library_base.common;

public interface ThirdPartyKeys {
    //友盟
    String umengAppKey = "YOUR_UMENG_APP_KEY";
    //微信
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    //qq
    String qqAppId = "YOUR_QQ_APP_ID";
    //分享
    String shareKey = "YOUR_SHARE_KEY";
    String shareSecret = "YOUR_SHARE_SECRET";

    String webShareActivityName = "formWebShareActivityWithApplyFor";
}
