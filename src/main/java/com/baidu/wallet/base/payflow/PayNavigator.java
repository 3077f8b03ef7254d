/*
 * Moves the user between payment screens. Each start method builds a Bundle from the caller's
 * intent extras, sets the type of a BindCardRequest in BeanManager where needed, starts the target
 * activity and often finishes the calling BaseActivity. The shared instance keeps two one-shot
 * callbacks: resultCallback for startBindCardForResult and orderCallback for startOrderHome.
 * onPayError, onPayDone and onOrderDone deliver and clear them. cancelPay and handleBindError
 * answer the callback held by PaySdk instead. handlePaySuccess and handlePayFailure record
 * statistics, set the result flag and hand the callback to PayStateManager before opening
 * PayResultActivity.
 */
package com.baidu.wallet.base.payflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.paysdk.api.PaySdk;
import com.baidu.paysdk.beans.BindCardRequest;
import com.baidu.paysdk.beans.PayRequest;
import com.baidu.paysdk.state.PayStateManager;
import com.baidu.paysdk.ui.BindCardNoActivity;
import com.baidu.paysdk.ui.OrderHomeActivity;
import com.baidu.paysdk.ui.PayResultActivity;
import com.baidu.paysdk.ui.PwdPayActivity;
import com.baidu.paysdk.ui.SelectBindCardActivity;
import com.baidu.wallet.base.model.card.BindCardInfo;
import com.baidu.wallet.base.stat.StatUtils;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * 主要负责支付流程中页面的跳转
 *
 */
public final class PayNavigator {
    private static PayNavigator instance;
    private PaySdk.ResultCallback resultCallback;
    private OrderCallback orderCallback;
    /**
     * Values for NavigateCallback's requestType, passed in as the which argument of
     * startBindCardWithCallback.
     */
    public static final int ACTION_BIND_CARD = 0;
    public static final int ACTION_SELECT_BIND_CARD = 1;

    private PayNavigator() {

    }

    public static PayNavigator getInstance() {
        if (instance == null) {
            instance = new PayNavigator();
        }
        return instance;
    }

    /**
     * A null bundle starts the activity with no extras. This accepts any Context, not only a
     * BaseActivity.
     */
    private void startActivityWithExtras(Context context, Bundle bundle, Class cls) {
        Intent tent = new Intent(context, cls);
        if (bundle != null) {
            tent.putExtras(bundle);
        }
        context.startActivity(tent);
    }

    /**
     * Same as startActivityWithExtras, but the launch goes through BaseActivity.startNextActivity.
     */
    private void startActivityFromBase(BaseActivity context, Bundle bundle, Class cls) {
        Intent tent = new Intent(context, cls);
        if (bundle != null) {
            tent.putExtras(bundle);
        }
        context.startNextActivity(tent);
    }

    /**
     * Converts an amount in cents, given as a string, to yuan with two decimals: "150" gives 150 ×
     * 0.01 = 1.50, and null or empty is treated as "0", giving 0.00.
     */
    public static BigDecimal centsToYuan(String amount) {
        String value = amount;
        if (TextUtils.isEmpty(amount)) {
            value = "0";
        }
        return new BigDecimal(value).multiply(BigDecimal.valueOf(0.01)).setScale(2);
    }

    /**
     * Puts a password check in front of binding: on success NavigateCallback continues to the
     * screen chosen by which, and on failure the payment is cancelled.
     */
    public void startBindCardWithCallback(int which, Context context, Intent intent) {
        CardFlowManager.getInstance().startPwdCheck(context, new NavigateCallback(this, which, context, intent));
    }


