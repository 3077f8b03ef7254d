/*
 * Shows a recharge screen for the amount passed in the launching Intent, asks the presenter for an
 * online recharge order, and keeps the order id from onRechargeSuccess as the order number for
 * payment. Tapping a payment row sets payType (1 or 3) and swaps the radio icons. Submit checks
 * amount and title, then startPay passes title, amount in cents, orderNumber and an extras map to
 * the payment client with payCallback. The callback turns the result code into payResultMessage
 * and posts a message to handler, which shows a toast (what 2) or an install dialog (what 1) on
 * the main thread. showLoading in initView and showContent in onRechargeSuccess cover the screen
 * until the order id is known.
 */
package com.braranix.ssis.module.mine.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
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
import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.BasePresenter;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_domain.response.RechargeToGfRes;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.RechargeContract;
import com.braranix.ssis.presenter.OfflineRechargePresenterImpl;
import com.braranix.ssis.util.SpUtil;
import com.braranix.ssis.module.login.LoginActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class OnlineRechargeWalletActivity extends AbsActivity implements RechargeContract.RechargeView {
    private static final String TAG = "ShoppingCartActivity";
    private static final String EXTRA_MONEY = "money";
    /**
     * SpUtil.get returns this default when no token is stored, so an equal value means the user is
     * not logged in.
     */
    private static final String ERROR_TOKEN = "error";
    ImageView aliPayIcon;
    LinearLayout aliPayLayout;
    ImageView wxPayIcon;
    LinearLayout wxPayLayout;
    SuperTextView submitButton;
    TextView walletText;
    TextView walletDetailText;
    TextView chargeMoneyText;
    /**
     * Always two decimals with at least one integer digit, so 12.5 prints as "12.50" and 0.5 as
     * "0.50".
     */
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    /**
     * 0 means nothing chosen, 1 is the wx row and 3 the ali row; initListener clicks the ali row,
     * so this becomes 3 before the user acts.
     */
    private int payType = 0;
    private Intent intent;
    private String token;
    private RechargeContract.RechargePresenter presenter;
    private ProgressDialog progressDialog;
    private boolean isBusy;
    /**
     * Parsed from the EXTRA_MONEY extra; startPay sends it in cents.
     */
    private double amount;
    private String title;
    /**
     * Null until onRechargeSuccess stores the presenter's order id here.
     */
    private String orderNumber;
    /**
     * Written by payCallback and read by handler case 2 to build the toast text.
     */
    private String payResultMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_recharge;
    }

    @Override
    protected void loadData() {
        // onRestart calls this again, so after returning to the screen orderNumber is replaced by
        // whatever id the next onRechargeSuccess delivers.
        presenter.recharge(String.valueOf(amount), "online", "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViews();
        // Must exist before requestPrice below and before loadData use it.
        presenter = new OfflineRechargePresenterImpl(this, getLifecycleProvider(), this);
        showLoading();
        i.a(false);
        i.a("", "");
        String error = d.a(this, "");
        // A non-null return from d.a is shown to the user as a long toast.
        if (error != null) {
            Toast.makeText(this, "" + error, Toast.LENGTH_LONG).show();
        }
        intent = getIntent();
        token = (String) SpUtil.get(this, "token", ERROR_TOKEN);
        // Without a stored token the login screen is opened and this activity finishes.
        if (ERROR_TOKEN.equals(token)) {
            ToastUtils.showOn(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        setTitleText("");
        submitButton.setText("");
        String money = intent.getStringExtra(EXTRA_MONEY);
        // A missing extra becomes "0", which the submit check later rejects because amount is 0;
        // non-numeric text would make parseDouble throw.
        if (money == null) money = "0";
        title = getString(R.string.guangFuXiaChargeWalletTitle);
        submitButton.setText(String.format("", money));
        amount = Double.parseDouble(money);
        chargeMoneyText.setText(String.format("", moneyFormat.format(amount)));
        // Result arrives in onRechargeSuccess, which fills orderNumber, or onRechargeFailed, which
        // shows the error state.
        requestPrice();
        // Shown by startPay and dismissed by payCallback or by the branch where d.e() and d.d()
        // are not both true; cancelable, so back also closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initListener() {
        wxPayLayout.setOnClickListener(this::onViewClicked);
        aliPayLayout.setOnClickListener(this::onViewClicked);
        submitButton.setOnClickListener(this::onViewClicked);
        // Selects the ali row as the default method so payType and the icons agree from the start.
        aliPayLayout.performClick();
    }

    private void findViews() {
        aliPayIcon = (ImageView) findView(R.id.iv_ali_pay);
        aliPayLayout = (LinearLayout) findView(R.id.ll_ali_pay);
        wxPayIcon = (ImageView) findView(R.id.iv_wx_pay);
        wxPayLayout = (LinearLayout) findView(R.id.ll_wx_pay);
        submitButton = (SuperTextView) findView(R.id.submit);
        walletText = (TextView) findView(R.id.wallet);
        walletDetailText = (TextView) findView(R.id.walletdetail);
        chargeMoneyText = (TextView) findView(R.id.tv_charge_money);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_pay://微信支付
                payType = 1;
                wxPayIcon.setBackgroundResource(R.drawable.radio_select);
                aliPayIcon.setBackgroundResource(R.drawable.checkbox_no);
                break;
            case R.id.ll_ali_pay:
                payType = 3;
                wxPayIcon.setBackgroundResource(R.drawable.checkbox_no);
                aliPayIcon.setBackgroundResource(R.drawable.radio_select);
                break;
            case R.id.submit:
                // An amount of 0, such as from a missing extra, or a missing title stops the
                // payment here.
                if (amount == 0 || title == null) {
                    ToastUtils.show("价钱有误，请稍后再试！");
                    return;
                }
                if (payType == 0) {
                    ToastUtils.show("请选择支付方式！");
                }
                Logger.e("---" + amount);
                startPay();
                break;
        }
    }


    private void requestPrice() {
        presenter.recharge(String.valueOf(amount), "online", "");
    }

    /**
     * Builds the extras and branches on payType; any value other than 1 or 3 starts no payment.
     */
    private void startPay() {
        Map<String, String> optional = new HashMap<>();
        optional.put("testkey1", "");

        //微信支付
        if (payType == 1) {
            progressDialog.show();
            // Both checks must pass; otherwise a toast tells the user the app is missing or too
            // old, and the dialog is dismissed here because payCallback will not be called.
            if (d.e() && d.d()) {
                // Rounding before the cast keeps cents exact: 19.99 * 100 is 1998.9999999999998,
                // which rounds to 1999, while a plain cast would give 1998.
                d.a(this)
                        .a(title /**订单标题*/
                                , (int) Math.round(amount * 100) /** 订单金额(分)*/
                                , orderNumber /** 订单流水号 */
                                , optional /** 扩展参数 */
                                , payCallback
                        );
            } else {
                Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
            return;
        }
        //支付宝支付
        else if (payType == 3) {
            progressDialog.show();
            Map<String, String> options = new HashMap<String, String>();
            options.put("", "");
            options.put("consumptioncode", "consumptionCode");
            options.put("money", "2");
            // Same argument order as the other branch, but through b with the options map as
            // extras.
            d.a(OnlineRechargeWalletActivity.this)
                    .b(title /**订单标题*/
                            , (int) Math.round(amount * 100) /** 订单金额(分)*/
                            , orderNumber /** 订单流水号 */
                            , options /** 扩展参数 */
                            , payCallback
                    );
            return;
        }
    }

    a_2 payCallback = new a_2() {
        @Override
        public void a(c bcResult) {
            // The cast assumes every result handed to this callback is an h.
            h responseData = (h) bcResult;
            progressDialog.dismiss();

            // The result string selects the branch below: SUCCESS, CANCEL, FAIL, UNKNOWN, or
            // anything else.
            String result = responseData.a();

            // what stays 2 (toast) in every case except a FAIL whose code is
            // FAIL_PLUGIN_NOT_INSTALLED, which switches it to 1 (install dialog).
            Message msg = handler.obtainMessage();
            msg.what = 2;

            if (result.equals("SUCCESS")) {
                payResultMessage = "用户支付成功";
                // Finishing is posted to the UI thread; the result toast is still shown through
                // handler below.
                runOnUiThread(() -> {
                    ToastUtils.show("");
                    finish();
                });
            } else if (result.equals("CANCEL")) {
                payResultMessage = "用户取消支付";
            } else if (result.equals("FAIL")) {
                payResultMessage = "" + responseData.d();
                if (responseData.c().equals("PAY_FACTOR_NOT_SET") && responseData.d().startsWith("")) {
                    payResultMessage = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.e(TAG, payResultMessage);
                if (responseData.c().equals("FAIL_PLUGIN_NOT_INSTALLED")) {
                    msg.what = 1;
                } else {
                    finish();
                }
            } else if (result.equals("UNKNOWN")) {
                payResultMessage = "";
            } else {
                payResultMessage = "invalid return";
            }

            // Sending through handler moves the toast or dialog onto the main looper that handler
            // was built with.
            handler.sendMessage(msg);

        }

    };


    /**
     * Created with the activity on the main thread, so its messages are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlertDialog.Builder ad = new AlertDialog.Builder(OnlineRechargeWalletActivity.this);
                    ad.setTitle("");
                    ad.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                    ad.setNegativeButton("", (dialog, which) -> {
                        com.e.a_2.a(OnlineRechargeWalletActivity.this);
                        dialog.dismiss();
                    });
                    ad.setPositiveButton("", (dialog,
                                              which) -> dialog.dismiss());
                    ad.create().show();
                    break;
                }
                case 2: {
                    Toast.makeText(OnlineRechargeWalletActivity.this, payResultMessage, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown what values.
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
    public void onRechargeSuccess(RechargeToGfRes rechargeToGfRes) {
        showContent();
        // Stored as text because startPay passes the order number as a String.
        orderNumber = String.valueOf(rechargeToGfRes.getOrderId());
    }

    @Override
    public void setPresenter(@NonNull BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void onRechargeFailed(Throwable throwable) {
        // orderNumber keeps its earlier value, which is null if no order has succeeded yet.
        showError();
    }

    @Override
    public void onRequestFinished() {
    }
}
