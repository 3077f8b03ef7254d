/*
 * Lists service-fee details in item_walletdetail rows. Each row shows the service name, remaining
 * amount, customer name, address, capacity, a service period built from the begin and completion
 * times, the total fee and a remark. Null text fields get fallback wording.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Walletdetail;

import java.util.List;

/**
 * 服务费明细
 */

public class WalletDetailAdapter extends BaseQuickAdapter<Walletdetail.DataBean.ServiceFeeListBean, BaseViewHolder> {


    /**
     * The list is untyped. BaseQuickAdapter casts each item to ServiceFeeListBean when it binds
     * the item.
     */
    public WalletDetailAdapter(@Nullable List data) {
        super(R.layout.item_walletdetail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Walletdetail.DataBean.ServiceFeeListBean item) {
        helper.setText(R.id.tv_title, item.getServiceName() == null ? "未知" : item.getServiceName());
        // The remaining amount follows "¥" with no formatting, so 12.5 shows as "¥12.5".
        helper.setText(R.id.tv_type, "¥" + item.getRemaining());

        helper.setText(R.id.tv_service, item.getCustomerName() == null ? "客户姓名：未知" : "客户姓名：" + item.getCustomerName());
        helper.setText(R.id.tv_address, item.getAddressDetail() == null ? "位置未知" : item.getAddressDetail());

        // The capacity is concatenated raw with no decimal formatting, so 5.5 shows as
        // "装机容量：5.5kW".
        helper.setText(R.id.tv_capacity, "装机容量：" + item.getCapacity() + "kW");
        // The duration line shows a period only when both times exist and are longer than 10 characters, otherwise it is cleared.
        // Each time then keeps its first 10 characters, joined by "~".
        if (item.getBeginTime() != null && item.getCompleteTime() != null && item.getBeginTime().length() > 10 && item.getCompleteTime().length() > 10) {
            // For example, begin "YYYY-MM-DD hh:mm" and completion "YYYY-MM-DD hh:mm" give
            // "服务工期：YYYY-MM-DD~YYYY-MM-DD".
            helper.setText(R.id.tv_long, "服务工期：" + item.getBeginTime().substring(0, 10) + "~" + item.getCompleteTime().substring(0, 10));
        } else {
            helper.setText(R.id.tv_long, "");
        }
        helper.setText(R.id.tv_all, "总服务费：¥" + item.getServiceFee());
        // A null remark shows "无".
        helper.setText(R.id.tv_remark, item.getComment() == null ? "无" : item.getComment());
    }
}
