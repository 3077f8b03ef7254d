/*
 * Takes a charge amount, lets the user pick one of two options, and starts either GiroActivity or
 * PaywayActivity with the amount formatted to two decimals. The text watcher parses every edit
 * into amount, which the click handler checks again before starting the next screen and finishing
 * this one. outSelected records which option's background is highlighted.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;

import java.text.DecimalFormat;

/*
 * 淘顶钱包 充值
 */
public class WalletchargeActivity extends AbsActivity {


    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.ll_on)
    LinearLayout mLlOn;
    @BindView(R.id.ll_out)
    LinearLayout mLlOut;
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    /**
     * Shown whenever a parsed amount exceeds 20000.
     */
    private static final String maxChargeTip = "最多可充值20,000.00元";
    /**
     * The last parsed value, or 0 when the text does not parse. Empty text throws in parseDouble,
     * so clearing the field shows the input toast and resets this to 0.
     */
    private double amount;
    /**
     * False means ll_on is highlighted; backgrounds are swapped only when the choice actually
     * changes.
     */
    private boolean outSelected;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("淘顶钱包充值");
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString();
                try {
                    // For example "12.5" becomes 12.5; text such as "12a" throws and lands in the
                    // catch.
                    amount = Double.parseDouble(account);
                    if (amount > 20000d) {
                        ToastUtils.show(WalletchargeActivity.this, maxChargeTip);
                    }
                } catch (Exception e) {
                    ToastUtils.show(WalletchargeActivity.this, "请正确输入充值金额！");
                    amount = 0d;
                }
            }
        });

    }

    @Override
    protected void onReload() {

    }

    @OnClick({R.id.ll_on, R.id.ll_out, R.id.tv_online})
    public void onViewClicked(View view) {
        // No grouping, at least one integer digit and exactly two decimals: 12.5 becomes "12.50"
        // and 15000 becomes "15000.00".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_on:
                if (outSelected) {
                    mLlOn.setBackgroundResource(R.drawable.wallet_selected);
                    mLlOut.setBackgroundResource(R.drawable.bt_gray_5radius);
                    outSelected = false;
                }
                break;
            case R.id.ll_out:
                if (!outSelected) {
                    mLlOn.setBackgroundResource(R.drawable.bt_gray_5radius);
                    mLlOut.setBackgroundResource(R.drawable.wallet_selected);
                    outSelected = true;
                }
                break;
            case R.id.tv_online:
                // 0 covers both a typed zero and text that failed to parse.
                if (amount == 0) {
                    ToastUtils.show( "请正确输入充值金额！");
                    break;
                }
                if (amount > 20000d){
                    ToastUtils.show( WalletchargeActivity.this, "最多可充值20,000.00元");
                    break;
                }
                // The two targets use different extra keys: "paidMoney" for GiroActivity, and
                // "money" plus charge=1 for PaywayActivity.
                if (outSelected) {
                    intent = new Intent(this, GiroActivity.class);
                    intent.putExtra("paidMoney",decimalFormat.format(amount));
                    startActivity(intent);

                }else {
                    intent = new Intent(this, PaywayActivity.class);
                    intent.putExtra("charge",1);
                    intent.putExtra("money",decimalFormat.format(amount));
                    startActivity(intent);
                }
                // Reached only after a valid amount, so this screen closes only when a next screen
                // was started.
                finish();
                break;
        }

    }
}
