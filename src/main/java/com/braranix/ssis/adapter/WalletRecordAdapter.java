/*
 * Shows mixed wallet records in item_wallet rows, with the description, the time and a signed
 * amount whose sign comes from the record type.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Walletlog;

import java.util.List;

public class WalletRecordAdapter extends BaseQuickAdapter<Walletlog.DataBean.ServiceFeeListBean, BaseViewHolder> {


    public WalletRecordAdapter(@Nullable List data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Walletlog.DataBean.ServiceFeeListBean item) {
        // A null description shows "未知".
        helper.setText(R.id.tv_content, item.getChangeDescription()==null?"未知":item.getChangeDescription());
        helper.setText(R.id.tv_time, item.getCreateTime() == null ? "日期：未知" : item.getCreateTime());
        // A null type shows the amount after "¥" with no sign, like an unknown type.
        if (item.getType()!= null){
            // income and charge add a "+" and carry and consume add a "-". For example, a carry of
            // 50 shows "-50". Any other type shows the amount after "¥".
            switch (item.getType()) {
                case "income":
                    helper.setText(R.id.tv_money, "+" + item.getChangeMoney());
                    break;
                case "charge":
                    helper.setText(R.id.tv_money, "+" + item.getChangeMoney());
                    break;
                case "carry":
                    helper.setText(R.id.tv_money, "-" + item.getChangeMoney());
                    break;
                case "consume":
                    helper.setText(R.id.tv_money, "-" + item.getChangeMoney());
                    break;
                default:
                    helper.setText(R.id.tv_money,"¥"+item.getChangeMoney());
                    break;
            }
        } else {
            helper.setText(R.id.tv_money, "¥" + item.getChangeMoney());
        }

    }
}
