/*
 * Shows service orders in a ListView. getView reuses row views through a tagged ViewHolder and
 * fills each row from the order at that position. Missing address, name and end time get fallback
 * text. A status code is mapped to a label, and code "9000" switches the date line to the
 * completion date and the status colors to the finished style.
 */
package com.braranix.ssis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braranix.library_base.BaseApplication;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Serverorder;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ServerAdapter extends BaseAdapter {
    /**
     * The list passed to the constructor is kept and shared, not copied. Callers change it
     * directly and must call notifyDataSetChanged afterwards.
     */
    public ArrayList<Serverorder.DataBean.ServiceOrdersListBean> orders;


    public ServerAdapter(  ArrayList<Serverorder.DataBean.ServiceOrdersListBean>datas) {
        this.orders = datas;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The first use of a row inflates item_order with the application context and stores
            // the holder as the tag. Later reuse reads the holder back and skips findViewById.
            convertView = View.inflate(BaseApplication.getInstance(), R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Serverorder.DataBean.ServiceOrdersListBean bean = orders.get(position);
        if (bean.getCustomerAddress() == null) {
            holder.mTvAddress.setText("位置未知");
        } else {
            holder.mTvAddress.setText(bean.getCustomerAddress());
        }

        if (bean.getServiceName() == null) {
            holder.mTvTitle.setText("未知");
        } else {
            holder.mTvTitle.setText(bean.getServiceName());
        }
        if (bean.getEndTime() == null) {
            holder.mTvDate.setText("截止时间未知");
        } else {
            // For example, an end time of "X" shows as "X前完成".
            holder.mTvDate.setText(bean.getEndTime() + "前完成");
        }
        // The raw code is shown first, and the switch below replaces it only for known codes, so
        // an unknown code appears as it is. Both "1006" and "1004" end with the label 待并网.
        holder.mTvStatus.setText(bean.getServiceStatus());
        switch (bean.getServiceStatus()) {
            case "0000":
                holder.mTvStatus.setText("待发布");
                break;
            case "0001":
                holder.mTvStatus.setText("待接单");
                break;
            case "1001":
                holder.mTvStatus.setText("待预约");
                break;
            case "1003":
                holder.mTvStatus.setText("待勘测");
                break;
            case "1002":
                holder.mTvStatus.setText("待上门");
                break;
            case "1006":
                holder.mTvStatus.setText("待并网");
            case "1004":
                holder.mTvStatus.setText("待并网");
                break;
            case "1005":
                holder.mTvStatus.setText("安装实施中");
                break;
            case "1007":
                holder.mTvStatus.setText("到货验收");
                break;
            case "2000":
                holder.mTvStatus.setText("待验收");
                break;
            case "2001":
                holder.mTvStatus.setText("待验收");
                break;
            case "1009":
                holder.mTvStatus.setText("待更换");
                break;
            case "1010":
                holder.mTvStatus.setText("待清洗");
                break;
            case "1008":
                holder.mTvStatus.setText("待巡检");
                break;
            case "3000":
                holder.mTvStatus.setText("待结算");
                break;
            // A finished order replaces the end-time line with the completion time, keeping its
            // first 10 characters before "完成".
            case "9000":
                holder.mTvStatus.setText("服务已完成");
                if (bean.getCompleteTime() == null) {
                    holder.mTvDate.setText("完成时间未知");
                } else {
                    holder.mTvDate.setText(bean.getCompleteTime().substring(0, 10) + "完成");
                }
                break;
        }
        holder.mTvStatus.getPaint().setAntiAlias(true);

        // Both branches set the color and background on every bind, because a reused row may still
        // carry the other style.
        if (bean.getServiceStatus().equals("9000")) {
            holder.mTvStatus.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.base));
            holder.mTvStatus.setBackgroundResource(R.drawable.okl_bg);
        } else {
            holder.mTvStatus.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.handle));
            holder.mTvStatus.setBackgroundResource(R.drawable.bt_handle_bg);
        }
        holder.mTvType.setText("¥ " + bean.getServiceFee());
        // The format gives at least one integer digit and exactly two decimals. For example, a
        // capacity of 5.5 shows as "5.50kW" and 0.2 shows as "0.20kW".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        holder.mTvService.setText(decimalFormat.format(bean.getCapacity()) + "kW");
        // The company line is always this fixed text, whatever the order holds.
        holder.mTvComp.setText("示例公司");
        return convertView;
    }

    /**
     * Fields are filled by ServerAdapter$ViewHolder_ViewBinding through ButterKnife.bind in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_service)
        TextView mTvService;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_distance)
        TextView mTvDistance;
        @BindView(R.id.tv_comp)
        TextView mTvComp;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
