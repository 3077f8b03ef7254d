/*
 * Runs the payment-password and card-binding screens for callers and hashes and encrypts passwords
 * for them. Each start method builds a PwdRequest or BindCardRequest, registers it in BeanManager,
 * stores the caller's callback in a field kept for that flow, and launches an activity in a new
 * task. The matching notify method later delivers the outcome once and clears that field. One
 * shared instance holds these fields, so each flow has at most one pending callback, and starting
 * the same flow again replaces one that was never notified. The static helpers chain MD5 rounds,
 * most of them uppercased, and pass the result to SafePay encryption.
 */
package com.baidu.wallet.base.payflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pay.SafePay;
import com.baidu.paysdk.api.PaySdk;
import com.baidu.paysdk.beans.BindCardRequest;
import com.baidu.paysdk.beans.PwdRequest;
import com.baidu.paysdk.state.PayStateManager;
import com.baidu.paysdk.ui.BindCardNoActivity;
import com.baidu.paysdk.ui.PwdCheckActivity;
import com.baidu.paysdk.ui.PwdSetAndConfirmActivity;
import com.baidu.paysdk.ui.SelectBindCardActivity;
import com.baidu.wallet.base.stat.StatUtils;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.utils.ActivityUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.Md5Util;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 密码及绑卡流程控制，统一处理密码加密。调用方只需要调用方法，不需要管加密方式
 *
 */
public final class CardFlowManager {
    //密码流程的回调
    public interface ResultCallback {
        //成功回调
        void onSuccess(String token);

        //失败回调，返回错误码和信息
        void onResult(int ret, String msg);
    }


    /**
     * Pending callbacks, one per flow: each is set by its start method and cleared by its notify
     * method after one delivery, so late or repeated notifications are dropped.
     */
    private ResultCallback checkCallback;
    private ResultCallback setPwdCallback;
    private ResultCallback resetPwdCallback;
    private ResultCallback forgetPwdCallback;
    /**
     * Callback stored by startBindCardFlow and answered by either notifyPayResult or
     * notifyPayCancelled.
     */
    private PaySdk.ResultCallback payCallback;
    private static CardFlowManager instance;
    /**
     * Read and written only through getToken and setToken; nothing else in this class touches it.
     */
    private String token;

    private CardFlowManager() {

    }

    /**
     * Creates the shared instance on the first call; every flow and its pending callback live in
     * that one object.
     */
    public static CardFlowManager getInstance() {
        if (instance == null) {
            instance = new CardFlowManager();
        }
        return instance;
    }




    /**
     * MD5(MD5(MD5(pwd))+salt)，各步结果转大写，最后加密
     */
    @SuppressLint("DefaultLocale")
    public static String encryptPasswordWithSalt(String pwd, String salt) {
        // Three uppercased MD5 rounds, with the salt appended only before the last, then SafePay
        // encryption. With salt "ab": H = md5Upper(md5Upper(pwd)), and the value encrypted is
        // md5Upper(H + "ab").
        String ret = md5Upper(pwd);
        ret = md5Upper(ret);
        ret = md5Upper(ret + salt);
        ret = SafePay.getInstance().encrypt(ret);
        return ret;
    }

    @SuppressLint("DefaultLocale")
    private static String hashPassword(String pwd, boolean ucs2) {
        LogUtil.debug("handlePcPwd. MD5UCS2.");
        String ret;
        // ucs2 selects Md5Util.md5Ucs2 instead of md5Default. A null digest is returned as null;
        // any other digest is uppercased.
        if (ucs2) {
            ret = Md5Util.md5Ucs2(pwd);
        } else {
            ret = Md5Util.md5Default(pwd);
        }
        if (ret != null) {
            ret = ret.toUpperCase();
        }
        return ret;
    }

    public static String generateRandomToken() {
        // 64 random bits from SecureRandom give a value from 0 to 2^64-1, written as a
        // non-negative decimal string of up to 20 digits.
        return new BigInteger(64, new SecureRandom()).toString();
    }

    /**
     * MD5(MD5(MD5UCS2(pwd))+token)
     */
    @SuppressLint("DefaultLocale")
    public static String encryptPasswordWithNonce(String pwd, String token) {
        //hash pwd
        String ret = hashPassword(pwd, true);
        // Only the first round uses the UCS2 digest. The second and third use the default digest,
        // and the token is appended before the third.
        ret = hashPassword(ret, false);
        ret = hashPassword(ret + token, false);
        ret = SafePay.getInstance().encrypt(ret);
        return ret;
    }


    @SuppressLint("DefaultLocale")
    public static String encryptPlainPassword(String pwd) {
        // Two plain Md5Util.md5 rounds with no uppercasing and no salt or token, then SafePay
        // encryption.
        String ret = Md5Util.md5(pwd);
        ret = Md5Util.md5(ret);
        ret = SafePay.getInstance().encrypt(ret);
        return ret;
    }

    /**
     * 双重MD5
     */
    @SuppressLint("DefaultLocale")
    public static String doubleMd5Upper(String pwd) {
        // The same two uppercased rounds that begin encryptPasswordWithSalt, but the result is not
        // encrypted.
        String ret = md5Upper(pwd);
        ret = md5Upper(ret);
        return ret;
    }


    private static String md5Upper(String pwd) {
        String ret = Md5Util.md5(pwd);
        if (ret != null) {
            ret = ret.toUpperCase();
        }
        return ret;
    }

    /**
     * Sends a failure code to the pending check callback. notifyCheckPwdSuccess uses the same
     * field, so whichever of the two is called first ends the check flow.
     */
    public void notifyCheckResult(int ret_code, String msg) {
        if (checkCallback != null) {
            checkCallback.onResult(ret_code, msg);
            checkCallback = null;
        }
    }

