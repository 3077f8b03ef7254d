/*
 * Fills the item_client layout with each GridApplication record. Null fields get fallback text,
 * and the status colour is base only for "电站正常". This adapter sets no click handling on the rows.
 */
package com.braranix.ssis.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.model.GridApplication;
import com.braranix.library_base.BaseApplication;
import com.braranix.ssis.R;

import java.util.List;

public class StationAdapter extends BaseQuickAdapter<GridApplication, BaseViewHolder> {

    public StationAdapter(@Nullable List<GridApplication> data) {
        super(R.layout.item_client, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GridApplication item) {
        helper.setText(R.id.tv_name, item.customerName==null?"未知用户":item.customerName);
        helper.setText(R.id.tv_status, item.powerStatus==null?"状态未知":item.powerStatus);
        helper.setText(R.id.tv_address, item.addressDetail==null?"未知":item.addressDetail);
        // A non-null gridTime must be at least 10 characters long, or substring throws
        // StringIndexOutOfBoundsException. Only those leading 10 characters appear after the
        // label.
        helper.setText(R.id.tv_date, item.gridTime==null?"并网日期：未知":"并网日期："+item.gridTime.substring(0,10));
        helper.setText(R.id.tv_type, item.isLoan==null?"交易方式：未知":"交易方式：" + item.isLoan);

        TextView tv_status = helper.getView(R.id.tv_status);
        // A null status and any status other than "电站正常" both fall to the text_money colour.
        if (item.powerStatus!=null){
            if (item.powerStatus.equals("电站正常")){
                tv_status.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.base));
            }else{
                tv_status.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_money));
            }
        }else{
            tv_status.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.text_money));
        }

    }
}
