/*
 * Binds two kinds of order rows into one multi-type list. Type 1 rows are ServiceOrderItem offers
 * to grab or accept, and type 2 rows are ServiceOrderSummary orders under management. The
 * constructor maps each type code to a layout. convert casts each entity according to its type
 * before filling the views, so an entity's getItemType must agree with its class. For managed
 * orders, userType decides where the button labels come from: ServiceType, looked up from
 * combineStatus, or ServiceStatus, looked up from serviceStatus. Button taps are only registered
 * as child clicks, and the host handles them through the adapter's child click callback.
 */
package com.braranix.ssis.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.coorchice.library.SuperTextView;
import com.braranix.enums.ServiceStatus;
import com.braranix.enums.ServiceType;
import com.braranix.enums.TaskState;
import com.braranix.model.ServiceOrderItem;
import com.braranix.model.ServiceOrderSummary;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_base.util.NumberUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.ssis.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 订单列表
 */
public class OrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Copies the collection into a new ArrayList before calling addData, so any Collection can be
     * appended, not only a List.
     */
    public void addAllData(Collection<? extends MultiItemEntity> data) {
        super.addData(new ArrayList<>(data));
    }

    /**
     * Fixed at construction and compared with the group of TaskState.MY_PROCESSING in convert to
     * choose the managed-order button rules.
     */
    private int userType;

    public OrderAdapter(int userType, List<MultiItemEntity> data) {
        super(data);
        this.userType = userType;
        // These type codes must equal the values the entities return from getItemType, and the
        // case labels in convert switch on the same numbers.
        addItemType(1, R.layout.item_pick_order);
        addItemType(2, R.layout.item_order_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Item types other than 1 and 2 match no case, so their rows are left unbound.
        switch (item.getItemType()) {
            case 1:
                ServiceOrderItem orderItem = (ServiceOrderItem) item;
                helper.getView(R.id.green_arrow).setVisibility(View.GONE);
                helper.getView(R.id.fee).setVisibility(View.GONE);
                helper.getView(R.id.status).setVisibility(View.GONE);
                SpannableStringBuilder sb = new SpannableStringBuilder(
                        StringUtils.orDefault(orderItem.serviceName, "民居光伏安装"));
                // The bold span runs from 0 to the text's full length, so the whole service name,
                // or its default, is bold.
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.title, sb);
                helper.setText(R.id.kw,
                        NumberUtils.format(NumberUtils.toDouble(orderItem.capacity))
                                + " kW");
                helper.setText(R.id.region, StringUtils.orDefault(orderItem.addressDetail, "位置未知"));
                helper.setText(R.id.title_right,
                        "¥ " + StringUtils.orDefault(orderItem.serviceFee, "0")).setVisible(
                        R.id.title_right, true);
                helper.setText(R.id.time,
                        "工期" + orderItem.serviceLimit + "天").setVisible(
                        R.id.time, true);
                // The label is "抢单" when serviceKind equals the GRAB_SINGLE state code and "接单"
                // otherwise. equals is called on the state code, so a null serviceKind gives "接单".
                helper.setText(
                        R.id.status_btn,
                        TaskState.GRAB_SINGLE.getStateCode().equals(
                                orderItem.serviceKind) ? "抢单" : "接单").setVisible(
                        R.id.status_btn, true);
                // Only registers the child view. The host's child click listener receives the
                // position and finds the item from it.
                helper.addOnClickListener(R.id.status_btn);
                helper.setText(R.id.company, orderItem.publishmanName);
                // default_user is the placeholder drawable for the portrait view.
                ImageLoader.loadImageWithPlaceholder(mContext,
                        orderItem.portraitImageUrl,
                        R.drawable.default_user, (ImageView) helper.getView(R.id.portrait));
                break;
            case 2:
                ServiceOrderSummary order = (ServiceOrderSummary) item;
                helper.setText(R.id.title, StringUtils.orDefault(order.serviceName, "民居光伏安装"));
                helper.setText(R.id.title_right, order.statusName);
                // Set visible on every bind because a ServiceStatus with code 2 hides this view,
                // and a recycled row would otherwise stay hidden.
                helper.getView(R.id.title_right).setVisibility(View.VISIBLE);
                helper.setText(R.id.name, order.customerName);
                helper.setText(R.id.phone, order.customerPhone).addOnClickListener(R.id.phone);
                // Timeout text wins whenever it is present. The duration appears only when timeout
                // is empty and serviceLimit is not: timeout "" with limit "30" gives "工期30天", and
                // both empty gives "未知".
                if (!StringUtils.isEmpty(order.timeout) || StringUtils.isEmpty(order.serviceLimit)) {
                    helper.setText(R.id.time, StringUtils.orDefault(order.timeout, "未知"));
                } else {
                    helper.setText(R.id.time, "工期" + order.serviceLimit + "天");
                }
                helper.setText(R.id.region, StringUtils.orDefault(order.addressDetail, "未知"));
                helper.setText(R.id.money, "¥ " + StringUtils.orDefault(order.serviceFee, "0"));
                TextView status = helper.getView(R.id.status_btn);
                SuperTextView appointment = helper.getView(R.id.appointment);
                // When userType equals the MY_PROCESSING group, the buttons come from ServiceType
                // via combineStatus. Any other user type uses ServiceStatus via serviceStatus.
                if (TaskState.MY_PROCESSING.getGroup() == userType) {
                    ServiceType serviceType = ServiceType.find(order.combineStatus);
                    // A combineStatus that matches no ServiceType hides both buttons.
                    if (serviceType == null) {
                        status.setVisibility(View.GONE);
                        appointment.setVisibility(View.GONE);
                    } else {
                        // Each button is shown only when its label from the enum is non-empty. The
                        // TP and WAIT_EVALUATE rules below can then change this.
                        status.setVisibility(StringUtils.isEmpty(serviceType.getTitle()) ? View.GONE : View.VISIBLE);
                        appointment.setVisibility(StringUtils.isEmpty(serviceType.getValue()) ? View.GONE : View.VISIBLE);
                        status.setText(serviceType.getTitle());
                        appointment.setText(serviceType.getValue());
                        // 订单号以 TP 开头时不显示第二个按钮
                        if (serviceType.equals(ServiceType.INSTALLING) && order.orderId.startsWith("TP")) {
                            appointment.setVisibility(View.GONE);
                        }
                        // For WAIT_EVALUATE the rules below override the label-based visibility. The
                        // status button hides for "9000KC" or "TP" orders. The appointment button
                        // shows only for "9000AZ" and "9002AZ".
                        if (serviceType.equals(ServiceType.WAIT_EVALUATE)) {
                            if (order.combineStatus.equals("9000KC") || order.orderId.startsWith("TP")) {
                                status.setVisibility(View.GONE);
                            }
                            // Example: combineStatus "9002AZ" shows the appointment button even if
                            // the ServiceType value was empty, while "9000KC" hides it. This
                            // replaces the label-based visibility set above.
                            if ("9000AZ".equals(order.combineStatus)
                                    || "9002AZ".equals(order.combineStatus)) {
                                appointment.setVisibility(View.VISIBLE);
                            } else
                                appointment.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ServiceStatus serviceStatus = ServiceStatus.fromKey(order.serviceStatus);
                    if (serviceStatus == null) {
                        status.setVisibility(View.GONE);
                        appointment.setVisibility(View.GONE);
                    } else {
                        // Code 2 also hides the status name on the right of the title.
                        if (serviceStatus.getCode() == 2) {
                            helper.getView(R.id.title_right).setVisibility(View.GONE);
                        }
                        status.setVisibility(StringUtils.isEmpty(serviceStatus.getField2()) ? View.GONE : View.VISIBLE);
                        appointment.setVisibility(StringUtils.isEmpty(serviceStatus.getField3()) ? View.GONE : View.VISIBLE);
                        status.setText(serviceStatus.getField2());
                        appointment.setText(serviceStatus.getField3());
                    }
                }
                // Both buttons register clicks even when hidden, and the host tells them apart by
                // view id.
                helper.addOnClickListener(R.id.status_btn);
                helper.addOnClickListener(R.id.appointment);
                break;
        }
    }
}
