/*
 * Lets the user remove either a bound bank card or a bound service manager, chosen by the "way"
 * extra: 1 for a bank card and 2 for a service manager. Tapping the unbind row opens a
 * confirmation dialog. Confirming sends a POST with the saved token and the matching id, and the
 * screen closes on result code "1". With any other way value, confirming does nothing after the
 * token check.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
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
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

//解绑银行卡或服务经理
public class WalletunbindActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_unbind)
    LinearLayout mLlUnbind;
    /**
     * Defaults to 0 when the extra is missing, which matches neither unbind branch.
     */
    private int way;
    /**
     * Only the id for the current mode is read; a missing extra gives -1, and the unused id stays
     * 0.
     */
    private int bankId;
    private int serverId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_unbind);
        ButterKnife.bind(this);
        way = getIntent().getIntExtra("way", 0);
        if (way == 1) {
            bankId = getIntent().getIntExtra("bank", -1);
        } else if (way == 2) {
            serverId = getIntent().getIntExtra("server", -1);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_unbind:
                showUnbindDialog();
                break;
        }
    }

    /**
     * Confirm starts the request and then dismisses the dialog, so the dialog closes whatever the
     * network result; cancel only dismisses it.
     */
    private void showUnbindDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);

        View inflate = View.inflate(this, R.layout.dialog_confirmunbind, null);
        TextView confirm = (TextView) inflate.findViewById(R.id.tv1);
        TextView cancel = (TextView) inflate.findViewById(R.id.tv2);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUnbind();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        int width = d.getWidth();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Multiplies before dividing, so integer rounding happens once: a 1080-pixel screen gives
        // 1080 * 3 / 4 = 810.
        lp.width = width * 3 / 4;
        dialog.getWindow().setAttributes(lp);
        // The content view is set after the window attributes, and the dialog is shown last.
        dialog.setContentView(inflate);
        dialog.show();
    }


    //请求网络解绑
    private void requestUnbind() {
        // "error" is the default that means no saved token; the user is sent to login, and this
        // screen closes without a request.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // Sends bankId with the token; the way 2 branch below differs only in sending servermanId.
        if (way == 1) {//解绑绑定的银行卡
            PostRequest<String> stringPostRequest = OkGo.<String>post("https://api.app.example/ssis/account/bankCard/unbindBank")
                    .params("token", token)
                    .params("bankId", bankId);

            stringPostRequest.execute(new ResponseCallback(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    Logger.e(response.body());
                    // A body without resultMsg is ignored without any message to the user.
                    if (response.body().contains("resultMsg")) {
                        QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                        // Result code "1" means success: a toast is shown and the screen closes.
                        // Any other code shows the server's message and keeps the screen open.
                        if (result.getResultCode().equals("1")) {
                            ToastUtils.show(WalletunbindActivity.this, "解除绑定成功！");
                            WalletunbindActivity.this.finish();
                        } else {
                            ToastUtils.show(WalletunbindActivity.this, result.getResultMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The parent ResponseCallback handles the error first, then the network toast
                    // is shown.
                    super.onError(response);
                    ToastUtils.show(WalletunbindActivity.this, "请检查你的网络");
                }
            });

        }//解绑绑定的服务经理
        else if (way == 2) {
            // Same request and handling as the bank card branch, but it sends the service manager
            // id as servermanId.
            PostRequest<String> stringPostRequest = OkGo.<String>post("https://api.app.example/ssis/account/bankCard/unbindBank")
                    .params("token", token)
                    .params("servermanId", serverId);

            stringPostRequest.execute(new ResponseCallback(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    Logger.e(response.body());
                    if (response.body().contains("resultMsg")) {
                        QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                        if (result.getResultCode().equals("1")) {
                            ToastUtils.show(WalletunbindActivity.this, "解除绑定成功！");
                            WalletunbindActivity.this.finish();
                        } else {
                            ToastUtils.show(WalletunbindActivity.this, result.getResultMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.show(WalletunbindActivity.this, "请检查你的网络");
                }
            });
        }
    }


}
