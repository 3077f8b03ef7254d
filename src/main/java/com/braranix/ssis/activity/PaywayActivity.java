/*
 * Runs a payment screen where the user picks one of three payment rows and pays either an order or
 * a charge. In normal mode the item id, title and amount come from the launching Intent, and a
 * wallet-info fetch fills in the balance and preselects the wallet row. When the Intent's charge
 * extra is 1, the wallet row is hidden, the amount comes from the Intent, and loadPayInfo asks the
 * server for a payId. The submit button goes through startPay, which either calls into d and gets
 * the result back through payCallback and resultHandler, or opens the password dialog that ends in
 * submitWalletPay. A SUCCESS result in charge mode is then posted to the server by submitCharge.
 */
package com.braranix.ssis.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.a.c;
import cn.beecloud.b.h;
import cn.beecloud.d;

import com.orhanobut.logger.Logger;
import com.coorchice.library.SuperTextView;
import com.braranix.model.ApiResponse;
import com.braranix.model.WalletInfo;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.PayPsdInputView;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Gironews;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.callback.DialogCallback;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PaywayActivity extends AbsActivity {
    private static final String EXTRA_MONEY = "money";
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.submit)
    SuperTextView mSubmit;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.ll3)
    LinearLayout mLl3;
    @BindView(R.id.wallet)
    TextView mWallet;
    @BindView(R.id.walletdetail)
    TextView mWalletdetail;
    /**
     * Stays 0 until a row is clicked; ll1, ll2 and ll3 set it to 1, 2 and 3, and startPay branches
     * on that value.
     */
    private int payType = 0;
    // 打印日志TAG
    private static final String LOG_TAG = "ShoppingCartActivity";


    /**
     * Set by bindWalletInfo to true when the amount is at most the balance; it is checked only on
     * the wallet path (payType 2).
     */
    private boolean walletEnough;
    /**
     * Only ever set to true, by bindWalletInfo; decides whether the wallet path opens the password
     * dialog or the password setup page.
     */
    private boolean hasPayPassword;
    private double walletBalance;
    /**
     * Returned by SpUtils when no token is stored, which initData treats as not logged in.
     */
    private static final String DEFAULT_TOKEN = "error";
    /**
     * Amount in currency units; startPay converts it to whole cents and submitWalletPay sends it
     * as text.
     */
    private double money;
    /**
     * Taken from the itemId extra in normal mode or filled in by loadPayInfo in charge mode, and
     * sent with every payment request.
     */
    private String payId;
    private boolean needsSync;
    private String title;
    /**
     * Written by payCallback before it sends its message and read by resultHandler's case 2 toast,
     * so it must be set before sendMessage.
     */
    private String payResultMessage;
    private ProgressDialog progressDialog;
    private String moneyText;


    /**
     * Shows the loading state, then fetches wallet info; either error overload switches to the
     * error view, and a result goes to bindWalletInfo.
     */
    @Override
    protected void onReload() {
        showLoading();
        addDisposable(ApiServiceProvider.getApiService().getWalletInfo()
                .compose(RxHelper.<WalletInfo>extractData(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String message, String code) {
                        super.onError(message, code);
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }

                }))
                .subscribe((Consumer<WalletInfo>) walletinfo -> {
                    bindWalletInfo(walletinfo);

                }));
    }

    /**
     * Empty wallet money, and empty or "null" moneyText, both become "0" before parsing; any other
     * non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    private void bindWalletInfo(WalletInfo walletinfo) {
        showContent();
        String sale_amount = walletinfo.walletMoney;
        if (StringUtils.isEmpty((CharSequence) sale_amount)) {
            sale_amount ="0";
        }
        if (!StringUtils.isEmpty((CharSequence) walletinfo.payPassword) && !"N".equals(walletinfo.payPassword)) {
            hasPayPassword = true;
        }
        if (StringUtils.isEmpty((CharSequence) moneyText)) {
            moneyText ="0";
        } else {
            if (moneyText.equals("null")) {
                moneyText ="0";
            }
        }
        mWallet.setText("" + sale_amount);
        mSubmit.setText("" + moneyText + "");
        money = Double.parseDouble(moneyText);
        walletBalance = Double.parseDouble(sale_amount);
        // For example, amount 30 against balance 25 shows the shortfall text and leaves
        // walletEnough false; amount 25 against balance 25 counts as enough.
        if (money > walletBalance) {
            mWalletdetail.setVisibility(View.VISIBLE);

            walletEnough = false;
        } else {
            mWalletdetail.setVisibility(View.GONE);
            walletEnough = true;
        }
        // Simulates a tap on the wallet row, so payType becomes 2 and only that row's icon is
        // marked.
        mLl2.performClick();
    }

    /**
     * In normal mode, coming back to this screen (for example from the pay password page) reloads
     * wallet info, so the balance and hasPayPassword are current again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (chargeMode != 1) {
            onReload();
        }
    }

    /**
     * Receives the result of the d payment calls made in startPay. It dismisses the progress
     * dialog, turns the result string into payResultMessage, and sends resultHandler one message.
     * That message is 2 (toast) unless a FAIL carries FAIL_PLUGIN_NOT_INSTALLED, which makes it 1
     * (install prompt).
     */
    cn.beecloud.a.a_2 payCallback = new cn.beecloud.a.a_2() {

        @Override
        public void a(c response) {
            h result = (h) response;
            progressDialog.dismiss();
            String resultString = result.a();
            // The message is taken now but sent only at the end, after the branches below have
            // settled its what value and payResultMessage.
            Message resultMsg = resultHandler.obtainMessage();
            resultMsg.what = 2;

            if (resultString.equals("SUCCESS")) {
                payResultMessage = "用户支付成功";
                // Removes any MyOrderDetailActivity from the stack before this screen either
                // finishes or posts the charge.
                ActivityStack.finishActivity(MyOrderDetailActivity.class);
                if (chargeMode==1){
                    submitCharge();
                }else{
                    finish();
                }

                if (needsSync) {
                    final int maxTry = 3;
                    final String billJson=result.d();
                    // Cleared before the retry starts, so a later SUCCESS callback does not start
                    // a second sync.
                    needsSync = false;
                    // 这边在后台线程进行再次同步操作
                    Log.w(LOG_TAG, "start to sync PayPal result to BeeCloud server...");
                    progressDialog.show();
                    cn.beecloud.a_2.m.execute(new Runnable() {
                        public void run() {
                            int i=0;
                            // Makes up to maxTry attempts. A SUCCESS breaks out with i below 3, so
                            // i == maxTry after the loop means all three attempts failed.
                            for(; i < maxTry; ++i) {
                                Log.w(LOG_TAG, String.format("sync for %d time(s)", i + 1));
                                h syncRes=d.a(PaywayActivity.this).a(billJson);
                                if (syncRes.a().equals("SUCCESS")) {
                                    Log.w(LOG_TAG, "sync succ!!!");
                                    Log.w(LOG_TAG, "this bill id can be stored for query by id: " + syncRes.e());
                                    break;
                                }else{
                                    Log.e(LOG_TAG, "sync fail reason: "+syncRes.b()+" # "+syncRes.c()+" # "+syncRes.d());
                                }
                            }

                            progressDialog.dismiss();
                            if (i == maxTry) {
                                Log.e(LOG_TAG, "BAD result!!! Sync failed for three times!!!");
                                Log.w(LOG_TAG, "please store the json string to somewhere for later sync: " + billJson);
                            }
                        }
                    });
                }
            } else if (resultString.equals("CANCEL")) {
                payResultMessage = "用户取消支付";
            } else if (resultString.equals("FAIL")) {
                payResultMessage = "" + result.d();
                if (result.c().equals("PAY_FACTOR_NOT_SET"))
                    if (result.d().startsWith("")) {
                        payResultMessage = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                    }
                Log.e(LOG_TAG, payResultMessage);
                // Only this code keeps the screen open and switches the message to the install
                // prompt; any other FAIL finishes the screen.
                if (result.c().equals("FAIL_PLUGIN_NOT_INSTALLED"))
                    resultMsg.what = 1;
                else
                    finish();
            } else if (resultString.equals("UNKNOWN")) {
                payResultMessage = "";
            } else {
                payResultMessage = "invalid return";
            }
            resultHandler.sendMessage(resultMsg);
        }

    };

    // 1：提示安装支付控件，2：提示支付结果
    private Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlertDialog.Builder ad = new AlertDialog.Builder(PaywayActivity.this);
                    ad.setTitle("");
                    ad.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                    // The negative button passes this activity to com.e.a_2.a and then closes the
                    // dialog; the positive button only closes it.
                    ad.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            com.e.a_2.a(PaywayActivity.this);
                            dialog.dismiss();
                        }
                    });
                    ad.setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ad.create().show();
                    break;
                case 2:
                    Toast.makeText(PaywayActivity.this, payResultMessage, Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });
    /**
     * 1 when the Intent's charge extra is 1, which selects the charge flow; 0 when the extra is
     * absent.
     */
    private int chargeMode;
    private String token;
    private Intent intent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payway;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are bound first because the mode branches below hide, click and relabel bound
        // views.
        ButterKnife.bind(this);
        showDivider();
        cn.beecloud.i.a(false);
        cn.beecloud.i.a("", "");

        String srtResult = d.a(this, "");
        if (srtResult != null) {
            Toast.makeText(this, "" + srtResult, Toast.LENGTH_LONG).show();
        }
        intent = getIntent();
        chargeMode = intent.getIntExtra("charge", 0);
        token = (String) SpUtils.get(this, "token", DEFAULT_TOKEN);
        // With no stored token, the user is sent to LoginActivity and this screen is finished.
        if (token.equals(DEFAULT_TOKEN)) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }


        // Charge mode hides the wallet row and parses the amount extra. A missing amount becomes
        // "0", which submit later rejects. It then clicks ll3 so payType is 3 and requests a
        // payId.
        if (chargeMode==1){
            mLl2.setVisibility(View.GONE);
            setBackTitle("");
            mSubmit.setText("");
            String money = intent.getStringExtra(EXTRA_MONEY);

            if (money == null) {
                money = "0";
            }

            // Non-null, so the title check on submit passes in charge mode.
            title = "";
            mSubmit.setText("" + money + "");
            this.money = Double.parseDouble(money);
            mLl3.performClick();
            loadPayInfo();
        }else {
            setBackTitle("");
            onReload();

            // Normal-mode inputs; moneyText is what bindWalletInfo later shows and parses once the
            // wallet result arrives.
            payId = intent.getStringExtra("itemId");
            title = intent.getStringExtra("title");
            moneyText = intent.getStringExtra(EXTRA_MONEY);

        }


        // Created at the end of initData; startPay, payCallback and the sync task all show or
        // dismiss it. It is cancelable, so the user can close it with back.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }


    /**
     * Called by payCallback after SUCCESS in charge mode. chargeType is added only for payType 1
     * or 3. A resultCode of "1" finishes the screen, any other code shows resultMsg, and an
     * unparsable body shows a toast.
     */
    private void submitCharge(){
        HttpParams params = new HttpParams();
        params.put("token",token);
        params.put("payId",payId);
        params.put("money",money);
        if (payType==1){
            params.put("chargeType","");
        }else if (payType==3){
            params.put("chargeType","");
        }

        OkGo.<String>post("https://apiapp.example/ssis/taodingaccount/serviceFee/chargeMoney")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e(response.body());
                        QmrResult qmrGroupInfo = JsonUtils.fromJson(response.body(), QmrResult.class);
                        if (qmrGroupInfo == null) {
                            ToastUtils.show(PaywayActivity.this, "");
                        } else {
                            if (qmrGroupInfo.getResultCode().equals("1")) {
                                ToastUtils.show(PaywayActivity.this, "");
                                finish();
                            } else {
                                ToastUtils.show(PaywayActivity.this, qmrGroupInfo.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(PaywayActivity.this, "请检查你的网络");
                    }
                });
    }

    /**
     * A row click records payType and marks only that row's icon as selected; submit validates the
     * amount and title, then calls startPay.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                payType = 1;
                mIv1.setBackgroundResource(R.drawable.radio_select);
                mIv2.setBackgroundResource(R.drawable.checkbox_no);
                mIv3.setBackgroundResource(R.drawable.checkbox_no);


                break;
            case R.id.ll2:
                payType = 2;
                mIv1.setBackgroundResource(R.drawable.checkbox_no);
                mIv2.setBackgroundResource(R.drawable.radio_select);
                mIv3.setBackgroundResource(R.drawable.checkbox_no);

                break;
            case R.id.ll3:
                payType = 3;
                mIv1.setBackgroundResource(R.drawable.checkbox_no);
                mIv2.setBackgroundResource(R.drawable.checkbox_no);
                mIv3.setBackgroundResource(R.drawable.radio_select);
                break;
            case R.id.submit:

                // Stops here on a zero amount, including the "0" fallback for a missing amount, or
                // on a null title.
                if (money==0||title==null){
                    ToastUtils.show("价钱有误，请稍后再试！");
                    return;
                }

                if (payType == 0) {
                    ToastUtils.show("请选择支付方式！");
                }
                Logger.e("---" + money);
                startPay();
                break;
            default:
                break;
        }
    }



    /**
     * 获取支付信息
     */
    private void loadPayInfo() {
        // Parses only bodies that contain resultMsg. payId is replaced only when resultCode is "1"
        // and both data and its payId are non-null; otherwise payId keeps its earlier value.
        OkGo.<String>post("https://apiapp.example/ssis/taodingaccount/offlinePay/getTaodingPayInfo")
                .params("token", token)
                .params("type", "")
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().contains("resultMsg")) {
                            Gironews gironews = JsonUtils.fromJson(response.body(), Gironews.class);
                            if (gironews.getResultCode().equals("1")) {
                                if (gironews.getData() != null) {
                                    if (gironews.getData().getPayId() != null) {
                                        payId = gironews.getData().getPayId();
                                    }
                                }
                            }
                        }
                        Logger.e(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(PaywayActivity.this, "请检查你的网络");
                    }
                });
    }

    /**
     * Both d branches show progressDialog before calling d, and payCallback dismisses it when the
     * result arrives. The wallet branch never shows it.
     */
    private void startPay() {
        Map<String, String> attachMap = new HashMap<>();
        attachMap.put("testkey1", "");
        if (payType == 1) {

            progressDialog.show();
            // Calls d only when both d.e() and d.d() are true; otherwise it shows a message and
            // dismisses the dialog right away.
            if (d.e() && d.d()) {
                // The amount is passed in whole cents through rounding. For example, 19.99 * 100
                // is 1998.9999999999998 in double arithmetic, which Math.round turns into 1999,
                // while a plain int cast would give 1998.
                d.a(this).a(title, (int) Math.round(money * 100), payId, attachMap, payCallback);
            } else {
                Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        } else if (payType == 3) {

            progressDialog.show();
            Map<String, String> optional = new HashMap<String, String>();
            optional.put("", "");
            optional.put("consumptioncode", "consumptionCode");
            optional.put("money","2");
            d.a(this).b(title, (int) Math.round(money * 100), payId, optional, payCallback);

        } else if (payType == 2) {

            // Wallet payment needs enough balance and a pay password. Without a password it opens
            // the password page, and onRestart refreshes hasPayPassword when the user returns.
            if (walletEnough) {


                if (!hasPayPassword) {
                    ToastUtils.show("");
                    PlatformRouteLoader.getRoute().openPayPasswordPage(this, 1, null);

                } else {
                    showWalletPasswordDialog();
                }

            } else {

                ToastUtils.show("");
            }


        }

    }

    /**
     * Shows a centered password dialog with the amount. "forget" opens the pay password page,
     * "close" dismisses the dialog, and entering the sixth character submits.
     */
    private void showWalletPasswordDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View root = View.inflate(this, R.layout.dialog_walletpay, null);
        root.findViewById(R.id.close).setOnClickListener(view -> dialog.dismiss());
        root.findViewById(R.id.forget).setOnClickListener(view -> {
            PlatformRouteLoader.getRoute().openPayPasswordPage(this, 1, null);
        });
        PayPsdInputView payPsdInputView = (PayPsdInputView) root.findViewById(R.id.pay);
        ((TextView) root.findViewById(R.id.money)).setText("" + money);
        payPsdInputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Six characters is a complete password: it is submitted at once and the dialog
                // closes, with no confirm step.
                if (s.toString().length() == 6) {


                    submitWalletPay(payPsdInputView.getPasswordString());
                    dialog.dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        window.setGravity(Gravity.CENTER);

        int width;


        int resolution_H=wm.getDefaultDisplay().getWidth();
        // Integer arithmetic multiplies before dividing, so a 1080-pixel-wide screen gives 1080 *
        // 7 / 8 = 945 pixels.
        width = resolution_H * 7 / 8;


        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = width;
        dialog.getWindow().setAttributes(lp);


        dialog.setContentView(root);
        dialog.show();

        // Raises the keyboard on the password field so the user can type without tapping it first.
        KeyboardUtils.showSoftInput(this, payPsdInputView);
    }

    /**
     * transactionFee is money's string form, for example 12.5 becomes "12.5". Errors go through
     * handleErrors to a ToastErrorCallback. On success it closes any order detail screen and then
     * this one.
     */
    private void submitWalletPay(String psw) {
        Map map = new HashMap<String, String>();
        map.put("password", psw);
        map.put("transactionFee", "" + money);
        map.put("channelType", "");
        map.put("transactionId", payId);
        Logger.e(money + "---");
        addDisposable(ApiServiceProvider.getApiService().walletPay(map)
                .compose(RxHelper.<ApiResponse>handleErrors(this, new ToastErrorCallback()))
                .subscribe((Consumer<ApiResponse>) apiResponse -> {
                    ToastUtils.show("");
                    ActivityStack.finishActivity(MyOrderDetailActivity.class);
                    finish();

                }));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        d.b();
        d.a();
    }
}