    /**
     * With a null context nothing happens, and the callback is neither stored nor notified.
     */
    public void startBindCardFlow(Context context, PaySdk.ResultCallback callback) {
        if (context != null) {
            payCallback = callback;
            BindCardRequest request = new BindCardRequest();
            request.bindForResult = true;
            BeanManager.getInstance().put(request.getKey(), request);
            Intent tent;
            // In no-password mode the card-selection screen opens with type 5; otherwise the
            // card-number screen opens with type 1.
            if (PayStateManager.getInstance().isNoPwdEnabled()) {
                request.type = 5;
                tent = new Intent(context, SelectBindCardActivity.class);
            } else {
                request.type = 1;
                tent = new Intent(context, BindCardNoActivity.class);
            }
            // FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context, which Android
            // requires for startActivity outside an Activity.
            tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(tent);
        }
    }

    public void startPwdCheck(Context context, ResultCallback callback) {
        // Replaces any earlier check callback without notifying it. NavigateCallback instances
        // from PayNavigator are stored here as well.
        checkCallback = callback;
        PwdRequest request = new PwdRequest();
        request.requestType = 1;
        request.fromType = 2;
        BeanManager.getInstance().put(request.getKey(), request);
        Intent tent = new Intent(context, PwdCheckActivity.class);
        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(tent);
        ActivityUtils.afterStartActivity(context);
    }

    /**
     * reuseRequest为true时复用已保存的密码请求
     */
    public void startPwdSetup(Context context, boolean reuseRequest, ResultCallback callback) {
        // A null callback keeps the one stored before, whereas startPwdCheck and startPwdReset
        // overwrite their field unconditionally.
        if (callback != null) {
            setPwdCallback = callback;
        }
        BaseBean bean = BeanManager.getInstance().get("key_pwd_request");
        PwdRequest request;
        // A stored request is reused only when reuseRequest is true and the stored bean is a
        // PwdRequest; otherwise a new one with requestType 0 is registered.
        if (reuseRequest && bean != null && bean instanceof PwdRequest) {
            request = (PwdRequest) bean;
        } else {
            request = new PwdRequest();
            request.requestType = 0;
        }
        BeanManager.getInstance().put(request.getKey(), request);
        Intent tent = new Intent(context, PwdSetAndConfirmActivity.class);
        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(tent);
    }

    public void notifyForgetPwdSuccess(String token) {
        if (forgetPwdCallback != null) {
            forgetPwdCallback.onSuccess(token);
        }
        // Unlike the other notify methods, this clears the field even when no callback was
        // pending.
        forgetPwdCallback = null;
    }

    public void notifySetPwdResult(int ret_code, String msg) {
        if (setPwdCallback != null) {
            setPwdCallback.onResult(ret_code, msg);
            setPwdCallback = null;
        }
    }

    public void startPwdReset(Context context, ResultCallback callback) {
        resetPwdCallback = callback;
        // Opens the same PwdCheckActivity as startPwdCheck, told apart by requestType 2 and
        // fromType 1 instead of 1 and 2.
        PwdRequest request = new PwdRequest();
        request.requestType = 2;
        request.fromType = 1;
        BeanManager.getInstance().put(request.getKey(), request);
        Intent tent = new Intent(context, PwdCheckActivity.class);
        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(tent);
    }

    public void notifyCheckPwdSuccess(String token) {
        if (checkCallback != null) {
            checkCallback.onSuccess(token);
            checkCallback = null;
        }
    }

    public String getToken() {
        return token;
    }

    public void notifyResetPwdResult(int ret_code, String msg) {
        if (resetPwdCallback != null) {
            resetPwdCallback.onResult(ret_code, msg);
            resetPwdCallback = null;
        }
    }

    /**
     * 开始处理忘记支付密码
     */
    public void startForgetPwd(Context context, ResultCallback callback) {
        // The event is recorded before any check, so it is logged even when callback or context is
        // null.
        StatUtils.recordEvent(context, "forgetPWD", "");
        // A null callback means nothing else happens. With a null context the callback gets -1 and
        // an empty message at once and is not stored.
        if (callback != null) {
            if (context == null) {
                callback.onResult(-1, "");
            } else {
                forgetPwdCallback = callback;
                BindCardRequest request = new BindCardRequest();
                request.type = 3;
                BeanManager.getInstance().put(request.getKey(), request);
                Intent tent;
                // If a card is already bound, the card-selection screen opens; otherwise the
                // card-number screen opens. Both use type 3.
                if (PayStateManager.getInstance().isCardBound()) {
                    tent = new Intent(context, SelectBindCardActivity.class);
                } else {
                    tent = new Intent(context, BindCardNoActivity.class);
                }
                tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tent);
            }
        }
    }

    public void notifySetPwdSuccess(String token) {
        if (setPwdCallback != null) {
            setPwdCallback.onSuccess(token);
            setPwdCallback = null;
        }
    }

    public void notifyResetPwdSuccess(String token) {
        if (resetPwdCallback != null) {
            resetPwdCallback.onSuccess(token);
            resetPwdCallback = null;
        }
    }

    public void notifyPayCancelled(String strData) {
        if (payCallback != null) {
            // strData is ignored here and cancellation arrives as onDone, while notifyPayResult
            // passes strData through onResult.
            payCallback.onDone();
            payCallback = null;
        }
    }

    public void notifyPayResult(String strData) {
        if (payCallback != null) {
            payCallback.onResult(strData);
            payCallback = null;
        }
    }


    public void setToken(String token) {
        this.token = token;
    }


}
