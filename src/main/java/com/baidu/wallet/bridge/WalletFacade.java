/*
 * Drives the wallet and pay SDKs for a host app that supplies a LoginSession. A lazily created
 * singleton holds that session and lazily obtained SDK instances. Most open calls first copy the
 * session's login state into WalletBaseManager, then call the wallet SDK, then initialise
 * statistics. Login type and BDUSS come from the session's standardised data map when present,
 * falling back to its deprecated getters. Paying while logged out parks the request in a
 * LoginResultHandler until the session reports a login result.
 */
package com.baidu.wallet.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallback;
import com.baidu.android.pay.PayRequest;
import com.baidu.android.pay.PayResultListener;
import com.baidu.paysdk.api.PaySdk;
import com.baidu.wallet.WalletSdk;
import com.baidu.wallet.base.manager.WalletBaseManager;
import com.baidu.wallet.base.stat.StatUtils;
import com.baidu.wallet.core.beans.WalletConfig;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtil;
import com.baidu.wallet.core.utils.TaskDispatcher;
import com.baidu.wallet.core.utils.ToastUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 钱包对外接口类
 * 功能:调用钱包SDK实现登录、支付、查询、绑卡等操作
 */
public final class WalletFacade {

    /**
     * Each constant is a distinct power of two, so they combine bitwise without overlap; for
     * example FLAG_2 | FLAG_8 is 10.
     */
    public static final long FLAG_1 = 1;
    public static final long FLAG_2 = 2;
    public static final long FLAG_4 = 4;
    public static final long FLAG_8 = 8;
    public static final long FLAG_16 = 16;
    public static final long FLAG_32 = 32;
    public static final long FLAG_64 = 64;
    public static final long FLAG_128 = 128;


    /**
     * Forwards the state to the session's setLoginState; with no session the call does nothing.
     */
    public void notifyState(int state) {

        if (loginSession != null) {
            loginSession.setLoginState(state);
        }

    }


    private static WalletFacade instance;

    /**
     * 钱包SDK
     */
    private com.baidu.wallet.WalletSdk walletSdk;
    /**
     * Package-visible and created lazily. It is shared with LoginResultHandler, which also fills
     * it in if it is still null.
     */
    PaySdk paySdk;

    /**
     * Set by setLoginSession or resetLoginSession. The normalize callbacks read it directly when
     * an event arrives.
     */
    LoginSession loginSession;
    /**
     * Captured once when the facade is built, so a later PluginBridge.resetInstance does not
     * change this reference.
     */
    private PluginBridge pluginBridge = PluginBridge.getInstance();


    private WalletFacade() {
    }


    /**
     * 获取单例
     *
     * @return
     */
    public static WalletFacade getInstance() {
        if (instance == null) {
            instance = new WalletFacade();
        }
        return instance;
    }

    /**
     * 获取登陆会话
     */
    private LoginSession getLoginSession() {
        // Returns null when the bridge is absent or holds no session; resetLoginSession copies
        // this result into loginSession.
        return pluginBridge == null ? null : pluginBridge.getLoginSession();
    }

    private void initWallet(Context context) {
        StatUtils.init(context);
    }

    /**
     * Runs before wallet SDK calls so the base manager sees the current state. When logged in, it
     * stores the type and BDUSS resolved by getLoginType and getBduss; otherwise it clears the
     * stored info.
     */
    private void refreshLoginState(Context context) {
        if (this.isLoggedIn()) {
            WalletBaseManager.getInstance(context).setLoginInfo(
                    this.getLoginType(),this.getBduss());
        } else {
            WalletBaseManager.getInstance(context).clearLoginInfo();
        }
    }




    /**
     *
     * @param activity
     * @param payToken
     */
    public void startPay(Activity activity, final String payToken,
                         final PayCallback payCallback,Map loginData) {
        // If logged in, it pays at once with the given loginData. If logged out, a handler waits
        // for the login result and then pays with extras built from it. With no session, the
        // handler's failure path runs immediately and a non-null callback gets -5.
        if (WalletFacade.getInstance().isLoggedIn()) {
            LogUtil.debug("xl", "already Logined!");
            if (paySdk == null) {
                paySdk = PaySdk.getInstance();
            }
            paySdk.doPay(activity, payToken, payCallback, loginData);
        } else {
            // 托管应用未登陆,需要登陆并且拿到登陆结果信息
            this.handleLoginResult(new LoginResultHandler(this, activity, payToken, payCallback));
        }
        // Statistics are initialised on every path, including the logged-out one, before any login
        // finishes.
        initWallet(activity);
    }

