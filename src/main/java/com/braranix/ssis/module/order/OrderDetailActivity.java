/*
 * Shows the details of one order, using the orderId, itemId and optional serviceKind passed as
 * Intent extras. onInit reads these extras, creates the presenter, binds the views and then
 * requests the data. A non-empty serviceKind switches the screen into service-order mode: it picks
 * the service-order endpoint, shows the price in the right title, shows the location row and the
 * submit button, and changes which value the region row gets. Both request paths end in
 * showOrderInfo, which fills every view. Submit clicks go to presenter.submit(), and receiving an
 * order asks for confirmation in a dialog before ReceiveOrderHelper is called.
 */
package com.braranix.ssis.module.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.net.ApiCallback;
import com.braranix.library_base.net.ApiClient;
import com.braranix.library_base.net.ResponseTransformer;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.NumberUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.constant.ServiceKind;
import com.braranix.library_domain.response.OrderItemDetail;
import com.braranix.library_domain.response.ServiceOrderDetail;
import com.braranix.ssis.R;
import com.braranix.ssis.ReceiveOrderHelper;
import com.braranix.ssis.contract.OrderDetailContract;
import com.braranix.ssis.presenter.OrderDetailPresenter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends AbsActivity implements OrderDetailContract.OrderView {

    /**
     * Filled once in onInit from the Intent. Whether serviceKind is empty decides the endpoint,
     * the view visibility and the region source in later calls.
     */
    private String orderId, itemId, serviceKind;
    private TextView titleText;
    private SuperTextView moneyText;
    private SuperTextView kwText;
    private SuperTextView regionText;
    private TextView serviceTypeText;
    private TextView serviceContentText;
    private TextView serviceTimeText;
    private TextView serviceAssuranceText;
    private SuperTextView nameText;
    private SuperTextView phoneText;
    private SuperTextView locationText;
    /**
     * Shows the formatted price in service-order mode, taking the place of moneyText, which is
     * hidden there.
     */
    private TextView rightTitleText;
    private TextView submitText;

    private OrderDetailContract.Presenter presenter;

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setTitleText("订单详情");
        enableBack();

        Intent intent = getIntent();

        orderId = intent.getStringExtra("orderId");

        itemId = intent.getStringExtra("itemId");

        serviceKind = intent.getStringExtra("serviceKind");

        // The presenter must exist before bindViews, because the click subscription set up there
        // calls presenter.submit().
        presenter = new OrderDetailPresenter(this, getLifecycleProvider(), this);

        // bindViews runs after serviceKind is read, because it uses serviceKind to choose which
        // views are visible and how the submit button is labelled.
        bindViews();

        loadOrderDetail();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadOrderDetail() {
        Map params = new HashMap<>();

        // Both ids are sent in either mode. A missing extra is put into the map as a null value.
        params.put("orderId", orderId);

        params.put("itemId", itemId);

        // Orders opened with a service kind are loaded as service orders, the others as order items
        if (StringUtils.isNotEmpty(serviceKind)) {

            addDisposable(ApiClient.getService().getServiceOrderDetail(params)
                    .compose(ResponseTransformer.create(this, new ApiCallback() {
                        // hideLoading runs after the base callback handles the error, so the
                        // loading indicator does not stay on screen when a request fails.
                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);

                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);

                            hideLoading();
                        }
                    }))
                    .filter(order -> {
                        // A null order calls onRefresh and returns false; a non-null one hides
                        // loading and returns true.
                        if (order == null) {
                            onRefresh();

                            return false;
                        } else {
                            hideLoading();

                            return true;
                        }
                    })
                    .subscribe(order -> {
                        bindOrder(order);
                    }));
        } else {

            addDisposable(ApiClient.getService().getOrderItemDetail(params)
                    .compose(ResponseTransformer.create(this, new ApiCallback() {
                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);

                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);

                            hideLoading();
                        }
                    }))
                    .filter(orderItem -> {
                        // Same null handling as the service-order path. A null item triggers
                        // onRefresh and never reaches bindOrderItem.
                        if (orderItem == null) {
                            onRefresh();

                            return false;
                        } else {
                            hideLoading();

                            return true;
                        }
                    })
                    .subscribe(orderItem -> {
                        bindOrderItem(orderItem);
                    }));
        }
    }

    private void bindOrder(ServiceOrderDetail order) {
        // Maps the service order onto showOrderInfo's parameters. serviceDays becomes the service
        // time, assurance is fixed at one year, order.address goes into region and order.region
        // into altRegion. Capacity is turned into a BigDecimal, then a double, before
        // formatNumber.
        showOrderInfo(order.title, order.price, order.serviceContent, order.serviceDays, "1年",
                NumberUtils.formatNumber(Double.valueOf(NumberUtils.toBigDecimal(order.capacity).doubleValue())),
                order.address, order.contactName, order.contactPhone, order.region
        );
    }

    private void bindOrderItem(OrderItemDetail orderItem) {
        // If either item or contact is null, nothing is bound and the views keep their layout
        // text.
        if (orderItem.item != null && orderItem.contact != null) {
            // Service time is the day count from DateUtils.daysBetween over startTime and endTime.
            // altRegion is passed as "" because this path only runs when serviceKind is empty, so
            // regionText reads region instead.
            showOrderInfo(orderItem.item.title, orderItem.item.price, orderItem.item.serviceContent,
                    String.valueOf(DateUtils.daysBetween(orderItem.item.startTime, orderItem.item.endTime)),
                    orderItem.item.serviceAssurance,
                    NumberUtils.formatNumber(Double.valueOf(NumberUtils.toBigDecimal(orderItem.item.capacity).doubleValue())),
                    orderItem.contact.address, orderItem.contact.name, orderItem.contact.phone, ""
            );
        }
    }

    @SuppressLint("SetTextI18n")
    private void showOrderInfo(String title, String money,
                               String serviceContent, String serviceTime,
                               String serviceAssurance, String kw,
                               String region, String name, String phone, String altRegion) {
        titleText.setText(StringUtils.defaultIfEmpty(title, "民居光伏安装"));

        // An empty money value falls back to "0", giving a BigDecimal of zero. Any non-empty value
        // must be a decimal string, or the BigDecimal constructor throws NumberFormatException.
        moneyText.setText("¥ " + NumberUtils.formatMoney(new BigDecimal(StringUtils.defaultIfEmpty(money, "0"))));

        rightTitleText.setText("¥ " + NumberUtils.formatMoney(new BigDecimal(StringUtils.defaultIfEmpty(money, "0"))));

        serviceTypeText.setText(StringUtils.defaultIfEmpty(title, "民居光伏安装"));

        serviceContentText.setText(StringUtils.defaultIfEmpty(serviceContent, "未知"));

        serviceTimeText.setText(serviceTime + "天");

        serviceAssuranceText.setText(serviceAssurance);

        kwText.setText(kw + "kW");

        // In service-order mode the region row shows altRegion, which is order.region. Otherwise
        // it shows region, which is the address.
        if (StringUtils.isNotEmpty(serviceKind)) {

            regionText.setText(StringUtils.defaultIfEmpty(altRegion, "未知"));
        } else {
            regionText.setText(StringUtils.defaultIfEmpty(region, "未知"));
        }

        nameText.setText(StringUtils.defaultIfEmpty(name, "未知"));

        phoneText.setText(StringUtils.defaultIfEmpty(phone, "未知"));

        // The location row always gets the address-like region argument, but it is made visible
        // only in service-order mode.
        locationText.setText(StringUtils.defaultIfEmpty(region, "未知"));
    }

    private void bindViews() {
        titleText = (TextView) findView(R.id.title_tv);

        moneyText = (SuperTextView) findView(R.id.money);

        rightTitleText = (TextView) findView(R.id.title_right);

        kwText = (SuperTextView) findView(R.id.kw);

        regionText = (SuperTextView) findView(R.id.region);

        serviceTypeText = (TextView) findView(R.id.service_type);

        serviceContentText = (TextView) findView(R.id.service_content);

        serviceTimeText = (TextView) findView(R.id.service_time);

        serviceAssuranceText = (TextView) findView(R.id.service_assurance);

        nameText = (SuperTextView) findView(R.id.name);

        phoneText = (SuperTextView) findView(R.id.phone);

        locationText = (SuperTextView) findView(R.id.location);

        submitText = (TextView) findView(R.id.submit);

        if (StringUtils.isNotEmpty(serviceKind)) {

            moneyText.setVisibility(View.GONE);

            rightTitleText.setVisibility(View.VISIBLE);

            locationText.setVisibility(View.VISIBLE);

            submitText.setVisibility(View.VISIBLE);

            // Labels the button for grabbing when serviceKind equals the GRAB_SINGLE code, and for
            // receiving for any other non-empty kind.
            submitText.setText(ServiceKind.GRAB_SINGLE.getCode().equals(serviceKind) ? "抢单" : "接单");
        }

        // throttleFirst lets through the first click in each 500 ms window and drops the rest. For
        // example, clicks at 0, 200 and 600 ms produce two submit calls.
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(submitText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    presenter.submit();
                }));
    }

    private void confirmReceiveOrder() {
        OptionDialog.show(this, "确认要接取订单吗？", "接单后，需要在规定时间内完成订单服务",
                "取消", null, "确定", () -> {
                    // Disabling the button before the request starts blocks a second confirmation
                    // while the first is in flight.
                    submitText.setEnabled(false);

                    // The first callback relabels the button and leaves it disabled. The second
                    // re-enables it, so the user can try again.
                    addDisposable(ReceiveOrderHelper.receiveOrder(this, itemId, orderId,
                            serviceKind, () -> {
                                submitText.setText("已接单");
                            }, () -> {
                                submitText.setEnabled(true);
                            }));
                });
    }

    @Override
    public void onReceiveClick(View v, int action) {
        confirmReceiveOrder();
    }

    @Override
    public void onSubmitClick(View v, int action) {
        // String.valueOf turns a null serviceKind into "null", so the comparison cannot throw. Any
        // value other than "抢单" goes to the confirmation dialog.
        if ("抢单".equals(String.valueOf(serviceKind))) {
            ToastUtils.show("您无法接单");
        } else {
            confirmReceiveOrder();
        }
    }

    @Override
    public void setPresenter(@NonNull OrderDetailContract.Presenter presenter) {
        // Stores into attachedPresenter. The presenter field used by the click subscription is the
        // one created in onInit.
        this.attachedPresenter = presenter;
    }

    /**
     * The view callbacks below do nothing. Loading state on this screen is handled only through
     * hideLoading in loadOrderDetail.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