    /**
     * 跳转到选择卡页面
     */
    public void startBindCardSelectPayment(Context context, Intent intent) {
        // A null context or intent leaves everything unchanged.
        if (context != null && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("bind_is_first", true);

            // Reuses the bind request already stored, so fields set on it earlier carry over; only
            // its type is changed here.
            BindCardRequest request = (BindCardRequest) BeanManager.getInstance()
                    .get("key_bind_card_request");
            if (request == null) {
                request = new BindCardRequest();
            }
            // Type 6 when the user already has a payment password, otherwise 2, the same type
            // startSelectBindCardFirst always sets.
            if (PayStateManager.getInstance().hasPaymentPassword()) {
                request.type = 6;
            } else {
                request.type = 2;
            }

            BeanManager.getInstance().put(request.getKey(), request);
            startActivityWithExtras(context, bundle, SelectBindCardActivity.class);
            // A plain Context only starts the new screen; a BaseActivity is also finished.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).finishCurrent();
            }
        }
    }


    /**
     * Like startBindCardSelectPayment, but always type 2 whether or not a payment password exists.
     * NavigateCallback calls it after a passed check for ACTION_BIND_CARD.
     */
    public void startSelectBindCardFirst(Context context, Intent intent) {
        if (context != null && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("bind_is_first", true);

            BindCardRequest request = (BindCardRequest) BeanManager.getInstance()
                    .get("key_bind_card_request");
            if (request == null) {
                request = new BindCardRequest();
            }
            request.type = 2;

            BeanManager.getInstance().put(request.getKey(), request);
            startActivityWithExtras(context, bundle, SelectBindCardActivity.class);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).finishCurrent();
            }
        }
    }

    /**
     * 跳转到绑卡页面
     *
     * @param isFirst 写入bind_is_first，为true时结束当前页面
     */
    public void startBindCardNoCard(Context context, Intent intent, boolean isFirst) {
        Bundle bundle;
        // A null intent and an intent without extras both end with an empty bundle before
        // bind_is_first is added.
        if (intent != null) {
            bundle = intent.getExtras();
        } else {
            bundle = new Bundle();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("bind_is_first", isFirst);

        BindCardRequest request = (BindCardRequest) BeanManager.getInstance()
                .get("key_bind_card_request");
        if (request == null) {
            request = new BindCardRequest();
        }
        // Type 0 is set only by this method; the stored request is reused as in
        // startBindCardSelectPayment.
        request.type = 0;

        BeanManager.getInstance().put(request.getKey(), request);
        startActivityWithExtras(context, bundle, BindCardNoActivity.class);
        // Only a call with isFirst true closes the current screen; NavigateCallback passes true.
        if (isFirst
                && context instanceof BaseActivity) {
            ((BaseActivity) context).finishCurrent();
        }
    }

    public void startBindCard(Context context, BindCardInfo bean) {
        // Starts from a new request, so fields of any stored bind request do not carry over, and
        // no result callback is kept. The intent has no NEW_TASK flag, so context must be an
        // Activity.
        BindCardRequest bindCardRequest = new BindCardRequest();
        bindCardRequest.type = 2;
        bindCardRequest.cardInfo = bean;
        BeanManager.getInstance().put(bindCardRequest.getKey(), bindCardRequest);
        context.startActivity(new Intent(context, BindCardNoActivity.class));
    }

    public void startBindCardForResult(Context context, BindCardInfo bean, PaySdk.ResultCallback callback) {
        // With a null context or bean nothing starts and callback is not stored; otherwise it
        // waits in resultCallback for onPayError or onPayDone.
        if (context != null && bean != null) {
            resultCallback = callback;
            BindCardRequest bindCardRequest = new BindCardRequest();
            bindCardRequest.type = 5;
            bindCardRequest.cardInfo = bean;
            BeanManager.getInstance().put(bindCardRequest.getKey(), bindCardRequest);
            context.startActivity(new Intent(context, BindCardNoActivity.class));
        }
    }

    public void startPwdPay(BaseActivity context, Intent intent) {
        // A null intent gives an empty bundle, while an intent without extras gives a null bundle
        // and so no extras. The caller is finished right after the next screen starts.
        Bundle bundle;
        if (intent != null) {
            bundle = intent.getExtras();
        } else {
            bundle = new Bundle();
        }
        startActivityFromBase(context, bundle, PwdPayActivity.class);
        context.finishCurrent();
    }

    public void handlePayFailure(BaseActivity context, PayResultActivity.ResultCallback callback, int errorCode,
            Boolean isBindCard) {
        // Empty defaults let the statistics still be recorded when no PayRequest is stored.
        String orderNo = "";
        String productName = "";
        final PayRequest payRequest = (PayRequest) BeanManager.getInstance().get("key_pay_request");
        if (payRequest != null) {
            orderNo = payRequest.orderNo;
            productName = payRequest.productName;
        }
        StatUtils.recordEventValue(context, "timePay", orderNo);
        ToastUtil.dismissLoading(context, 0);
        // A null isBindCard skips the failure events. true or false selects the bind-card or
        // one-key event names; both record the error code, and the detail event joins code, order
        // number, product name and network type.
        if (isBindCard != null) {
            StatUtils.onEvent(context, isBindCard ? "bindPayFail" : "onekeyPayFail", errorCode);
            StatUtils.recordEvent(context,
                    isBindCard ? "bindPayFailDetail" : "onekeyPayFailDetail",
                StatUtils.joinParams("" + errorCode, orderNo,
                    productName, StatUtils.getNetworkType(context)));
        }
        // The flag is set before the callback is handed to PayStateManager and the result screen
        // opens.
        if (callback != null) {
            callback.paySuccess = false;
        }
        PayStateManager.getInstance().setResultCallback(callback);
        context.startActivityByClass(PayResultActivity.class);
    }

    public void handlePaySuccess(BaseActivity context, PayResultActivity.ResultCallback callback, boolean isBindCard) {
        String orderNo = "";
        final PayRequest payRequest = (PayRequest) BeanManager.getInstance().get("key_pay_request");
        if (payRequest != null) {
            orderNo = payRequest.orderNo;
        }
        StatUtils.recordEventValue(context, "timePay", orderNo);
        // Only the success path flushes the log, and it does so before the loading dialog is
        // dismissed.
        LogUtil.flush();
        ToastUtil.dismissLoading(context, 0);
        StatUtils.recordEvent(context, isBindCard ? "bindPaySuccess" : "onekeyPaySuccess", orderNo);
        if (callback != null) {
            callback.paySuccess = true;
        }
        PayStateManager.getInstance().setResultCallback(callback);
        context.startActivityByClass(PayResultActivity.class);
    }

    public void startOrderHome(BaseActivity context, OrderCallback callback) {
        // Needs both a context and a callback; otherwise nothing opens and the earlier
        // orderCallback is kept.
        if (context != null && callback != null) {
            orderCallback = callback;
            Intent tent = new Intent(context, OrderHomeActivity.class);
            tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(tent);
        }
    }

    public void onPayError(String errMsg) {
        // Reports errMsg to the bind-for-result callback once, then closes every activity through
        // finishAllActivities even when no callback was pending.
        if (resultCallback != null) {
            resultCallback.onResult(errMsg);
        }
        resultCallback = null;
        BaseActivity.finishAllActivities();
    }

    public void cancelPay() {
        // Answers the callback held by PaySdk rather than resultCallback, and like onPayError
        // closes all activities afterwards.
        PaySdk.ResultCallback payResultCallback = PaySdk.getInstance().getResultCallback();
        if (payResultCallback != null) {
            payResultCallback.onDone();
        }
        PaySdk.getInstance().clearResultCallback();
        BaseActivity.finishAllActivities();
    }

    public void handleBindError(String errMsg) {
        // Uses the same PaySdk callback as cancelPay, but reports errMsg through onResult and
        // leaves the activities open.
        PaySdk.ResultCallback bindResultCallback = PaySdk.getInstance().getResultCallback();
        if (bindResultCallback != null) {
            bindResultCallback.onResult(errMsg);
        }
        PaySdk.getInstance().clearResultCallback();
    }

    public void onPayDone() {
        // Success counterpart of onPayError: calls onDone, clears resultCallback and closes all
        // activities.
        if (resultCallback != null) {
            resultCallback.onDone();
        }
        resultCallback = null;
        BaseActivity.finishAllActivities();
    }

    public void onOrderDone() {
        // Answers only the order flow's callback; activities stay open.
        if (orderCallback != null) {
            orderCallback.onDone();
            orderCallback = null;
        }
    }

    /**
     * Completion listener for startOrderHome, called at most once through onOrderDone.
     */
    public interface OrderCallback {
        void onDone();
    }
}
