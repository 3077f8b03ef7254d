/*
 * Holds process-wide state for wallet calls made through a plugin: a lazily built singleton keeps
 * the injected intent launcher, the login session and the parameters of the latest payment. Each
 * public entry checks its arguments and that a launcher has been injected. It then either builds
 * an intent aimed at the wallet package's temporary plugin activity and hands it to the launcher,
 * or delegates to a caller-supplied WalletOperations. Payment data is not put in the intent but
 * kept in fields that the getters expose. setPluginInterface must run first, or the guarded calls
 * do nothing.
 */
package com.baidu.wallet.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallback;
import com.baidu.android.pay.PayRequest;
import com.baidu.android.pay.PayResultListener;

import java.util.Map;

/**
 * 接口桥接类
 * 功能：管理钱包插件代理intent、保存支付参数、登陆结果信息等
 */
public final class PluginBridge {

    /**
     * 钱包宿主APK包名
     */
    public static final String PLUGIN_PACKAGE = "com.baidu.wallet";
    /**
     * 钱包插件接口实现类名
     */
    public static final String PLUGIN_IMPL_CLASS = "com.baidu.wallet.plugin.BaiduWalletPluginInterfaceImpl";

    /**
     * 接口桥接回调接口
     */
    public interface ResultCallback {
        /**
         *
         * @param access 是否登录
         */
        void onResult(boolean access);
    }

    private PluginBridge() {
    }


