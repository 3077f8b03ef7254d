/*
 * Shows the user's bound withdrawal bank card and lets them unbind it. loadBankCard posts the
 * stored token and keeps the parsed Admin in the admin field. showBankCard then switches between
 * the card row (mLl1) and the no-card row (mLl2). The load reruns on onReload and on every
 * onRestart, so coming back from CardnewsActivity refreshes the card. Unbinding goes through a
 * confirmation dialog; unbindBank then posts the cached bank id and, on success, opens
 * CardnewsActivity and finishes.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Admin;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class WalletadminActivity extends AbsActivity {

    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    /**
     * Latest parsed card response, read by the tv_card click handler and by unbindBank for the
     * bank id.
     */
    private Admin admin;
    private String token;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_admin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("提现账户管理");
        onReload();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadBankCard();
    }

    @Override
    protected void onReload() {
        loadBankCard();
    }

    private void loadBankCard() {
        // The token is re-read on each load. The return stops the request once the login screen
        // has been started.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        OkGo.<String>post("https://api.example/ssis/taodingaccount/bankCard/getBankCardByUserId")
                .params("token", token)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e(response.body());
                        if (response.body().contains("resultMsg")) {
                            admin = JsonUtils.fromJson(response.body(), Admin.class);
                            // resultCode "1" means success. Any other code shows the server
                            // message, hides the card row and switches to the error view.
                            if (admin.getResultCode().equals("1")) {
                                showBankCard();

                            } else {
                                ToastUtils.show(WalletadminActivity.this, admin.getResultMsg());
                                mLl1.setVisibility(View.GONE);
                                showError();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(WalletadminActivity.this, "请检查你的网络");
                        // A network error hides the card row but leaves the rest of the view as it
                        // was.
                        mLl1.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * With a card present, fills its icon, number and type, shows mLl1, hides mLl2 and installs
     * the "更换绑定" menu. Without one, it shows mLl2 instead. If admin or its data is null, only
     * showContent runs.
     */
    private void showBankCard() {
        showContent();

        if (admin != null && admin.getData() != null) {
            Admin.DataBean.SsisBankBean ssisBank = admin.getData().getSsisBank();
            if (ssisBank != null) {
                if (ssisBank.getBankIcon() != null) {
                    ImageLoader.loadImage(this, ssisBank.getBankIcon(), mIv1);
                }
                if (ssisBank.getBankCard() != null) {

                    mTvTime.setText(ssisBank.getBankCard());
                    // Once a card number is shown, the tv_card prompt is hidden.
                    mTvCard.setVisibility(View.GONE);
                }
                if (ssisBank.getBankType() != null) {
                    mTvContent.setText(ssisBank.getBankType());
                }
                mLl1.setVisibility(View.VISIBLE);
                mLl2.setVisibility(View.GONE);
                setMenuText("更换绑定", view -> {
                    showUnbindDialog();
                });
            } else {
                mLl1.setVisibility(View.GONE);
                mLl2.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Opens CardnewsActivity only after a card response has been parsed into admin.
     */
    @OnClick(R.id.tv_card)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_card:
                if (admin != null) {
                    startActivity(new Intent(this, CardnewsActivity.class));
                }
                break;
        }
    }

    /**
     * tv1 dismisses the dialog and unbinds; tv2 only dismisses it. The dialog is offered from the
     * menu that showBankCard installs when ssisBank is non-null.
     */
    private void showUnbindDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View v = View.inflate(this, R.layout.dialog_confirmunbind, null);
        TextView unbind = (TextView) v.findViewById(R.id.tv1);
        TextView changebind = (TextView) v.findViewById(R.id.tv2);
        unbind.setOnClickListener((View view) -> {
            dialog.dismiss();
            unbindBank();
        });
        changebind.setOnClickListener((View view) -> {
            dialog.dismiss();
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // Three quarters of the display width, for example 1080 px gives 810 px.
        int width = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 3 / 4;
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = width;
        dialog.getWindow().setAttributes(wl);
        dialog.setContentView(v);
        dialog.show();

    }

    private void unbindBank() {
        // Reads the token on its own, so a cleared login stops the unbind before admin is used for
        // the bank id.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        OkGo.<String>post("https://api.example/ssis/taodingaccount/bankCard/unbindBank")
                .params("token", token)
                .params("bankId", admin.getData().getSsisBank().getBankId())
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e(response.body());
                        if (response.body().contains("resultMsg")) {
                            QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                            // On success, opens CardnewsActivity so a new card can be bound, and
                            // finishes this screen.
                            if (result.getResultCode().equals("1")) {
                                ToastUtils.show(WalletadminActivity.this, "解除绑定成功！");
                                startActivity(new Intent(WalletadminActivity.this, CardnewsActivity.class));
                                finish();
                            } else {
                                ToastUtils.show(WalletadminActivity.this, result.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(WalletadminActivity.this, "请检查你的网络");
                    }
                });
    }
}
