/*
 * Loads the user's wallet figures from the API and shows them, and sends taps on the wallet's rows
 * and buttons to other screens. initData binds the views, sets the title and looks up the balance
 * view, then calls onReload. onReload shows a loading state and requests the wallet info; a result
 * goes to bindWalletInfo, which fills four amounts and shows the content, while either kind of
 * failure keeps the toast and switches to the error state. onRestart runs the same load whenever
 * the screen comes back after being stopped.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.MoneyFormat;
import com.braranix.library_base.util.StringUtils;
import com.braranix.model.WalletInfo;
import com.braranix.ssis.R;

/**
 * The wallet: the balance with withdraw and top-up, the money awaiting settlement, the total
 * income and what has been withdrawn (myIncome), and the rows that open the wallet's records.
 */
public class WalletActivity extends AbsActivity {
    /**
     * Filled from willAccount in bindWalletInfo.
     */
    @BindView(R.id.tv_will)
    TextView mTvWill;
    /**
     * Only a click target that opens WalletfeelistActivity; no text is set on it here.
     */
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    /**
     * Despite its name, shows totalAccount.
     */
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    /**
     * Despite its name, shows carryMoney.
     */
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.ll_rule)
    LinearLayout mLlRule;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.ll_out)
    LinearLayout mLlOut;
    @BindView(R.id.ll_in)
    LinearLayout mLlIn;
    @BindView(R.id.tv_carry)
    TextView mTvCarry;
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    @BindView(R.id.income)
    LinearLayout mIncome;
    /**
     * Looked up with findView, not ButterKnife, and must be set before onReload runs, because
     * bindWalletInfo writes to it.
     */
    private TextView balanceView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before anything reads the @BindView fields; bindWalletInfo writes to four of
        // them.
        ButterKnife.bind(this);
        setBackTitle("淘顶钱包");
        showDivider();
        balanceView = findView(R.id.tv_balance);
        // First load; onRestart does not run on the first start, so this is the only load at
        // launch.
        onReload();
    }

    @Override
    protected void onReload() {
        // Loading stays on until bindWalletInfo calls showContent or an error callback calls
        // showError.
        showLoading();
        addDisposable(ApiServiceProvider.getApiService().getWalletInfo()
                .compose(RxHelper.<WalletInfo>extractData(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }))
                .subscribe(this::bindWalletInfo));
    }

    private void bindWalletInfo(WalletInfo wallet) {
        // Only these four amounts are set; every other view keeps what the layout gives it.
        showContent();
        balanceView.setText(money(wallet.walletMoney));
        mTvWill.setText(money(wallet.willAccount));
        mTvRemark.setText(money(wallet.totalAccount));
        mTvMark.setText(money(wallet.carryMoney));
    }

    /**
     * An amount with two decimals; a missing one is 0.00.
     */
    private static String money(String amount) {
        return MoneyFormat.formatTwoDecimals(StringUtils.orDefault(amount, "0"));
    }

    /**
     * Android calls onRestart only after the activity has been stopped, so this reload never
     * overlaps the first one in initData.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a withdrawal or a top-up: the amounts may have changed.
        onReload();
    }

    /**
     * One handler for all eight click targets, and each id opens one screen with no extras. A new
     * target must be added both to this annotation and to the switch, or it reaches the default
     * branch and does nothing.
     */
    @OnClick({R.id.tv_order, R.id.ll_rule, R.id.ll_all, R.id.ll_out, R.id.ll_in, R.id.tv_carry, R.id.tv_charge, R.id.income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                startActivity(new Intent(this, WalletfeelistActivity.class));
                break;
            case R.id.ll_rule:
                startActivity(new Intent(this, FeestandardActivity.class));
                break;
            case R.id.ll_all:
                startActivity(new Intent(this, WalletdetailActivity.class));
                break;
            case R.id.ll_out:
                startActivity(new Intent(this, WalletcarrylistActivity.class));
                break;
            case R.id.ll_in:
                startActivity(new Intent(this, WalletchargelistActivity.class));
                break;
            case R.id.tv_carry:
                startActivity(new Intent(this, WalletcarryActivity.class));
                break;
            case R.id.tv_charge:
                startActivity(new Intent(this, WalletchargeActivity.class));
                break;
            case R.id.income:
                startActivity(new Intent(this, WalletIncomeActivity.class));
                break;
            default:
                break;
        }
    }
}
