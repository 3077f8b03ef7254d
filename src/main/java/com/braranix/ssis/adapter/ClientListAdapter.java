/*
 * Binds each customer record to one item_client row. Any null field is replaced by fallback text,
 * and the power-status label is coloured by its value. Tapping the row's click area opens the
 * client detail screen. The click listener captures the item from this bind, so a recycled row
 * opens the customer it currently shows.
 */
package com.braranix.ssis.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.library_base.BaseApplication;
import com.braranix.ssis.R;
import com.braranix.ssis.activity.ClientdetailActivity;
import com.braranix.ssis.bean.Client;

import java.util.List;

public class ClientListAdapter extends BaseQuickAdapter<Client.DataBean.SsisCustomersBean, BaseViewHolder> {

    public ClientListAdapter(@Nullable List<Client.DataBean.SsisCustomersBean> data) {
        super(R.layout.item_client, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Client.DataBean.SsisCustomersBean item) {
        helper.setText(R.id.tv_name, item.getCustomerName()==null?"未知用户":item.getCustomerName());
        helper.setText(R.id.tv_status, item.getPowerStatus()==null?"状态未知":item.getPowerStatus());
        helper.setText(R.id.tv_address, item.getAddressDetail()==null?"未知":item.getAddressDetail());
        // Precondition: a non-null gridTime must have at least 10 characters, because substring(0,
        // 10) throws StringIndexOutOfBoundsException on anything shorter. Only the leading 10
        // characters of the timestamp text are shown after the label.
        helper.setText(R.id.tv_date, item.getGridTime()==null?"并网日期：未知":"并网日期："+item.getGridTime().substring(0,10));
        helper.setText(R.id.tv_type, item.getIsLoan()==null?"交易方式：未知":"交易方式：" + item.getIsLoan());

        TextView tv_status = helper.getView(R.id.tv_status);
        // Only the exact text "电站正常" gets the base colour. Any other status, and a null status,
        // gets text_money.
        if (item.getPowerStatus()!=null){
            if (item.getPowerStatus().equals("电站正常")){
                tv_status.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.base));
            }else{
                tv_status.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_money));
            }
        }else{
            tv_status.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_money));
        }

        View view = helper.getView(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs four things: a non-null status, a status other than "建设中", a
                // status other than "未知", and a non-null orderId. If any check fails, the tap does
                // nothing. The displayed fallback "状态未知" never reaches these checks, because a
                // null status is stopped by the null test.
                if (item.getPowerStatus()!=null&&!item.getPowerStatus().equals("建设中")){
                    if (!item.getPowerStatus().equals("未知")){
                        Intent intent = new Intent(mContext, ClientdetailActivity.class);
                        if (item.getOrderId() != null){
                            // Sends three extras to ClientdetailActivity: orderId, customerId and
                            // plantNo. Only orderId is checked for null first.
                            intent.putExtra("orderId",item.getOrderId());
                            intent.putExtra("customerId",item.getCustomerId());
                            intent.putExtra("plantNo",item.getPlantNo());
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }
}