    /**
     * The target activity is fixed; only the interface_id extra varies. It is the enum constant's
     * ordinal, so reordering PluginInterface.InterfaceId changes the number sent for every
     * operation.
     */
    private Intent createPluginIntent(final int interfaceId) {
        Intent intent = new Intent();
        intent.putExtra("interface_id", interfaceId);
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE,
                "com.baidu.wallet.plugin.BaiduWalletPluginTempActivity"));
        return intent;
    }

    // 登陆监听对象
    private LoginListener loginListener;

    // 登陆会话对象
    private LoginSession loginSession;

    /**
     * 标准接口 应用登陆参数
     */
    private Map loginParams;
    /**
     * 标准接口 支付token
     */
    private String payOrderParam;
    /**
     * These two are set together by doPay, while paySdkCallback and loginParams are set by
     * doPayWithParams. Each field holds only the most recent call's value.
     */
    private PayCallback payListener;
    private PayResultListener paySdkCallback;

    /**
     * 单例
     */
    private static PluginBridge instance;

    // 托管应用支付的参数，收银台支付需要
    private Map payExtras;

    /**
     * 创建单例
     *
     * @return
     */
    public static PluginBridge getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PluginBridge.class) {
                if (instance == null) {
                    instance = new PluginBridge();
                }
            }
        }

        return instance;
    }

    /**
     * 重置单例
     */
    public static void resetInstance() {
        // After this, the next getInstance builds a fresh bridge with no launcher, session or
        // payment data. Holders of the old reference, such as WalletFacade's pluginBridge field,
        // keep using the old bridge.
        instance = null;
    }

    /**
     * 接口代理类
     */
    private IntentLauncher pluginInterface;

    /**
     * 查询余额接口
     *
     * @param activity
     * @param walletOperations
     * @return
     */
    public long queryBalance(Context activity, WalletOperations walletOperations) {
        // The launcher is required even though it is not used here. If the context, launcher or
        // operations object is null, the result is 0 and nothing is called.
        if (activity != null && pluginInterface != null && walletOperations != null) {
            return walletOperations.queryBalance(activity);
        }
        return 0;
    }

    /**
     * 话费充值接口
     *
     * @param activity
     */
    public void openPhoneCharge(Context activity) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.doWalletPhoneCharge
                    .ordinal());
            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    /**
     * 开启服务
     *
     * @param activity
     * @param serviceId
     * @param payToken
     */
    public void accessService(Context activity, long serviceId,
                              final String payToken) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.accessWalletService
                    .ordinal());
            // The token travels as the "extra" string and the id as a long "service_id". With no
            // context or launcher nothing is launched.
            mIntent.putExtra("extra", payToken);
            mIntent.putExtra("service_id", serviceId);

            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    /**
     * 收银台支付
     *
     * @param activity
     * @param payRequest
     */
    public void payWithRequest(Context activity, PayRequest payRequest,
                               WalletOperations walletOperations) {

        // Delegates entirely to the caller's operations object and stores nothing. Any null
        // argument or a missing launcher skips the call with no callback.
        if (activity != null && payRequest != null
                && pluginInterface != null && walletOperations != null) {
            walletOperations.payWithRequest(activity, payRequest);
        }
    }

    /**
     * 登陆
     *
     * @param activity
     * @param resultCallback
     */
    public void loginWithListener(Context activity,
                                  ResultCallback resultCallback, WalletOperations walletOperations) {
        if (activity != null && resultCallback != null
                && pluginInterface != null && walletOperations != null) {
            walletOperations.loginWithListener(activity, resultCallback);
        }
    }

    /**
     * 注入登录Session
     */
    public void setLoginSession(Context activity, LoginSession loginSession) {
        if (activity != null && loginSession != null
                && pluginInterface != null) {
            // The session is kept only when a context and launcher are present. Calling this
            // before setPluginInterface drops the session without notice, and isLoggedIn stays
            // false.
            this.loginSession = loginSession;
        }
    }

    /**
     * 对外接口 收银台支付
     *
     * @param activity
     * @param payToken
     * @param payCallback
     */
    public void doPay(Context activity, final String payToken,
                      final PayCallback payCallback, Map extraData) {

        // An empty or null token, or any null argument, leaves the stored fields untouched and
        // launches nothing, so the callback is never invoked.
        if (activity != null && TextUtils.isEmpty(payToken) == false
                && payCallback != null && extraData != null
                && pluginInterface != null) {
            // These are stored before launching because the intent carries only the interface id.
            // The token, callback and extras are read back through getPayOrderParam,
            // getPayListener and getPayExtras.
            payOrderParam = payToken;
            payListener = payCallback;
            payExtras = extraData;

            Intent intent = createPluginIntent(PluginInterface.InterfaceId.doPay.ordinal());
            pluginInterface.launchIntent(activity, intent);
        }
    }

    public void doPayWithParams(Context activity, Map payParams,
                                PayResultListener payResultListener, WalletOperations walletOperations) {
        if (activity != null && payParams != null && payResultListener != null
                && pluginInterface != null && walletOperations != null) {
            // The pay parameters are stored as loginParams and the listener as paySdkCallback,
            // before the operations object runs the payment. They are exposed by getLoginParams
            // and getPayCallback.
            loginParams = payParams;
            paySdkCallback = payResultListener;
            walletOperations.payWithParams(activity, payParams, payResultListener);
        }
    }

    /**
     * 注入代理开启组件接口
     *
     * @param pluginInterface
     */
    public void setPluginInterface(IntentLauncher pluginInterface) {
        // Accepts null, which disables every launcher-guarded method until a launcher is set
        // again.
        this.pluginInterface = pluginInterface;
    }

    public void notifyLoginResult(LoginListener loginListener) {
        // With a session, the listener is registered for a later login result. Without one, it
        // gets onLoginFailure(-1, "") at once.
        if (loginSession != null) {
            loginSession.setLoginListener(loginListener);
        } else {
            loginListener.onLoginFailure(-1, "");
        }
    }

    /**
     * 超级转账
     *
     * @param activity
     */
    public void openSuperTransfer(Context activity) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.doWalletSuperTransfer
                    .ordinal());
            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    /**
     * 绑卡
     *
     * @param activity
     * @param payRequest
     */
    public void bindCard(Context activity, PayRequest payRequest, WalletOperations walletOperations) {
        if (activity != null && payRequest != null && pluginInterface != null && walletOperations != null) {
            walletOperations.bindCard(activity, payRequest);
        }
    }

    /**
     * Returns the listener from the latest accepted doPayWithParams, or null if none ran.
     */
    public PayResultListener getPayCallback() {
        return paySdkCallback;
    }

    /**
     * 打开银行卡信息界面
     *
     * @param activity
     */
    public void openBankInfo(Context activity) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.accessMyBankInfo.ordinal());
            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 打开钱包余额界面
     *
     * @param activity
     */
    public void openWalletBalance(Context activity) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.accessWalletBalance.ordinal());
            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    /**
     * 获取当前登陆信息
     *
     * @return
     */
    public LoginSession getLoginSession() {
        return loginSession;
    }


    /**
     * 打开安全中心
     *
     * @param activity
     */
    public void openSecurityCenter(Context activity) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.accessSecurityCenter.ordinal());
            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    /**
     * Returns the callback saved by the latest accepted doPay, or null.
     */
    public PayCallback getPayListener() {
        return payListener;
    }


    /**
     * 打开交易记录
     *
     * @param activity
     */
    public void openTransRecords(Context activity) {
        if (activity != null && pluginInterface != null) {
            Intent mIntent = createPluginIntent(PluginInterface.InterfaceId.accessTransRecords.ordinal());
            pluginInterface.launchIntent(activity, mIntent);
        }
    }

    public IntentLauncher getPluginInterface() {
        return pluginInterface;
    }

    public Map getLoginParams() {
        return loginParams;
    }

    public String getPayOrderParam() {
        return payOrderParam;
    }

    public Map getPayExtras() {
        return payExtras;
    }

    /**
     * Returns false whenever no session was accepted by setLoginSession; otherwise the session
     * decides.
     */
    public boolean isLoggedIn() {
        if (loginSession != null) {
            return loginSession.isLoggedIn();
        } else {
            return false;
        }

    }
}
