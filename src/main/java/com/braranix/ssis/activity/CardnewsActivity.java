/*
 * Shows a form for binding a bank card, checks what the user typed, and posts it to the server. A
 * dialog lists the bank names, and the chosen name becomes the bank type sent with the request.
 * When the confirm view is clicked, the token is read fresh from SpUtils. The fields are then
 * checked in a fixed order, and the bind request is sent only while the submitting flag is clear.
 * loadBankCard fetches an already bound card into the shared admin field. showBankCard then shows
 * it and locks the form.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.CommonUtils;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Admin;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class CardnewsActivity extends AbsActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_ID)
    EditText mEtID;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_cardname)
    TextView mTvCardname;
    @BindView(R.id.et_card)
    EditText mEtCard;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Set from SpUtils on each confirm click and sent with both the load and bind requests, where
     * "error" means no stored login.
     */
    private String token;
    /**
     * Filled only by loadBankCard; showBankCard reads it and expects it to be non-null.
     */
    private Admin admin;
    @BindView(R.id.city)
    EditText mCity;
    @BindView(R.id.bank)
    EditText mBank;
    // Prevents sending the bind request twice while one is pending
    private boolean submitting;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cardnews;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("绑定银行卡");

    }

    /**
     * Posts the token and parses the body only when it contains "resultMsg"; other bodies are
     * dropped with no message. A result code of "1" shows the saved card, and any other code shows
     * the server message.
     */
    private void loadBankCard() {
        OkGo.<String>post("https://api.example/ssis/taodingaccount/bankCard/getBankCardByUserId")
                .params("token", token)
                .execute(new ResponseCallback(this) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().contains("resultMsg")) {
                            admin = JsonUtils.fromJson(response.body(), Admin.class);
                            if (admin.getResultCode().equals("1")) {
                                showBankCard();
                            } else {
                                ToastUtils.show(admin.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });

    }

    @Override
    protected void onReload() {

    }

    /**
     * Copies each saved field into its view, turning a null into "" so no view shows "null". It
     * then disables the inputs and hides confirm, so a bound card can only be read. The locking
     * runs even when data or its bank entry is null.
     */
    private void showBankCard() {
        if (admin.getData() != null) {
            if (admin.getData().getSsisBank() != null) {
                mEtCard.setText(admin.getData().getSsisBank().getBankCard() == null ? "" : admin.getData().getSsisBank().getBankCard());
                mEtID.setText(admin.getData().getSsisBank().getIdCardNumber() == null ? "" : admin.getData().getSsisBank().getIdCardNumber());
                mEtName.setText(admin.getData().getSsisBank().getCardUser() == null ? "" : admin.getData().getSsisBank().getCardUser());
                mEtPhone.setText(admin.getData().getSsisBank().getBankPhone() == null ? "" : admin.getData().getSsisBank().getBankPhone());
                mTvCardname.setText(admin.getData().getSsisBank().getBankType() == null ? "" : admin.getData().getSsisBank().getBankType());
            }
        }

        mTvCardname.setEnabled(false);
        mEtCard.setEnabled(false);
        mEtID.setEnabled(false);
        mEtName.setEnabled(false);
        mEtPhone.setEnabled(false);
        mTvConfirm.setVisibility(View.GONE);
    }


    @OnClick({R.id.tv_confirm, R.id.tv_cardname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                // Read again on every click so that a login made after this screen opened is still
                // found; the "error" default sends the user to LoginActivity and closes this
                // screen.
                token = (String) SpUtils.get(CardnewsActivity.this, "token", "error");
                if (token.equals("error")) {
                    ToastUtils.show("请先去登录！");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                String id = mEtID.getText().toString().trim();
                String card = mEtCard.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                String city = mCity.getText().toString().trim();
                String bank = mBank.getText().toString().trim();

                // Checks run in order: card at least 12 characters, ID card, name, phone, city and
                // branch. The first failure shows its toast and returns, so only one message shows
                // at a time. For example, a 10-digit card stops here even if every other field is
                // valid.
                if (card.length() < 12) {
                    ToastUtils.show("请输入正确银行卡号");
                    return;
                }
                if (!CommonUtils.isIdCard(id)) {
                    ToastUtils.show("请输入正确身份证号");
                    return;
                }
                if (name.length() < 2) {
                    ToastUtils.show("请输入正确姓名");
                    return;
                }
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确手机号");
                    return;
                }

                if (city.length() < 2) {
                    ToastUtils.show("请输入开户城市");
                    return;
                }
                if (bank.length() < 2) {
                    ToastUtils.show("请输入开户支行");
                    return;
                }


                // A second tap while a request is pending does nothing, because this flag is only
                // cleared in the callbacks below.
                if (!submitting) {
                    submitting = true;

                    OkGo.<String>post("https://api.example/ssis/taodingaccount/bankCard/bindBankCard")
                            .params("token", token)
                            .params("bankCard", card)
                            .params("idCardNumber", id)
                            .params("cardUser", name)
                            .params("bankPhone", phone)
                            .params("bankCity", city)
                            .params("bankName", bank)
                            .params("bankType", mTvCardname.getText().toString().trim())
                            .execute(new ResponseCallback(this) {

                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.e(response.body(), new Object[0]);
                                    // Bodies without "resultMsg" are not parsed, and in that case
                                    // submitting stays true.
                                    if (response.body().contains("resultMsg")) {
                                        QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                                        if (result.getResultCode().equals("1")) {
                                            ToastUtils.show("上传成功");
                                            CardnewsActivity.this.finish();
                                        } else {
                                            ToastUtils.show(result.getResultMsg());
                                            submitting = false;
                                        }
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    submitting = false;
                                }
                            });
                }
                break;
            case R.id.tv_cardname:
                showBankDialog();
                break;
        }
    }

    /**
     * The order of this array sets the positions used by both the adapter and the item-click
     * handler.
     */
    String[] bankNames = {"工商银行", "农业银行", "中国银行", "建设银行", "招商银行", "浦发银行",
            "光大银行", "平安银行", "华夏银行", "兴业银行", "中信银行", "储蓄银行", "民生银行", "广发银行"};

    /**
     * Builds a centred dialog around a list of bankNames and sets its width to 5/8 of the display
     * width, so a 1080 px wide screen gives 675 px. Picking an item writes that name into the
     * card-name view and closes the dialog.
     */
    private void showBankDialog() {

        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dialogView = View.inflate(this, R.layout.dialog_mycard, null);
        ListView lv = ((ListView) dialogView.findViewById(R.id.lv));
        lv.setAdapter(new BankListAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes bankNames directly because the adapter reads every
                // row from the same array.
                mTvCardname.setText(bankNames[position]);
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() * 5 / 8; // 宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Backs the list with bankNames, using the position itself as the item id. It inflates a fresh
     * row on each getView call and sets its text to the bank name.
     */
    class BankListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankNames.length;
        }

        @Override
        public Object getItem(int position) {
            return bankNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(CardnewsActivity.this, R.layout.item_cardnews, null);
            TextView textView = ((TextView) view.findViewById(R.id.tv_name));
            textView.setText(bankNames[position]);
            return view;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
