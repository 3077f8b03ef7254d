/*
 * Shows one order's details and lets the user take it. initData reads orderId, itemId and
 * serviceKind from the intent, binds the views and calls onReload. A non-empty serviceKind picks
 * the item-detail endpoint, which returns a ServiceOrder; an empty one picks the
 * unauthorized-items endpoint, which returns an OrderDetail. Each result type has its own
 * showDetail overload that flattens it into the same fillViews call. The submit button is shown
 * only when serviceKind is set; it runs a role or qualification check, then a confirm dialog, then
 * OrderUtil.grabOrReceive.
 */
package com.braranix.ssis.module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.braranix.enums.TaskState;
import com.braranix.model.AuditStatus;
import com.braranix.model.OrderDetail;
import com.braranix.model.ServiceOrder;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.NumberUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.OrderUtil;
import com.braranix.ssis.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends AbsActivity {
    /**
     * Together with orderId, this is sent as a request parameter and passed again to grabOrReceive
     * when the order is taken.
     */
    private String itemId;
    /**
     * Read once in initData; when non-empty it picks the endpoint, the regionText source, the
     * submit button's visibility and its label.
     */
    private String serviceKind;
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
    private TextView titleRightText;
    private TextView submitButton;
    private String orderId;

    @Override
    protected boolean shouldShowLoading() {
        return Boolean.TRUE;
    }

    @Override
    protected void onReload() {
        // Both ids come straight from the intent extras; a missing extra is put into the map as a
        // null value.
        Map map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("itemId", itemId);
        // serviceKind must be read in initData before this runs, because it decides the endpoint
        // here and the regionText source in fillViews.
        if (StringUtils.isNotEmpty(serviceKind)) {
            addDisposable(ApiServiceProvider.getApiService().getOrderItemDetail(map).compose(RxHelper.extractData(this, new ToastErrorCallback() {
                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                    OrderDetailActivity.this.showError();
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    OrderDetailActivity.this.showError();
                }
            })).filter((Predicate<ServiceOrder>) detail -> {
                boolean booleanValue;
                if (detail == null) {
                    showEmpty();
                    booleanValue = Boolean.FALSE;
                } else {
                    showContent();
                    booleanValue = Boolean.TRUE;
                }
                return booleanValue;
            }).subscribe((Consumer<ServiceOrder>) detail -> {
                showDetail(detail);
            }));
        } else {
            // Same error, empty and content handling as the branch above, but for the OrderDetail
            // response type.
            addDisposable(ApiServiceProvider.getApiService().queryUnauthorizedOrderItemsPart(map).compose(RxHelper.extractData(this, new ToastErrorCallback() {
                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                    OrderDetailActivity.this.showError();
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    OrderDetailActivity.this.showError();
                }
            })).filter((Predicate<OrderDetail>) detail -> {
                boolean booleanValue;
                if (detail == null) {
                    showEmpty();
                    booleanValue = Boolean.FALSE;
                } else {
                    showContent();
                    booleanValue = Boolean.TRUE;
                }
                return booleanValue;
            }).subscribe((Consumer<OrderDetail>) detail -> {
                showDetail(detail);
            }));
        }
    }

    /**
     * Here detail.address becomes fillViews' region argument and addressDetail its address
     * argument, so this path shows address in regionText and addressDetail in locationText.
     */
    private void showDetail(ServiceOrder detail) {
        // Item orders use a fixed assurance text and serviceLimit as sent. Capacity is parsed and
        // reformatted before display.
        fillViews(detail.serviceType, detail.serviceFee, detail.serviceContent, detail.serviceLimit, "1\u5e74",
                NumberUtils.format(Double.valueOf(NumberUtils.parseNumber(detail.capacity).doubleValue())),
                detail.addressDetail, detail.customerName, detail.customerPhone, detail.address);
    }

    private void showDetail(OrderDetail detail) {
        // Needs both serviceItemInfoMap and customerMap. If either is missing, the content view is already
        // showing and keeps its layout defaults.
        if (detail.serviceItemInfoMap != null && detail.customerMap != null) {
            // The service duration is the day count from beginTime to endTime, as a string, and
            // qaTime is the assurance text. Region is passed as "" because this overload only runs
            // when serviceKind is empty, and fillViews then fills regionText from address instead.
            fillViews(detail.serviceItemInfoMap.serviceName, detail.serviceItemInfoMap.serviceFee, detail.serviceItemInfoMap.serviceContent,
                    String.valueOf(DateUtils.getDaysBetween(detail.serviceItemInfoMap.beginTime, detail.serviceItemInfoMap.endTime)),
                    detail.serviceItemInfoMap.qaTime,
                    NumberUtils.format(Double.valueOf(NumberUtils.parseNumber(detail.serviceItemInfoMap.capacity)
                    .doubleValue())), detail.customerMap.addressDetail, detail.customerMap.customerName,
                    detail.customerMap.customerPhone, "");
        }
    }

    /**
     * Most texts fall back to a default string when empty. The days and capacity values only get
     * their unit suffix appended, and assurance is set as given. The fee goes into both moneyText
     * and titleRightText with a currency prefix, and initViews decides which of the two is
     * visible.
     */
    @SuppressLint("SetTextI18n")
    private void fillViews(String serviceType, String money, String content, String days, String assurance,
            String capacity, String address, String contactName, String contactPhone, String region) {
        titleText.setText(StringUtils.orDefault(serviceType, "\u6c11\u5c45\u5149\u4f0f\u5b89\u88c5"));
        moneyText.setText("\u00a5 " + StringUtils.orDefault(money, "0"));
        titleRightText.setText("\u00a5 " + StringUtils.orDefault(money, "0"));
        serviceTypeText.setText(StringUtils.orDefault(serviceType, "\u6c11\u5c45\u5149\u4f0f\u5b89\u88c5"));
        serviceContentText.setText(StringUtils.orDefault(content, "\u672a\u77e5"));
        serviceTimeText.setText(days + "\u5929");
        serviceAssuranceText.setText(assurance);
        kwText.setText(capacity + "kW");
        // The same test as in onReload, so regionText's source always matches the endpoint that
        // produced the data.
        if (StringUtils.isNotEmpty(serviceKind)) {
            regionText.setText(StringUtils.orDefault(region, "\u672a\u77e5"));
        } else {
            regionText.setText(StringUtils.orDefault(address, "\u672a\u77e5"));
        }
        nameText.setText(StringUtils.orDefault(contactName, "\u672a\u77e5"));
        phoneText.setText(StringUtils.orDefault(contactPhone, "\u672a\u77e5"));
        locationText.setText(StringUtils.orDefault(address, "\u672a\u77e5"));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle bundle) {
        setBackTitle("\u8ba2\u5355\u8be6\u60c5");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        serviceKind = intent.getStringExtra("serviceKind");
        // This order matters: initViews needs serviceKind to be set already, and onReload's
        // callbacks write into the views that initViews binds.
        initViews();
        onReload();
    }

    private void initViews() {
        titleText = (TextView) findView(R.id.title_tv);
        moneyText = (SuperTextView) findView(R.id.money);
        titleRightText = (TextView) findView(R.id.title_right);
        kwText = (SuperTextView) findView(R.id.kw);
        regionText = (SuperTextView) findView(R.id.region);
        serviceTypeText = (TextView) findView(R.id.service_type);
        serviceContentText = (TextView) findView(R.id.service_content);
        serviceTimeText = (TextView) findView(R.id.service_time);
        serviceAssuranceText = (TextView) findView(R.id.service_assurance);
        nameText = (SuperTextView) findView(R.id.name);
        phoneText = (SuperTextView) findView(R.id.phone);
        locationText = (SuperTextView) findView(R.id.location);
        submitButton = (TextView) findView(R.id.submit);
        // 8 and 0 are View.GONE and View.VISIBLE. With serviceKind set, the header fee replaces
        // moneyText, and the location and submit views appear.
        if (StringUtils.isNotEmpty(serviceKind)) {
            moneyText.setVisibility(8);
            titleRightText.setVisibility(0);
            locationText.setVisibility(0);
            submitButton.setVisibility(0);
            // The label is chosen by comparing serviceKind with TaskState.GRAB_SINGLE's state
            // code; every other kind gets the second label.
            submitButton.setText(TaskState.GRAB_SINGLE.getStateCode().equals(serviceKind) ? "\u62a2\u5355" : "\u63a5\u5355");
        }
        // Ignore repeated taps within 500 ms
        addDisposable(RxView.clicks(submitButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) click -> {
            onSubmitClick();
        }));
    }

    /**
     * The "serverman" role goes straight to the confirm dialog. Other roles fetch their audit
     * status: only a qualificationAuditStatus of "pass" goes on to the confirm dialog, and
     * anything else offers a dialog that opens provider certification.
     */
    private void onSubmitClick() {
        String userType = UserStorage.getLogin().role;
        if (userType != null && "serverman".equals(userType)) {
            confirmTakeOrder();
        } else {
            addDisposable(ApiServiceProvider.getApiService().getAuditStatus().compose(RxHelper.extractData(this, new ToastErrorCallback() {
                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                }
            })).subscribe((Consumer<AuditStatus>) auditStatus -> {
                String serviceStatus = auditStatus.qualificationAuditStatus;
                if (serviceStatus != null && "pass".equals(serviceStatus)) {
                    confirmTakeOrder();
                } else {
                    DialogHelper.showConfirm(this,
                            "\u786e\u8ba4\u8981\u670d\u52a1\u5546\u8ba4\u8bc1\u5417\uff1f",
                            "\u8ba4\u8bc1\u540e\uff0c\u60a8\u5c31\u53ef\u4ee5\u63a5\u5355\u4e86", "\u53d6\u6d88", null,
                            "\u786e\u5b9a", () -> PlatformRouteLoader.getRoute().openProviderCertification(this));
                }
            }));
        }
    }

    /**
     * On confirm the button is disabled before the request starts, so it cannot be submitted twice
     * while the request runs. grabOrReceive gets two callbacks: one sets the taken label and
     * leaves the button disabled, the other enables it again.
     */
    private void confirmTakeOrder() {
        DialogHelper.showConfirm(this, "\u786e\u8ba4\u8981\u63a5\u53d6\u8ba2\u5355\u5417\uff1f",
                "\u63a5\u5355\u540e\uff0c\u9700\u8981\u5728\u89c4\u5b9a\u65f6\u95f4\u5185\u5b8c\u6210\u8ba2\u5355\u670d\u52a1",
                "\u53d6\u6d88", null, "\u786e\u5b9a", () -> {
            submitButton.setEnabled(false);
            addDisposable(OrderUtil.grabOrReceive(this, itemId, orderId, serviceKind,
                    () -> submitButton.setText("\u5df2\u63a5\u5355"), () -> submitButton.setEnabled(true)));
        });
    }
}