    /**
     * 启动钱包服务
     *
     * @param context
     * @param serviceId 服务ID
     * @param payToken 支付token
     */
    public void openService(Context context, long serviceId, String payToken) {
        // A negative id or null context skips everything, including the login-state refresh.
        if (context!=null&&serviceId >= 0) {
            if (walletSdk == null) {
                walletSdk = com.baidu.wallet.WalletSdk.getInstance();
            }
            refreshLoginState(context);
            walletSdk.openService(context, serviceId, payToken);
        }
    }

    /**
     * 启动钱包
     * @param context
     * @param payRequest 收银台支付参数
     */
    public void startWallet(Context context,PayRequest payRequest){
        if(context!=null)
        {
            refreshLoginState(context);
            com.baidu.wallet.WalletSdk.getInstance().startWallet(context,payRequest);
            initWallet(context);
        }
    }


    /**
     * 钱包登录
     *
     * @param context
     * @param resultCallback
     */
    public void startWalletWithListener(Context context, PluginBridge.ResultCallback resultCallback) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.startWalletWithListener(context, resultCallback);
        initWallet(context);
    }



    /**
     * @param context
     * @param url
     */
    public void sendLoginToken(Context context, String url) {
        // The string goes to the session's showLoginError. Without a session, a toast built from a
        // string resource is shown instead.
        if (loginSession != null) {
            loginSession.showLoginError(url);
        } else {
            ToastUtil.show(context, ResUtil.getString(context, "bd_wallet_load_fail"));
        }
    }


    /**
     * 启动钱包服务
     *
     * @param context
     * @param serviceId 服务ID
     * @param payToken  支付token
     */
    public void openServiceById(Context context, String serviceId, String payToken) {
        // The id arrives as text: "42" opens service 42, while "-3" parses but is then ignored by
        // openService. A non-numeric value throws, the trace is printed and nothing opens.
        if (!TextUtils.isEmpty(serviceId)) {
            // 拿到serviceId后接入钱包功能
            try {
                long id = Long.parseLong(serviceId);
                openService(context, id, payToken);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }





    public void payWithParams(Context context, Map payParams,
                              PayResultListener payResultListener) {
        if (paySdk == null) {
            paySdk = PaySdk.getInstance();
        }
        paySdk.payWithParams(context, payParams, payResultListener);
        initWallet(context);
    }


    /**
     * Without a session the listener fails at once with code -1 and an empty message, so it must
     * not be null in that case.
     */
    public void handleLoginResult(LoginListener listener) {
        if (loginSession != null) {
            loginSession.setLoginListener(listener);
        } else {
            listener.onLoginFailure(-1, "");
        }
    }

    /**
     * Each call registers a new NormalizeDataListener, so login data pushed later through the
     * dispatcher reaches this session.
     */
    public void setLoginSession(LoginSession loginSession) {
        this.loginSession = loginSession;
        TaskDispatcher.registerCallback(new NormalizeDataListener(this));
    }


    /**
     * 注销登录
     */
    public boolean logout(Context context) {

        // Without a session nothing happens and false is returned. Otherwise the state is
        // refreshed and the global login flag is cleared before the SDK logs out.
        if (loginSession != null) {
            if (walletSdk == null) {
                walletSdk = com.baidu.wallet.WalletSdk.getInstance();
            }
            refreshLoginState(context);
            WalletConfig.loginFlag=false;
            walletSdk.logout(context);
            initWallet(context);
            return true;
        }

        return false;
    }

    /**
     * 重置登陆会话
     */
    public void resetLoginSession() {
        // Takes whatever session the plugin bridge holds, possibly null, and registers a
        // NormalizeDataCallback against this facade.
        loginSession = getLoginSession();
        TaskDispatcher.registerCallback(new NormalizeDataCallback(this));
    }

    /**
     * 打开超级转账
     *
     * @param context
     */
    public void openSuperTransfer(Context context) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.openSuperTransfer(context);
        initWallet(context);
    }


    public void payWithCallback(Context context, PayRequest payRequest) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        this.walletSdk.payWithCallback(context, payRequest);
    }

    /**
     * o2o页面
     * @param orderInfo
     */
    public void openO2oPage(Context context, String orderInfo) {
        if (!TextUtils.isEmpty(orderInfo)) {

            // Encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c". If encoding throws, the
            // raw text is used.
            try {
                orderInfo = URLEncoder.encode(orderInfo, "utf-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            refreshLoginState(context);

            // The encoded order is appended as the page query value. The resulting address goes to
            // sendLoginToken, which hands it to the session or shows a load-failure toast.
            String url = "http://m.baidu.com/lightapp/3345414?page="
                    + orderInfo;
            sendLoginToken(context, url);
        } else {
            // An empty or null order shows an error toast; statistics are still initialised below.
            ToastUtil.show(context, ResUtil.getString(context, "bd_wallet_o2o_error"));
        }
        initWallet(context);
    }

    /**
     * 打开钱包
     *
     * @param context
     */
    public void openWallet(Context context) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.openWallet(context);
        initWallet(context);
    }

    /**
     * 是否登陆了
     *
     * @return
     */
    public boolean isLoggedIn() {
        if (loginSession != null) {
            return loginSession.isLoggedIn();
        } else {
            return false;
        }

    }

    /**
     * 获取登陆方类型
     *
     * @return
     */
    public int getLoginType() {
        // A parsable loginType in the data map wins, so "2" gives 2. An absent, empty or
        // unparsable value such as "x" falls back to the session's getLoginType, and no session
        // gives 0.
        int loginType = 0;
        if (loginSession != null) {
            Map data = getInstance().getLoginData();
            if (data != null) {
                String type = (String) data.get(LoginSession.KEY_LOGIN_TYPE);
                if (TextUtils.isEmpty(type) == false) {
                    try {
                        return Integer.parseInt(type);
                    } catch (Exception e) {
                        // 解析失败时使用会话中的登陆类型
                    }
                }
            }
            loginType = loginSession.getLoginType();
        }
        return loginType;
    }

    /**
     * 打开银行信息页面
     *
     * @param context
     */
    public void openBankInfo(Context context) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.openBankInfo(context);
        initWallet(context);
    }

    /**
     * 获取百度BDUSS
     *
     * @return
     */
    public String getBduss() {
        // Uses the same precedence as getLoginType. A non-empty BDUSS in the data map is returned,
        // otherwise the session's getBduss value, and an empty string when there is no session.
        String bduss = "";

        if (loginSession != null) {
            Map data = getInstance().getLoginData();
            if (data != null) {
                bduss = (String) data.get(LoginSession.KEY_BDUSS);
                if (TextUtils.isEmpty(bduss) == false) {
                    return bduss;
                }
            }
            bduss = loginSession.getBduss();
        }

        return bduss;
    }

    /**
     * 打开安全中心
     *
     * @param context
     */
    public void openSecurityCenter(Context context) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.openSecurityCenter(context);
        initWallet(context);
    }

    /**
     * 扩展接口 获取标准化数据
     * @return
     */
    public Map getLoginData() {
        if (loginSession != null) {
            // The lookup uses getDeclaredMethod, so only a getLoginData declared on the session's
            // own runtime class is found. One inherited from a superclass raises
            // NoSuchMethodException and yields null.
            Class<? extends LoginSession> clz = loginSession.getClass();
            try {
                Method md = clz.getDeclaredMethod("getLoginData");
                if (md == null) {
                    return null;
                }
                Object object = null;
                // 反射调用失败时object保持为null
                try {
                    // Any invocation failure leaves object null, so the caller sees null just as
                    // for a missing map.
                    object = md.invoke(loginSession);
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
                if (object == null) {
                    return null;
                }
                // A non-Map result also falls through to null.
                if (object instanceof Map) {
                    return (Map) object;
                }
            } catch (NoSuchMethodException e) {
                // 会话实现类未声明getLoginData
            }

        }

        return null;
    }

    /**
     * 打开交易记录页面
     *
     * @param context
     */
    public void openTransRecords(Context context) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.openTransRecords(context);
        initWallet(context);
    }

    public void openBalance(Context context) {
        if (walletSdk == null) {
            walletSdk = com.baidu.wallet.WalletSdk.getInstance();
        }
        refreshLoginState(context);
        walletSdk.openBalance(context);
        initWallet(context);
    }

}
