/*
 * Lets a signed-in user top up their wallet balance by typing an amount, choosing WeChat (payType
 * 1) or Alipay (payType 3), and submitting. Submitting asks the presenter to create an order. Its
 * onOrderCreated callback starts payment with paymentCallback as the listener. That callback
 * stores a text in resultMessage and posts a message to messageHandler, which shows a toast or an
 * install dialog. onError and onComplete re-enable the submit button and hide the loading view, so
 * the button becomes usable again once an order request ends.
 */
package com.braranix.ssis.module.mine.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.a.a_2;
import cn.beecloud.a.c;
import cn.beecloud.b.h;
import cn.beecloud.d;
import cn.beecloud.i;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.BasePresenter;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.filter.MoneyInputFilter;
import com.braranix.library_base.util.NumberUtil;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_domain.response.RechargeBill;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.RechargeContract;
import com.braranix.ssis.presenter.OfflineRechargePresenterImpl;
import com.braranix.ssis.util.SpUtil;
import com.braranix.ssis.module.login.LoginActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RechargeBalanceActivity extends AbsActivity implements RechargeContract.RechargeView {

    ImageView aliPayIcon;
    LinearLayout aliPayLayout;
    ImageView wxPayIcon;
    LinearLayout wxPayLayout;
    AppCompatTextView submitButton;
    TextView walletText;
    TextView walletDetailText;

    // 支付方式：1 微信，3 支付宝
    private int payType = 0;
    private RechargeContract.Presenter presenter;
    /**
     * Written by paymentCallback and read later by messageHandler's case 2, so it holds the text
     * of the most recent payment result.
     */
    private String resultMessage;
    private EditText moneyInput;
    /**
     * Gives at least one integer digit and exactly two decimals, so 12.5 becomes "12.50" and 0.5
     * becomes "0.50". This string is the amount sent with the order.
     */
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    private String orderNumber;
    /**
     * Set on each submit that passes validation. startPay reads this field, not the order reply,
     * to compute the amount in cents.
     */
    private BigDecimal amount;
    private String token;
    private static final String LOG_TAG = "ShoppingCartActivity";
    private static final String MONEY_KEY = "money";
    /**
     * Fallback passed to SpUtil.get; getting it back means no token was stored, which sends the
     * user to the login screen.
     */
    private static final String ERROR_TOKEN = "error";

    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = new OfflineRechargePresenterImpl(this, lifecycleProvider(), this);

        initViews();
        initToolbar();

        //初始化BeeCloud
        i.a(false);
        i.a("", "");

        // A non-null return is shown to the user as a long toast.
        String errInfo = d.a(this, "");
        if (errInfo != null) {
            Toast.makeText(this, "" + errInfo, Toast.LENGTH_LONG).show();
        }

        token = (String) SpUtil.get(this, "token", ERROR_TOKEN);


        // The activity opens LoginActivity and finishes, but the remaining lines of init still run
        // before it closes.
        if (ERROR_TOKEN.equals(token)) {
            ToastUtils.showWithContext(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        setToolbarTitle("");

        // Stays empty and is passed as the first argument to both payment calls in startPay.
        orderNumber = "";


    }

    @Override
    protected void initListener() {
        wxPayLayout.setOnClickListener(this::onViewClicked);
        aliPayLayout.setOnClickListener(this::onViewClicked);
        submitButton.setOnClickListener(this::onViewClicked);
        // MoneyInputFilter comes first in the array; the length filter then caps the field at 12
        // characters.
        moneyInput.setFilters(new InputFilter[]{new MoneyInputFilter(), new InputFilter.LengthFilter(12)});

        // The simulated click selects Alipay by default, setting payType to 3 and its icon, so
        // payType is nonzero before the user taps anything.
        aliPayLayout.performClick();
    }

    private void initViews() {
        aliPayIcon = (ImageView) findView(R.id.iv_pay_ali_pay);
        aliPayLayout = (LinearLayout) findView(R.id.ll_pay_ali_pay);
        wxPayIcon = (ImageView) findView(R.id.iv_pay_wx_pay);
        wxPayLayout = (LinearLayout) findView(R.id.ll_pay_wx_pay);
        submitButton = (AppCompatTextView) findView(R.id.submit);
        walletText = (TextView) findView(R.id.wallet);
        walletDetailText = (TextView) findView(R.id.walletdetail);
        moneyInput = (EditText) findView(R.id.et_money);
    }

    @Override
    protected void loadData() {
    }

    /**
     * One click handler serves the two payment rows and the submit button, dispatched by view id.
     * The row cases only set payType and swap the two icons between selected and unselected.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
//                字符串转bigdecimal
                amount = NumberUtil.toBigDecimal(moneyInput.getText().toString(), BigDecimal.ZERO);
                // compareTo returns -1, 0 or 1, so "below 1" means zero or negative. Input "0" or
                // "0.00" is rejected here and nothing is submitted.
                if (amount.compareTo(BigDecimal.ZERO) < 1) {
                    ToastUtils.show("充值金额须大于0元！");
                    return;
                }
                if (payType == 0) {
                    ToastUtils.show("请选择支付方式！");
                }
                Logger.e("---" + amount, new Object[0]);
                // The button stays disabled until onError or onComplete re-enables it, so repeated
                // taps cannot start a second order meanwhile.
                submitButton.setEnabled(false);
                showLoading();
                submitOrder();
                break;
            case R.id.ll_pay_ali_pay:
                payType = 3;
                wxPayIcon.setBackgroundResource(R.drawable.checkbox_no);
                aliPayIcon.setBackgroundResource(R.drawable.radio_select);
                break;
            case R.id.ll_pay_wx_pay:
                payType = 1;
                wxPayIcon.setBackgroundResource(R.drawable.radio_select);
                aliPayIcon.setBackgroundResource(R.drawable.checkbox_no);
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        // Sends the amount as a two-decimal string, so 8 becomes "8.00". The reply arrives in
        // onOrderCreated or onError.
        presenter.createOrder(moneyFormat.format(amount), "online", "");
    }

    /**
     * Calls the pay method chosen by payType, passing the created bill number, the amount in cents
     * and paymentCallback. For payType 1 the call is made only when d.e() and d.d() both return
     * true; otherwise a toast is shown instead.
     */
    private void startPay(String billNo) {
        Map<String, String> optional = new HashMap<String, String>();
        optional.put("testkey1", "");

        //支付
        if (payType == 1) {
            showLoading();

            if (d.e() && d.d()) {
                // Amount in cents: 12.34 times 100 is 1234.00, and intValue drops any fraction, so
                // 12.345 would give 1234.
                d.a(this).a(orderNumber, Integer.valueOf(amount.multiply(BigDecimal.valueOf(100L)).intValue()), billNo, optional, paymentCallback);
            } else {
                Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                showLoading();
            }
        } else if (payType == 3) {

            showLoading();
            Map<String, String> option = new HashMap<>();
            option.put("", "");
            option.put("consumptioncode", "consumptionCode");
            option.put("money", "2");
            d.a(this).b(orderNumber, Integer.valueOf(amount.multiply(BigDecimal.valueOf(100L)).intValue()), billNo, option, paymentCallback);
        }
    }

    // 支付结果回调
    a_2 paymentCallback = new a_2() {

        // Maps the string from payResult.a() to resultMessage and sends exactly one message to
        // messageHandler. msg.what is 2 (toast) unless a FAIL carries FAIL_PLUGIN_NOT_INSTALLED,
        // which switches it to 1 (install dialog).
        @Override
        public void a(c result) {

            h payResult = (h) result;

            hideLoading();

            String resultInfo = payResult.a();//支付结果信息
            Message msg = messageHandler.obtainMessage();
            msg.what = 2;

            if (resultInfo.equals("SUCCESS")) {//支付成功
                resultMessage = "用户支付成功";
                // SUCCESS closes the activity on the UI thread; the toast of resultMessage is
                // still queued through messageHandler afterwards.
                runOnUiThread(() -> {
                    ToastUtils.show("");
                    finish();
                });
            } else if (resultInfo.equals("CANCEL")) {//支付取消
                resultMessage = "用户取消支付";
            } else if (resultInfo.equals("FAIL")) {//支付失败
                resultMessage = "" + payResult.d();
                String detailInfo = payResult.c();
                if (detailInfo.equals("PAY_FACTOR_NOT_SET") && payResult.d().startsWith("")) {
                    resultMessage = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.e(LOG_TAG, resultMessage);
                // A FAIL with any other detail closes the activity right away, yet the message is
                // still sent, so the toast follows.
                if (detailInfo.equals("FAIL_PLUGIN_NOT_INSTALLED"))//支付插件未安装时弹出提示安装的dialog
                    msg.what = 1;
                else
                    finish();
            } else if (resultInfo.equals("UNKNOWN")) {//支付结果未知
                resultMessage = "";
            } else {
                resultMessage = "invalid return";
            }
            messageHandler.sendMessage(msg);
        }

    };

    /**
     * Built in a field initializer on the thread that creates the activity, so messages are
     * handled on that thread's looper whichever thread calls paymentCallback. Returning true marks
     * every message as handled.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlertDialog.Builder builder = new AlertDialog.Builder(RechargeBalanceActivity.this);
                    builder.setTitle("");
                    builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");

                    builder.setNegativeButton("", (dialog, which) -> {
                        com.e.a_2.a(RechargeBalanceActivity.this);
                        dialog.dismiss();
                    });

                    builder.setPositiveButton("", (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                    break;
                case 2:
                    Toast.makeText(RechargeBalanceActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        d.b();
        d.a();
    }

    @Override
    public void setPresenter(@NonNull BasePresenter presenter) {
        // Stored in the inherited basePresenter field; orders go through the separate presenter
        // field set in init.
        this.basePresenter = presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        // Re-enables submit and hides loading so the user can try again after a failed order
        // request.
        submitButton.setEnabled(true);
        hideLoading();
    }

    @Override
    public void onOrderCreated(RechargeBill billDmo) {
        // The bill number reaches startPay as a string via String.valueOf, whatever its type in
        // RechargeBill.
        startPay(String.valueOf(billDmo.getBillNo()));
    }


    @Override
    public void onComplete() {
        submitButton.setEnabled(true);
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_balance;
    }
}
