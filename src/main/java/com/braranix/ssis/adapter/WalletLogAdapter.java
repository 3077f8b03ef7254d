/*
 * Shows wallet withdrawals in item_wallet rows, with the card number or a plain withdrawal label,
 * the amount with a minus sign, and the time.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Walletlog;

import java.util.List;

public class WalletLogAdapter extends BaseQuickAdapter<Walletlog.DataBean.ServiceFeeListBean, BaseViewHolder> {


    public WalletLogAdapter(@Nullable List data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Walletlog.DataBean.ServiceFeeListBean item) {
        // When there is no card number, the row falls back to the label "提现".
        if (item.getCarryCardNumber()!=null) {
            helper.setText(R.id.tv_content, item.getCarryCardNumber());
        }else {
            helper.setText(R.id.tv_content, "提现");
        }
        // Every row is an outflow, so an amount of 50 shows as "-50".
        helper.setText(R.id.tv_money, "-" + item.getChangeMoney());
        helper.setText(R.id.tv_time, item.getCreateTime()==null?"日期：未知":item.getCreateTime());
    }
}
