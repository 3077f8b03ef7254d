/*
 * Holds the state of one payment flow in a shared singleton: the PayData from the server, the
 * result callback, pay session, wallet info, pay type and several flags. Most getters walk into
 * PayData with a null check at each level and fall back to an empty string, "0", "1", false or
 * null when a link is missing. The check methods combine PayData with the PayRequest cached in
 * BeanDataCache under "key_pay_request". They test rules in a fixed order and return a CheckResult
 * whose flag tells pass or fail and whose message is a resource string for a failure. The balance
 * and score checks fail until PayData reports a payment password, so setPayData has to run first.
 */
package com.baidu.paysdk.state;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.paysdk.datamodel.OrderInfo;
import com.baidu.paysdk.datamodel.PayData;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.ui.PayResultActivity.ResultCallback;
import com.baidu.wallet.base.controller.CardData.CardItem;
import com.baidu.wallet.base.controller.PayController.Callbacks.PaySession;
import com.baidu.wallet.core.beans.BeanDataCache;
import com.baidu.wallet.core.beans.WalletInfo;
import com.baidu.wallet.core.utils.ResUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class PayStateManager {

    /**
     * Server-side payment data; while it is null every getter returns its default.
     */
    private PayData payData;
    private ResultCallback resultCallback;
    private PaySession paySession;
    private WalletInfo walletInfo;
    private String payType;
    private boolean skipResult = false;
    private boolean hasPrepay = false;
    private boolean stateFlag;
    /**
     * The one shared instance, created by getInstance on first use.
     */
    private static PayStateManager instance = null;

    private PayStateManager() {}

    /**
     * Creates the instance lazily without locking; all callers then share one object, so state set
     * through one reference is seen through every other.
     */
    public static PayStateManager getInstance() {
        if (instance == null) {
            instance = new PayStateManager();
        }
        return instance;
    }

    public boolean getHasPrepay() {
        return hasPrepay;
    }

    public PaySession getPaySession() {
        return paySession;
    }

    /**
     * Quick pay needs a payment password and a cached PayRequest. A credit-type request then needs
     * both a new user and credit pay. Any other request needs password-free payment enabled and a
     * bound card. Any missing piece gives false.
     */
    public boolean isQuickPayReady() {
        boolean result = false;

        if (this.getInstance().hasPaymentPassword()) {
            PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");
            if (mRequest != null) {
                if (mRequest.isCreditType()) {
                    if (this.getInstance().isNewUser() && this.getInstance().isCreditPay()) {
                        result = true;
                    }
                } else {
                    if (getInstance().isNoPwdEnabled() && getInstance().isCardBound()) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Prefers the user's fund amount and falls back to the order balance; returns an empty string
     * when neither chain is present. checkScoreResult reads this value as the user's own funds.
     */
    public String getAccountName() {
        String account = "";

        if (payData != null && payData.userInfo != null && payData.userInfo.fundInfo != null) {
            account = payData.userInfo.fundInfo.amount;
        } else if (payData != null && payData.payInfo != null && payData.payInfo.order != null) {
            account = payData.payInfo.order.balance;
        }

        return account;
    }

    /**
     * Returns the realAmount of the cached request's order when there is one, otherwise the
     * realAmount of the PayData order, otherwise an empty string. checkScoreResult treats a
     * non-positive value as a zero-amount order.
     */
    public String getOrderId() {
        String orderId = "";

        PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");
        if (mRequest != null) {
            final OrderInfo mOrder = mRequest.getOrderInfo();
            if (mOrder != null) {
                return mOrder.realAmount;
            }
        }
        if (payData != null && payData.payInfo != null && payData.payInfo.order != null) {
            orderId = payData.payInfo.order.realAmount;
        }
        return orderId;
    }

    /**
     * Uses the same precedence as getOrderId: the cached request's order title wins over the
     * PayData order title.
     */
    public String getOrderTitle() {
        String orderTitle = "";

        PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");
        final OrderInfo mOrder = mRequest != null ? mRequest.getOrderInfo() : null;

        if (mOrder != null) {
            orderTitle = mOrder.title;
        } else if (payData != null && payData.payInfo != null && payData.payInfo.order != null) {
            orderTitle = payData.payInfo.order.title;
        }
        return orderTitle;
    }

    /**
     * The defaults here and in the next three getters apply only when PayData or its order is
     * missing: channel "1", balance "0", amount "0", quantity "1".
     */
    public String getPayChannel() {
        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.payChannel : "1";
    }

    public String getBalanceAmount() {
        return payData != null && payData.userInfo != null ? payData.userInfo.getBalance() : "0";
    }

    public String getOrderAmount() {
        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.orderAmount : "0";
    }

    public String getQuantity() {
        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.getQuantity() : "1";
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public String getBankCardNo() {
        String bankCardNo = "";
        if (payData != null && payData.cardInfo != null) {
            bankCardNo = payData.cardInfo.getCardNo();
        }
        return bankCardNo;
    }

    public String getPhoneNo() {
        String phoneNo = "";
        if (payData != null && payData.phoneInfo != null) {
            phoneNo = payData.phoneInfo.getPhoneNo();
        }
        return phoneNo;
    }

    public boolean getStateFlag() {
        return stateFlag;
    }

    public String getPayToken() {
        return this.payData != null && this.payData.payToken != null ? this.payData.payToken : "";
    }

    /**
     * A null or empty pay type is replaced by "1" and stored, so later calls return "1" straight
     * away.
     */
    public String getPayType() {
        if (TextUtils.isEmpty(this.payType)) {
            this.payType = "1";
        }
        return this.payType;
    }

    /**
     * Merges the given order into the existing PayData order through its update method. Nothing
     * happens when either side is missing, so this never creates an order.
     */
    public void updateOrder(final OrderInfo order) {
        if (order != null && payData != null && payData.payInfo != null && payData.payInfo.order != null) {
            payData.payInfo.order.update(order);
        }
    }

    public void setPayData(PayData payData) {
        this.payData = payData;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setPaySession(final PaySession session) {
        this.paySession = session;
    }

    public void setWalletInfo(WalletInfo info) {
        this.walletInfo = info;
    }

    public void setSkipResult(final boolean value) {
        this.skipResult = value;
    }

    /**
     * Quick pay is tried first; the balance route is evaluated only when quick pay is not ready.
     */
    public boolean canPayNow(final Context context) {
        return isQuickPayReady() || canPayByBalance(context);
    }

    /**
     * Delegates to userInfo.check and returns false when PayData or its user info is absent.
     */
    public boolean verifyPassword(final String password) {
        if (payData != null && payData.userInfo != null) {
            return payData.userInfo.check(password);
        }
        return false;
    }

    public void resetPassword() {
        if (payData != null && payData.userInfo != null) {
            payData.userInfo.reset();
        }
    }

    public void setPayType(final String payType) {
        this.payType = payType;
    }

    public void setHasPrepay(final boolean value) {
        this.hasPrepay = value;
    }

    /**
     * Requires checkBalance to pass and a cached PayRequest, then hands the request's pay amount
     * to verifyPassword. Any missing piece returns false.
     */
    public boolean canPayByBalance(final Context context) {
        final CheckResult checkResult = this.checkBalance(context);
        // flag is typed Object, so it is cast to Boolean; every CheckResult built in this class
        // stores a Boolean there.
        if (checkResult != null && (Boolean) checkResult.flag) {
            PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");
            if (mRequest != null) {
                return verifyPassword(mRequest.getPayAmount());
            }
        }
        return false;
    }

    public void setStateFlag(final boolean flag) {
        this.stateFlag = flag;
    }

    public boolean hasPaymentPassword() {
        return this.payData != null && this.payData.userInfo != null ? this.payData.userInfo.hasPassword() : false;
    }

    /**
     * Either check passing is enough. The score check runs only after the balance check fails, and
     * both failure messages are discarded.
     */
    public boolean isBalanceSufficient(final Context context) {
        boolean result = false;
        CheckResult checkResult = checkBalance(context);
        if (null != checkResult && (Boolean) checkResult.flag) {
            result = true;
        } else {
            CheckResult checkScoreResult = checkScoreResult(context);
            if (null != checkScoreResult && (Boolean) checkScoreResult.flag) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Rules are tried in order: null context, missing password, restricted user, restricted
     * activity, order limit not allowed, missing basic parameters. The first failure decides the
     * result and its resource string becomes the message. Passing all of them gives flag true and
     * an empty message.
     */
    public CheckResult checkBalance(final Context context) {
        if (context == null) {
            // Without a Context no resource string can be loaded, so the failure carries an empty
            // message.
            return new CheckResult(false, "");
        }
        CheckResult result;
        if (!hasPaymentPassword()) {
            // 未设置密码
            result = new CheckResult(false, ResUtil.getString(context, "ebpay_nobalance_pwd"));
        } else {
            PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");

            if (mRequest != null) {
                if (mRequest.isRestrictedUser()) {
                    return new CheckResult(false, ResUtil.getString(context, "ebpay_nobalance_balance"));
                } else if (mRequest.isRestrictedActivity()) {

                    // 受限活动
                    return new CheckResult(false, ResUtil.getString(context, "ebpay_nobalance_activity"));
                }
            }

            // A missing order limit counts as allowed; only an existing limit whose isAllowed
            // returns false blocks the payment.
            if (payData != null && payData.userInfo != null && payData.userInfo.orderLimit != null
                    && !payData.userInfo.orderLimit.isAllowed()) {

                // 受限订单
                result = new CheckResult(false, ResUtil.getString(context, "ebpay_nobalance_order"));
            } else if (!hasExtraMap()) {
                // hasExtraMap tests the basic-data parameter map, so this branch fails whenever
                // that map is absent.
                result = new CheckResult(false, ResUtil.getString(context, "ebpay_nobalance_sp"));
            } else {
                result = new CheckResult(true, "");
            }
        }
        return result;
    }

    /**
     * When no payment password is set and the account is non-empty, only the last character is
     * shown, after one asterisk: account "6222" becomes "*2". With a password set, or with an
     * empty account, the account is returned unchanged.
     */
    public String getMaskedAccount() {
        final String account = this.getCardNumber();
        final String maskPrefix = "*";

        if (!this.hasPaymentPassword() && !TextUtils.isEmpty(account)) {
            return maskPrefix + account.charAt(account.length() - 1);
        }
        return account;
    }

    /**
     * Tries, in order: missing password, restricted user, transfer, zero pay amount, no own funds,
     * then the order's realAmount. An amount string that is not numeric makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public CheckResult checkScoreResult(final Context context) {
        CheckResult result;
        if (!this.hasPaymentPassword()) {
            result = new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_pwd"));
        } else {
            PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");
            if (mRequest != null) {
                if (mRequest.isRestrictedUser()) {
                    return new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_balance"));
                } else if (mRequest.isTransfer()) {

                    // 转账不支持嗨兜
                    return new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_zhuanzhang"));
                }

                String payAmount = "";
                final OrderInfo mOrder = mRequest.getOrderInfo();

                // With an order the order pay amount is used, otherwise the request pay amount; an
                // empty value is treated as "0".
                if (mOrder != null) {
                    payAmount = mRequest.getOrderPayAmount();
                } else {
                    payAmount = mRequest.getPayAmount();
                }
                payAmount = TextUtils.isEmpty(payAmount) ? "0" : payAmount;

                BigDecimal mBigDecimalPayAmount = new BigDecimal(payAmount);
                BigDecimal mBigDecimalQuantity = new BigDecimal(this.getQuantity());
                // The pay amount minus the quantity must be positive. For pay amount "1.00" and
                // quantity "1" the difference is 0, so the order is rejected as zero-amount. With
                // "5.00" and "1" the difference is 4 and the checks go on.
                if (mBigDecimalPayAmount.subtract(mBigDecimalQuantity).compareTo(BigDecimal.ZERO) <= 0) {

                    // 0元订单不支持使用嗨兜
                    return new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_order0"));
                }
            }

            // Without a PayData order, or when realAmount is empty and the balance is empty or
            // positive, control falls through to the zero-amount failure below.
            if (payData != null && payData.payInfo != null && payData.payInfo.order != null) {
                final String balance = this.getAccountName();
                final String realAmount = this.getOrderId();

                // An empty balance is not treated as zero; only a parsed value at or below zero
                // blocks.
                if (!TextUtils.isEmpty(balance) && new BigDecimal(balance).compareTo(BigDecimal.ZERO) <= 0) {

                    // 无自有资金
                    return new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_self"));
                } else if (!TextUtils.isEmpty(realAmount)) {
                    // Only a strictly positive realAmount passes; "0" or a negative value gives
                    // the zero-amount message.
                    return (new BigDecimal(realAmount).compareTo(BigDecimal.ZERO) <= 0)
                            ? new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_order0"))
                                    : new CheckResult(true, "");
                }
            }
            result = new CheckResult(false, ResUtil.getString(context, "ebpay_noscroe_order0"));
        }
        return result;
    }

    /**
     * Outcome of a check: flag holds a Boolean pass or fail, and message holds a display string
     * that is empty on success or when no Context was given. Both fields are typed Object, so
     * readers must cast them.
     */
    public static class CheckResult {

        public final Object flag;
        public final Object message;

        public CheckResult(final Object flag, final Object message) {
            this.flag = flag;
            this.message = message;
        }
    }

    /**
     * Returns userInfo.account, the value getMaskedAccount masks, or an empty string when user
     * info is missing.
     */
    public String getCardNumber() {
        return payData != null && payData.userInfo != null ? payData.userInfo.account : "";
    }

    public String getCardIssuer() {
        return payData != null && payData.userInfo != null ? payData.userInfo.issuer : "";
    }

    /**
     * True only when checkActivity returns a result whose flag is true.
     */
    public boolean isActivityOk(final Context context) {
        final CheckResult activity = checkActivity(context);
        return activity != null && (Boolean) activity.flag;
    }

    /**
     * A null context fails with an empty message. A restricted user or a transfer fails before
     * PayData is consulted. Otherwise the outcome follows payInfo.hasActivity.
     */
    public CheckResult checkActivity(final Context context) {
        if (context == null) {
            return new CheckResult(false, "");
        }
        CheckResult result;
        PayRequest mRequest = (PayRequest) BeanDataCache.getInstance().getData("key_pay_request");

        if (mRequest != null) {
            if (mRequest.isRestrictedUser()) {
                return new CheckResult(false, ResUtil.getString(context, "ebpay_noactivity_balance"));
            } else if (mRequest.isTransfer()) {
                // 转账页面
                return new CheckResult(false, ResUtil.getString(context, "ebpay_noactivity_zhuanzhang"));
            }
        }

        if (payData != null && payData.payInfo != null && payData.payInfo.hasActivity()) {

            // 符合活动条件
            result = new CheckResult(true, "");
        } else {

            // 不符合活动
            result = new CheckResult(false, ResUtil.getString(context, "ebpay_noactivity_self"));
        }
        return result;
    }

    public ResultCallback getResultCallback() {
        return this.resultCallback;
    }

    public PayData getPayData() {
        return this.payData;
    }

    /**
     * Copies each entry of the extra-data parameter map into a NameValuePair, keeping the map's
     * iteration order. Returns an empty list when any link in the chain is null.
     */
    public List buildExtraParams() {
        List<NameValuePair> result = new ArrayList<NameValuePair>();

        if (payData != null && payData.payInfo != null
                && payData.payInfo.extraData != null && payData.payInfo.extraData.params != null) {
            Map<String, String> params = payData.payInfo.extraData.params;
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                result.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Copies entries the same way as buildExtraParams, but from the basic-data parameter map.
     */
    public List buildBasicParams() {
        List<NameValuePair> result = new ArrayList<NameValuePair>();

        if (payData != null && payData.payInfo != null
                && payData.payInfo.basicData != null && payData.payInfo.basicData.params != null) {
            Map<String, String> params = payData.payInfo.basicData.params;
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                result.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }

    public boolean isCardBound() {
        return payData != null ? payData.isCardBound() : false;
    }

    public boolean isCreditPay() {
        return payData != null ? payData.isCreditPay() : false;
    }

    /**
     * Returns null, not an empty array, when PayData is absent, so callers must check for null;
     * getBankList behaves the same.
     */
    public CardItem[] getPayMethods() {
        return payData != null ? payData.getPayMethods() : null;
    }

    public CardItem[] getBankList() {
        return payData != null ? payData.getBankList() : null;
    }

    public boolean isNoPwdEnabled() {
        return payData != null ? payData.isNoPwdEnabled() : false;
    }

    public boolean isNewUser() {
        return payData != null ? payData.isNewUser() : false;
    }

    /**
     * Gives the same result as getBalanceAmount: the user's balance, or "0" when PayData or user
     * info is missing.
     */
    public String getLeftBalance() {
        return payData != null && payData.userInfo != null && payData.userInfo != null ? payData.userInfo.getBalance() : "0";
    }

    /**
     * True when the basic-data parameter map exists, even if it is empty; when it is absent,
     * checkBalance fails with its last rule.
     */
    public boolean hasExtraMap() {
        return payData != null && payData.payInfo != null && payData.payInfo.basicData != null && payData.payInfo.basicData.params != null;
    }

    public boolean isPasswordFree() {
        return payData != null && payData.userInfo != null ? payData.userInfo.isPasswordFree() : false;
    }

    /**
     * Like the text getters below, passes through to PayData and returns an empty string only when
     * PayData is absent.
     */
    public String getPromptText() {
        return payData != null ? payData.getPromptText() : "";
    }

    public String getTipText() {
        return payData != null ? payData.getTipText() : "";
    }

    public String getTitleText() {
        return payData != null ? payData.getTitleText() : "";
    }

    public String getSubtitle() {
        return payData != null ? payData.getSubtitle() : "";
    }

    public String getFooterText() {
        return payData != null ? payData.getFooterText() : "";
    }

    public String getHintText() {
        return payData != null ? payData.getHintText() : "";
    }

    public boolean getSkipResult() {
        return skipResult;
    }

}
