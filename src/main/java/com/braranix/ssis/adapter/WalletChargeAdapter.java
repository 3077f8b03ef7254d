/*
 * Shows wallet top-up records in item_walletcharge rows. Each row shows a payment-method label and
 * icon taken from the charge type, the amount with a "+" sign, and the creation time or a
 * fallback.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Walletlog;

import java.util.List;

public class WalletChargeAdapter extends BaseQuickAdapter<Walletlog.DataBean.ServiceFeeListBean, BaseViewHolder> {


    /**
     * The list is untyped and passed to BaseQuickAdapter as given. Items are cast to
     * ServiceFeeListBean when convert runs.
     */
    public WalletChargeAdapter(@Nullable List data) {
        super(R.layout.item_walletcharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Walletlog.DataBean.ServiceFeeListBean item) {
        String chargeType = item.getChargeType();
        ImageView iv1 = helper.getView(R.id.iv1);
        // Only WX, ALI and offline set the label and icon. A null or other charge type leaves
        // tv_content and iv1 empty.
        helper.setText(R.id.tv_content, "");
        // The label and icon are cleared before the switch because rows are reused. Without this,
        // an unmatched type would show the previous row's method.
        iv1.setImageDrawable(null);
        if (chargeType!=null){
            switch (chargeType){
                case "WX":
                    helper.setText(R.id.tv_content, "微信支付");
                    iv1.setImageResource(R.drawable.pay_wx);
                    break;
                case "ALI":
                    helper.setText(R.id.tv_content, "支付宝");
                    iv1.setImageResource(R.drawable.pay_pay);
                    break;
                case "offline":
                    helper.setText(R.id.tv_content, "线下支付");
                    iv1.setImageResource(R.drawable.balanceofpayments_icon);
                    break;

            }
        }

        // The amount is concatenated as given, so 20 shows as "+20".
        helper.setText(R.id.tv_money, "+" + item.getChangeMoney());
        // A missing time shows "日期：未知" instead of an empty line.
        helper.setText(R.id.tv_time, item.getCreateTime() == null ? "日期：未知" : item.getCreateTime());
    }
}
