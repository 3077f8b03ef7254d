/*
 * Withdraws wallet money to a bound bank card. onReload, run once from initData, first requests
 * the withdrawable balance and then the user's bound card and 大富翁 account, showing each row only
 * if it exists; if neither exists, a dialog offers CardnewsActivity. The amount field's watcher
 * keeps carryAmount in step with the text and disables confirm when the amount exceeds
 * walletBalance. submitCarry checks the amount and the bound card again, then posts the request
 * and closes the screen on success. walletBalance, carryAmount, bankInfo and token are shared by
 * the callbacks, the watcher and the submit path.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Admin;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.bean.Wallet;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 提现到银行卡，大富翁
 */
public class WalletcarryActivity extends AbsActivity {

  @BindView(R.id.iv1)
  ImageView mIv1;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.ll1)
  LinearLayout mLl1;
  @BindView(R.id.iv_card)
  ImageView mIvCard;
  @BindView(R.id.iv_rich)
  ImageView mIvRich;
  @BindView(R.id.tv_account)
  TextView mTvAccount;
  @BindView(R.id.et_money)
  EditText mEtMoney;
  @BindView(R.id.tv_confirm)
  TextView mTvConfirm;
  @BindView(R.id.ll2)
  LinearLayout mLl2;
  @BindView(R.id.tv_phone)
  TextView mTvPhone;
  @BindView(R.id.tv_bigrich)
  TextView mTvBigrich;
  /**
   * walletBalance is filled from loadBalance's response and stays 0 until then; carryAmount
   * mirrors the parsed text of mEtMoney, or is 0 after a parse failure.
   */
  private double walletBalance, carryAmount;
  /**
   * Last bank-card response, kept so that submitCarry can read the card number; it stays null
   * until loadBankCard gets a reply.
   */
  private Admin bankInfo;
  /**
   * Set by loadBalance and reused by loadBankCard and submitCarry, so loadBalance has to run
   * first.
   */
  private String token;

  @Override
  protected void onReload() {
    showLoading();
    loadBalance();
    // loadBalance finishes the activity at once when no token is stored; this check then skips the
    // card request, which would otherwise go out with the "error" token.
    if (isFinishing()) return;
    loadBankCard();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_carry;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    setBackTitle("淘顶钱包提现");
    setMenuText("提现明细", view -> startActivity(new Intent(this, WalletcarrylistActivity.class)));

    mEtMoney.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Runs after every edit, including setText from the allin button. With a balance of 30,
      // typing "50" shows a toast and disables confirm, while "20" enables it. Text that is not a
      // number, such as an empty field, throws and sets carryAmount to 0.
      @Override
      public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        try {
          carryAmount = Double.parseDouble(content);
          if (carryAmount > walletBalance) {
            ToastUtils.show(WalletcarryActivity.this, "提现额度不能大于钱包余额！");
            mTvConfirm.setEnabled(false);
          } else {
            mTvConfirm.setEnabled(true);
          }
        } catch (Exception e) {

          ToastUtils.show(WalletcarryActivity.this, "请正确输入提现金额！");
          carryAmount = 0;
        }
      }
    });
    onReload();
  }

  /**
   * 获取钱包余额
   */
  private void loadBalance() {
    // The stored default "error" means no login; the user is sent to LoginActivity and this screen
    // is finished.
    token = (String) SpUtils.get(this, "token", "error");
    if (token.equals("error")) {
      ToastUtils.show(this, "请先去登录！");
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    }

    OkGo.<String>post("https://api.example/ssis/taodingaccount/serviceFee/myIncome")
        .params("token", token)
        .params("type", "carry")
        .execute(new ResponseCallback(this) {
          @Override
          public void onSuccess(Response<String> response) {
            if (response.body().contains("resultMsg")) {
              Wallet wallet = JsonUtils.fromJson(response.body(), Wallet.class);
              if (wallet.getResultCode().equals("1")) {
                if (wallet.getData() != null) {
                  if (wallet.getData().getWalletMoney() != null) {
                    // If walletMoney is not a number, the error is swallowed and walletBalance
                    // keeps its previous value, which is 0 on first load.
                    try {
                      walletBalance = Double.parseDouble(wallet.getData().getWalletMoney());
                    } catch (Exception e) {

                    }
                    mTvAccount.setText("可提现金额" + walletBalance + "元");
                    // A zero balance replaces the label and disables confirm, so no withdrawal can
                    // be started.
                    if (walletBalance == 0) {
                      mTvAccount.setText("可提现金额为0");
                      mTvConfirm.setEnabled(false);
                    }
                  }
                }
              } else {
                // Any resultCode other than "1" calls showError, and a toast appears only when the
                // server sent a message.
                showError();
                if (wallet.getResultMsg() != null) {
                  ToastUtils.show(WalletcarryActivity.this, wallet.getResultMsg());
                }
              }
            }
            Logger.e(response.body());
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            ToastUtils.show(WalletcarryActivity.this, "请检查您的网络");
            showError();
          }
        });
  }

  /**
   * 重新获取信息
   */
  private void loadBankCard() {

    OkGo.<String>post("https://api.example/ssis/taodingaccount/bankCard/getBankCardByUserId")
        .params("token", token)
        .execute(new ResponseCallback(this) {
          @Override
          public void onSuccess(Response<String> response) {
            Logger.e(response.body());
            if (response.body().contains("resultMsg")) {
              // Stored in the field so that submitCarry can later read the card number from it.
              bankInfo = JsonUtils.fromJson(response.body(), Admin.class);
              if (bankInfo.getResultCode().equals("1")) {
                showBankInfo();
              } else {
                ToastUtils.show(WalletcarryActivity.this, bankInfo.getResultMsg());
                showError();
              }
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            ToastUtils.show(WalletcarryActivity.this, "请检查你的网络");
            showError();
          }
        });
  }

  private void showBankInfo() {
    // showContent runs before the null checks, so the content is shown even when no data came
    // back.
    showContent();
    if (bankInfo != null && bankInfo.getData() != null) {
      // The serverman part holds the bound 大富翁 account: mLl2 shows its name when present and is
      // hidden otherwise.
      Admin.DataBean.ServermanBean servermanBean = bankInfo.getData().getServerman();
      if (servermanBean != null) {
        mLl2.setVisibility(View.VISIBLE);
        if (servermanBean.getBigrichmanName() != null) {
          mTvPhone.setText(servermanBean.getBigrichmanName());
        }
      } else {
        mLl2.setVisibility(View.GONE);
      }
      // The ssisBank part holds the bound card: its icon loads through GlideManager with a
      // placeholder, the getIdCardNumber value goes into mTvTime and the bank type into
      // mTvContent.
      Admin.DataBean.SsisBankBean ssisBankBean = bankInfo.getData().getSsisBank();
      if (ssisBankBean != null) {
        mLl1.setVisibility(View.VISIBLE);
        if (ssisBankBean.getBankIcon() != null) {
          GlideManager.with(this).load(ssisBankBean.getBankIcon()).placeholder(R.drawable.line_icon).into(mIv1);
        }
        if (ssisBankBean.getIdCardNumber() != null) {
          mTvTime.setText(ssisBankBean.getIdCardNumber());
        }
        if (ssisBankBean.getBankType() != null) {
          mTvContent.setText(ssisBankBean.getBankType());
        }
      } else {
        mLl1.setVisibility(View.GONE);
      }
      // The dialog appears only when neither a card nor a 大富翁 account is bound.
      if (bankInfo.getData().getSsisBank() == null && bankInfo.getData().getServerman() == null) {
        showBindDialog();
      }
    }
  }

  private void showBindDialog() {
    final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
    View contentView = View.inflate(this, R.layout.dialog_confirmbind, null);
    TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
    TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
    // Both buttons finish this activity; tv1 first opens CardnewsActivity, and tv2 just leaves.
    tv1.setOnClickListener(v -> {
      startActivity(new Intent(this, CardnewsActivity.class));
      finish();
      dialog.dismiss();
    });
    tv2.setOnClickListener(v -> {
      finish();
      dialog.dismiss();
    });
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setWindowAnimations(R.style.AnimBottom);
    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    dialogWindow.setGravity(Gravity.CENTER);
    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    // Three quarters of the screen width in integer pixels, for example 1080*3/4 = 810.
    int sw = width * 3 / 4;
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = sw;
    dialog.getWindow().setAttributes(lp);
    dialog.setContentView(contentView);
    dialog.show();
  }

  @OnClick({R.id.allin, R.id.tv_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.allin:
        // Writes the balance as text, so 25.5 becomes "25.5"; the text watcher then parses it back
        // into carryAmount.
        mEtMoney.setText(walletBalance + "");
        break;
      case R.id.tv_confirm:
        submitCarry();
        break;
      default:
        break;
    }
  }

  /**
   * 提交提现申请
   */
  private void submitCarry() {
    // Checks run in the order minimum amount, balance, bound card, and the first failure shows a
    // toast and sends nothing. For example, 0.5 fails the minimum even with a large balance, while
    // an amount equal to walletBalance passes the balance check.
    HttpParams params = new HttpParams();
    params.put("token", token);
    if (carryAmount < 1) {
      ToastUtils.show("提现金额至少1元！");
      return;
    }
    if (carryAmount > walletBalance) {
      ToastUtils.show("余额不足不能提现！");
      return;
    }
    // Only a bound bank card satisfies this check; a bound 大富翁 account alone does not, and
    // changeType is always "bank".
    if (bankInfo == null || bankInfo.getData() == null || bankInfo.getData().getSsisBank() == null) {
      ToastUtils.show("请先绑定银行卡！");
      return;
    }
    params.put("changeType", "bank");
    params.put("bankNum", bankInfo.getData().getSsisBank().getBankCard());
    params.put("money", carryAmount);
    OkGo.<String>post("https://api.example/ssis/taodingaccount/serviceFee/carryMoney")
        .params(params)
        .execute(new ResponseCallback(this) {
          @Override
          public void onSuccess(Response<String> response) {
            Logger.e(response.body());
            if (response.body().contains("resultMsg")) {
              QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
              // On resultCode "1" a toast confirms the upload and the screen closes; other codes
              // show the server's message if there is one.
              if (result.getResultCode().equals("1")) {
                ToastUtils.show(WalletcarryActivity.this, "上传成功，请等待审核！");
                finish();
              } else {
                if (result.getResultMsg() != null) {
                  ToastUtils.show(WalletcarryActivity.this, result.getResultMsg());
                }
              }
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            ToastUtils.show(WalletcarryActivity.this, "请检查你的网络");
          }
        });
  }
}
