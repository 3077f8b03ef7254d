/*
 * Web page activity that adds two things on top of WebActivity: a share icon that opens the share
 * panel with the page's share fields, and a JavaScript bridge through which the page starts the
 * take-order or send-order flow. The bridge methods read the saved login from UserStorage to pick
 * a route. When the saved role does not already decide it, they fetch the role list, write the
 * first role back into the saved login and route on that. The share SDK gets this activity's
 * results forwarded to it and is released in onDestroy.
 */
package com.braranix.ssis.module.browser;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.braranix.library_base.browser.WebActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.model.RoleInfo;
import com.braranix.model.UserAccount;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WebShareView extends WebActivity {
    /**
     * Created once the web view is ready. It is kept in a field so the activity holds a reference
     * to the object handed to addJavascriptInterface.
     */
    private ShareJsBridge jsBridge;

    @Override
    protected void onWebReady() {
        super.onWebReady();
        jsBridge = new ShareJsBridge();
        // Page script reaches the bridge under the name braraNix, as braraNix.callReceive() or
        // braraNix.callSend(). Only methods marked @JavascriptInterface are visible to the page.
        webView.addJavascriptInterface(jsBridge, "braraNix");
    }

    @Override
    protected void initViews() {
        // The share icon is added only when shareUrl is non-empty, so a page without a share URL
        // has no share menu. shareUrl, shareTitle, shareContent and shareImage are not declared
        // here and come from WebActivity.
        if (StringUtils.isNotEmpty(shareUrl)) {
            setMenuIcon(R.drawable.icon_share, view -> {
                // Concatenating with "" turns a null URL into the text "null" instead of passing
                // null to UMWeb. The title gets the same treatment; the description is passed as
                // it is.
                UMWeb umWeb = new UMWeb(shareUrl + "");
                umWeb.setTitle(shareTitle + "");
                umWeb.setDescription(shareContent);
                // A given image URL becomes the thumbnail; otherwise the app logo resource is
                // used, so the card always carries a thumbnail.
                if (StringUtils.isNotEmpty(shareImage)) {
                    umWeb.setThumb(new UMImage(this, shareImage));
                } else {
                    umWeb.setThumb(new UMImage(this, R.mipmap.logo));
                }
                // The panel offers only the four listed targets. The listener reports each outcome
                // with a toast and changes no state.
                new ShareAction(this)
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                ToastUtils.show("正在启动微信分享...");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                ToastUtils.show("分享成功!");
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                ToastUtils.show("分享失败!");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                ToastUtils.show("取消分享!");
                            }
                        }).open();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of the apps launched by the share panel to the share SDK, which is how
        // the listener above learns the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's use of this activity when the activity is destroyed.
        UMShareAPI.get(this).release();
    }

    public class ShareJsBridge {
        /**
         * 接单方法：判断有没有登录，没登录为去登录页面，已经登录检查身份是否为服务人员
         *          如果为服务人员，直接去订单页面，如果不是则去申请
         */
        @JavascriptInterface
        public void callReceive() {
            // 没登录弹登录框
            if (StringUtils.isEmpty((CharSequence) UserStorage.getLogin().token)) {
                // LoginActivity matches this same string, and on success it just closes instead of
                // opening the main screen, which brings the user back to this page.
                PlatformRouteLoader.getRoute().toLoginWithSkipType(activityContext, "formWebShareActivityWithApplyFor");
                // 如果是服务人员则直接跳转我的订单
            } else {
                // 登录后先判断身份，如果是服务人员则直接跳转到订单列表，如果不是则身份申请
                switch (UserStorage.getLogin().role) {
                    case "serverman":
                        // A saved serverman role goes straight to the order tab of the main screen
                        // without any request.
                        PlatformRouteLoader.getRoute().openMainTab(activityContext, R.id.main_bottom_order);
                        break;
                    // 如果不是服务人员、其他角色重新加载角色列表
                    default:
                        // For any other saved role, the role list is fetched again and only its
                        // first entry is used. A null or empty list is dropped by the filter, so
                        // nothing happens and the user stays on this page.
                        addDisposable(ApiServiceProvider.getApiService()
                                .getRoles()
                                .compose(RxHelper.extractData(activityContext, new ToastErrorCallback()))
                                // No role listed: nothing to go on (RxJava 2 takes no null from map).
                                .filter(roleInfos -> roleInfos != null && roleInfos.size() > 0)
                                .map(roleInfos -> roleInfos != null && roleInfos.size() > 0 ? roleInfos.get(0) : null)
                                .subscribe((RoleInfo roleInfo) -> {
                                    // 更新本地保存的身份
                                    if (roleInfo != null) {
                                        UserAccount userAccount = UserStorage.getLogin();
                                        // String.valueOf turns a null roleName into "null", which
                                        // is stored and then falls into the default branch below.
                                        userAccount.role = String.valueOf(roleInfo.roleName);
                                        // The role is saved before routing, so the next call to
                                        // callReceive or callSend switches on the refreshed role
                                        // without another request.
                                        UserStorage.saveLogin(userAccount);

                                        switch (String.valueOf(roleInfo.roleName)) {
                                            case "serverman":
                                                PlatformRouteLoader.getRoute().openMainTab(activityContext, R.id.main_bottom_order);
                                                break;
                                            default:
                                                // Any refreshed role other than serverman is sent to
                                                // toServerApply.
                                                PlatformRouteLoader.getRoute().toServerApply(activityContext);
                                                break;
                                        }
                                    }
                                }));
                        break;
                }
            }
        }

        /**
         * 发单方法：判断有没有登录，没登录为去登录页面，已经登录检查身份是否为服务人员或为发单员
         *          如果为服务人员或发单员，直接去发单页面，如果不是则去身份申请
         */
        @JavascriptInterface
        public void callSend() {
            // 没登录弹登录框
            if (StringUtils.isEmpty((CharSequence) UserStorage.getLogin().token)) {
                PlatformRouteLoader.getRoute().toLoginWithSkipType(activityContext, "formWebShareActivityWithApplyFor");
                // 如果是服务人员或发单人员则直接跳转发单信息填写页面
            } else {
                // 登录后先判断身份，如果是服务人员或发单人员则直接跳转到发单信息填写页面，如果不是则身份申请
                switch (UserStorage.getLogin().role) {
                    case "serverman":
                    case "publishman":
                        PlatformRouteLoader.getRoute().toPublishOrder(activityContext);
                        // finish closes this web page after the publish screen opens, so going
                        // back does not return here. callReceive keeps the page open.
                        finish();
                        break;
                    // 如果不是服务人员、其他角色重新加载角色列表
                    default:
                        // Same refresh as in callReceive: the first listed role is saved, then
                        // routed on.
                        addDisposable(ApiServiceProvider.getApiService()
                                .getRoles()
                                .compose(RxHelper.extractData(activityContext, new ToastErrorCallback()))
                                // No role listed: nothing to go on (RxJava 2 takes no null from map).
                                .filter(roleInfos -> roleInfos != null && roleInfos.size() > 0)
                                .map(roleInfos -> roleInfos != null && roleInfos.size() > 0 ? roleInfos.get(0) : null)
                                .subscribe((RoleInfo roleInfo) -> {
                                    // 更新本地保存的身份
                                    if (roleInfo != null) {
                                        UserAccount userAccount = UserStorage.getLogin();
                                        userAccount.role = String.valueOf(roleInfo.roleName);
                                        UserStorage.saveLogin(userAccount);

                                        switch (String.valueOf(roleInfo.roleName)) {
                                            case "serverman":
                                            case "publishman":
                                                PlatformRouteLoader.getRoute().toPublishOrder(activityContext);
                                                finish();
                                                break;
                                            default:
                                                // A refreshed role that still cannot publish leads
                                                // to real-name authentication, not to toServerApply
                                                // as in callReceive.
                                                PlatformRouteLoader.getRoute().toRealNameAuth(activityContext);
                                                break;
                                        }
                                    }
                                }));
                        break;
                }
            }
        }
    }
}
