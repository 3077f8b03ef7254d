/*
 * Collects a name and password for a 大富翁 account, checks that both are non-empty and that a login
 * token is stored, and posts all three to the bind endpoint. Back finishes the screen, and confirm
 * runs submitBind. A response with resultCode "1" opens a centred dialog that quotes the entered
 * name, and its close button also finishes the activity. Any other code shows the server's
 * message.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 绑定大富翁账号
 */

public class WalletbindbigActivity extends AppCompatActivity {

  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.et_name)
  EditText mEtName;
  @BindView(R.id.ll_setphone)
  LinearLayout mLlSetphone;
  @BindView(R.id.tv_confirm)
  TextView mTvConfirm;
  @BindView(R.id.et_password)
  EditText mEtPassword;
  /**
   * Kept as a field rather than a local so that showSuccessDialog can quote the name after the
   * asynchronous request returns.
   */
  private String username;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bindbigrich);
    // Must follow setContentView, because ButterKnife looks up the @BindView ids in the layout
    // just set.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.iv_back, R.id.tv_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_confirm:
        submitBind();
        break;
      default:
        break;
    }
  }

  /**
   * Checks run in the order name, password, token, and the first failure stops everything, so a
   * request is sent only when all three are present. Both inputs are trimmed, so text made only of
   * spaces counts as empty.
   */
  private void submitBind() {
    username = mEtName.getText().toString().trim();
    if (username.length() == 0) {
      ToastUtils.show(this, "请输入大富翁姓名！");
      return;
    }

    String password = mEtPassword.getText().toString().trim();

    if (password.length() == 0) {
      ToastUtils.show(this, "请输入大富翁密码！");
      return;

    }

    // The stored default "error" means no login; the user is sent to LoginActivity and this screen
    // is finished rather than left in the back stack.
    String token = (String) SpUtils.get(this, "token", "error");
    if (token.equals("error")) {
      ToastUtils.show(this, "请先去登录！");
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    }
    OkGo.<String>post("https://api.example/ssis/taodingaccount/bankCard/bindBigrichman")
        .params("token", token)
        .params("password", password)
        .params("username", username)
        .execute(new ResponseCallback(this) {
          @Override
          public void onSuccess(Response<String> response) {
            Logger.e(response.body());
            // Bodies without "resultMsg" are dropped with no feedback; only bodies that contain it
            // are parsed into a QmrResult.
            if (response.body().contains("resultMsg")) {
              QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
              if (result.getResultCode().equals("1")) {
                showSuccessDialog();
              } else {
                if (result.getResultMsg() != null) {
                  ToastUtils.show(WalletbindbigActivity.this, result.getResultMsg());
                }
              }
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            ToastUtils.show(WalletbindbigActivity.this, "请检查你的网络");
          }
        });
  }

  private void showSuccessDialog() {
    final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
    View contentView = View.inflate(this, R.layout.dialog_bindbigrich, null);
    TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
    // The view with id tv3 is held in tv2 and receives the submitted name, while tv1 serves as the
    // close button.
    TextView tv2 = (TextView) contentView.findViewById(R.id.tv3);
    tv2.setText("你想关联 "+username+" 大富翁账号已申请提交，");
    tv1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        finish();
      }
    });
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setWindowAnimations(R.style.AnimBottom);
    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    dialogWindow.setGravity(Gravity.CENTER);
    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    // Dialog width is three quarters of the screen width in integer pixels, with the
    // multiplication done first: 1080 gives 1080*3/4 = 810.
    int sw = width * 3 / 4;
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = sw;
    dialog.getWindow().setAttributes(lp);
    dialog.setContentView(contentView);
    dialog.show();
  }
}
