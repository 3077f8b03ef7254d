/*
 * Binds a publisher's service orders into a list. Text fields fall back to "未知" when null. The
 * status label and the single action button are chosen from the serviceStatus code string. Tapping
 * a row opens the order detail. The action button opens payment for "0001", detail for in-progress
 * codes, and the acceptance check for other codes starting with "2". When the order carries a
 * statusName, it replaces the label chosen from the code.
 */
package com.braranix.ssis.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.activity.PaywayActivity;
import com.braranix.ssis.activity.PublishcheckActivity;
import com.braranix.ssis.activity.PublishdetailActivity;
import com.braranix.ssis.bean.Publish;

import java.text.DecimalFormat;
import java.util.List;

public class PublishAdapter extends BaseQuickAdapter<Publish.DataBean.ServiceOrdersListBean, BaseViewHolder> {

    public PublishAdapter(@Nullable List<Publish.DataBean.ServiceOrdersListBean> data) {
        super(R.layout.item_publish, data);
    }

    @Override
    protected void convert(BaseViewHolder h, final Publish.DataBean.ServiceOrdersListBean order) {
        h.setText(R.id.tv_title, order.getServiceName()==null?"未知":order.getServiceName());
        h.setText(R.id.tv_phone, order.getCustomerPhone()==null?"未知":order.getCustomerPhone());
        h.setText(R.id.tv_date, order.getServiceLimit()==null?"工期未知":"工期 "+order.getServiceLimit()+"天");
        h.setText(R.id.tv_service, order.getCustomerName()==null?"客户姓名：未知":"客户姓名："+order.getCustomerName());
        h.setText(R.id.tv_address, order.getCustomerAddress()==null?"未知":order.getCustomerAddress());
        // The fee is formatted with at most one decimal digit and no grouping, so 1234.56 becomes
        // "1234.6".
        h.setText(R.id.tv_comp, "服务费：￥" + new DecimalFormat("######0.0").format(order.getServiceFee()));

        final TextView op=(TextView)h.getView(R.id.tv_op);
        final TextView status=(TextView)h.getView(R.id.tv_status);
        final TextView server=(TextView)h.getView(R.id.tv_server);

        // The status code is read once per bind and drives the branches below.
        final String stauts = order.getServiceStatus();
        h.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublishdetailActivity.class);


                // The row opens the detail screen only when order id, item id and status are all
                // non-null; otherwise the tap does nothing.
                if(order.getOrderId() != null && order.getItemId() != null && order.getServiceStatus() != null ) {
                    intent.putExtra("orderId", order.getOrderId());
                    intent.putExtra("itemId", order.getItemId());
                    mContext.startActivity(intent);
                }


            }
        });

        // A null status shows "未知" and hides all three buttons, unless a statusName below
        // overrides the label.
        if(stauts == null){
            h.setText(R.id.tv_type, "未知");
            op.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            server.setVisibility(View.GONE);
        }else {
            // "0001" means awaiting publication. Only the publish button shows; op gets the text
            // "修改" but stays hidden.
            if (stauts.equals("0001")) {
                h.setText(R.id.tv_type, "待发布");
                op.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                op.setText("修改");
                status.setText("发布");
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(order.getItemId() != null) {
                            Intent intent = new Intent(mContext, PaywayActivity.class);
                            // The payment screen receives the item id under the "orderId" key, and
                            // the fee as a string.
                            intent.putExtra("orderId", order.getItemId());
                            intent.putExtra("title", "发单服务费");
                            intent.putExtra("money", "" + order.getServiceFee());
                            mContext.startActivity(intent);
                        }
                    }
                });
                server.setVisibility(View.GONE);

            } else if (stauts.equals("0002")) {
                h.setText(R.id.tv_type, "待接单");
                op.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                server.setVisibility(View.GONE);

            } else if (stauts.startsWith("1") || (stauts.equals("2001") || stauts.equals("2000"))) {
                h.setText(R.id.tv_type, "处理中");
                op.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText("查看服务资料");
                server.setVisibility(View.GONE);
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(order.getOrderId() != null && order.getItemId() != null) {
                            Intent intent = new Intent(mContext, PublishdetailActivity.class);
                            intent.putExtra("orderId", order.getOrderId());
                            intent.putExtra("itemId", order.getItemId());
                            mContext.startActivity(intent);
                        }
                    }
                });


            } else if (stauts.startsWith("2") ) {
                if((stauts.equals("2001") || stauts.equals("2000"))) return;

                // For example, "2002" reaches this branch and gets the "待验收" label and the 验收
                // button.
                h.setText(R.id.tv_type, "待验收");
                op.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText("验收");
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check screen opens only when item source and last pay status are
                        // also present, although only the order and item ids are passed.
                        if(order.getOrderId() != null && order.getItemId() != null && order.getItemSource()!=null && order.getLastPayStatus()!= null) {
                            Intent intent = new Intent(mContext, PublishcheckActivity.class);
                            intent.putExtra("orderId", order.getOrderId());
                            intent.putExtra("itemId", order.getItemId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                server.setVisibility(View.GONE);

            } else if (stauts.startsWith("9")) {
                h.setText(R.id.tv_type, "已完成");
                op.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                server.setVisibility(View.GONE);
                op.setText("评价");
            }
            // statusName overrides the label from any branch above, including codes that matched
            // no branch.
            if(order.getStatusName()!= null){
                h.setText(R.id.tv_type, order.getStatusName());
            }
        }
    }
}
