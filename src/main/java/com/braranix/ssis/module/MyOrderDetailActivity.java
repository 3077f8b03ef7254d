/*
 * Shows one order in one of two modes, picked by the detail_type extra: a processing-task view
 * whose data and action buttons follow a ServiceType status, or a dispatch view that follows a
 * ServiceStatus. initData reads the intent extras, initStatus resolves the status and sets the
 * header texts and menu, initViews finds the views and shapes the layout for the mode, and
 * onReload fetches the matching response. Either bindOrderDetail or bindDispatchDetail then fills
 * the shared views and builds operation buttons whose clicks go to OrderActionHelper, and every
 * subscription it returns is handed to addDisposable.
 */
package com.braranix.ssis.module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.braranix.enums.ServiceStatus;
import com.braranix.enums.ServiceType;
import com.braranix.enums.TaskState;
import com.braranix.model.CustomerInfo;
import com.braranix.model.OrderDetailResponse;
import com.braranix.model.OrderItem;
import com.braranix.model.RoofSurvey;
import com.braranix.model.ServiceOrderDetail;
import com.braranix.model.ServiceTask;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.NumberUtils;
import com.braranix.library_base.util.PhoneUtils;
import com.braranix.library_base.util.RecyclerUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.FullBoxLayout;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.library_base.view.adapter.BindListener;
import com.braranix.library_base.view.adapter.ViewHolder;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.OrderActionHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.RoofImageAdapter;
import com.braranix.ssis.bean.OperationStatus;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyOrderDetailActivity extends AbsActivity {

    /**
     * Tag backgrounds cycle through these six colors by item position, so the seventh tag
     * (position 6) reuses the first color.
     */
    private static final String[] colorPalette = new String[]{"#EC6B6B", "#85C170", "#B786CC", "#85AFE2", "#6BD1B1", "#958FE7"};
    /**
     * Compared with the group of TaskState.MY_PROCESSING to choose the mode; an absent extra
     * yields 0.
     */
    private int detailType;
    private String itemId;
    private String orderId;
    private TextView systemProvider;
    private TextView systemArrivalTime;
    private FullBoxLayout fullBox;
    /**
     * Stays 0 until a response carries logistics data; the logistics row's click does nothing
     * while it is 0.
     */
    private int logisticsId;
    private ItemChooseView roofInfo;
    private ItemChooseView logisticsItem;
    private ItemChooseView componentItem;
    private TextView acceptance;
    private TextView topTips;
    private RelativeLayout topColorLayout;
    private TextView colorTips;
    private TextView colorMoney;
    private SuperTextView colorKw;
    private TextView serviceType;
    private TextView serviceStartTime;
    private TextView serviceTime;
    private TextView serviceAssurance;
    private TextView serviceContent;
    private RecyclerView roofRecycler;
    private TextView serviceMoney;
    private LinearLayout bottomLayout;
    private LinearLayout roofLayout;
    private LinearLayout greenPhoneLocationLayout;
    private SuperTextView colorLocation;
    private SuperTextView customerName;
    private SuperTextView customerPhone;
    private SuperTextView customerLocation;
    private TextView clientCallView;
    private TextView clientLocationView;
    private ItemChooseView roofItemInfo;
    private LinearLayout roofItemTagLayout;
    private RoofImageAdapter itemAdapter;
    private ItemChooseView addService;

    /**
     * Raw status codes from the intent; initStatus turns only the one used by the current mode
     * into its enum.
     */
    private String combineStatusCode;
    private String serviceStatusCode;

    /**
     * Header title and tip prepared by initStatus and written by either binder; left empty for
     * states initStatus has no case for.
     */
    private String statusTitle;
    private String statusTip;

    /**
     * Only combineStatus is set in processing mode and only serviceStatus otherwise, so each one
     * is read only on its own mode's path.
     */
    private ServiceType combineStatus;
    private ServiceStatus serviceStatus;
    private LinearLayout operationLayout;

    @Override
    protected void onReload() {
        showLoading();
        // Both endpoints take the same two keys, which the intent supplied.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("itemId", itemId);
        // The same detailType test picks the branch in initStatus and initViews, so the loaded
        // data always matches the prepared status and layout.
        if (TaskState.MY_PROCESSING.getGroup() == detailType) {
            addDisposable(ApiServiceProvider.getApiService().getServiceOrderDetail(map)
                    .compose(RxHelper.extractDataWithLoading(this, new ToastErrorCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                            showError();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showError();
                        }
                    }))
                    .subscribe(this::bindOrderDetail));
        } else {
            addDisposable(ApiServiceProvider.getApiService().getOrderDetail(map)
                    .compose(RxHelper.extractDataWithLoading(this, new ToastErrorCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                            showError();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showError();
                        }
                    }))
                    .subscribe(this::bindDispatchDetail));
        }
    }

    /**
     * Used only in dispatch mode. Switches to the error state when orderItem is null; otherwise
     * fills the header, customer, service and supplier views from the order item, then the roof
     * images, logistics, extra-service summary, and the call and operation buttons.
     */
    private void bindDispatchDetail(OrderDetailResponse response) {
        OrderItem orderItem = response.orderItem;
        if (orderItem == null) {
            showError();
        } else {
            acceptance.setText(String.valueOf(statusTitle));
            topTips.setText(String.valueOf(statusTip));
            colorTips.setText(StringUtils.orDefault(orderItem.serviceName, "未知"));
            colorMoney.setText("￥ " + StringUtils.orDefault(orderItem.serviceFee, "0"));
            colorKw.setText(orderItem.capacity + " kW");
            colorLocation.setText(StringUtils.orDefault(orderItem.address, "未知"));
            customerName.setText(StringUtils.orDefault(orderItem.customerName, "未知"));
            customerPhone.setText(StringUtils.orDefault(orderItem.customerPhone, "未知"));
            customerLocation.setText(StringUtils.orDefault(orderItem.addressDetail, "未知"));
            serviceType.setText(StringUtils.orDefault(orderItem.serviceName, "未知"));
            serviceStartTime.setText(DateUtils.format(StringUtils.orDefault(orderItem.beginTime, "")));
            serviceTime.setText(StringUtils.orDefault(orderItem.serviceLimit, "0") + "天");
            // The guarantee period is fixed text here, whereas bindOrderDetail reads it from
            // qaTime.
            serviceAssurance.setText("一年");
            serviceContent.setText(StringUtils.orDefault(orderItem.serviceRequirement, "无"));
            systemProvider.setText(StringUtils.orDefault(orderItem.systemSupplier, "无"));
            serviceMoney.setText("服务费用:  ¥ " + orderItem.serviceFee);

            // A null roof list hides the whole roof section; an empty list keeps it visible and
            // leaves the adapter holding whatever it already had.
            if (response.fdrRoof4001 == null) {
                roofLayout.setVisibility(View.GONE);
            } else {
                if (response.fdrRoof4001.size() > 0) {
                    itemAdapter.setNewData(response.fdrRoof4001);
                    itemAdapter.notifyDataSetChanged();
                }
            }

            // Without logistics the row reads 无 (none), logisticsId stays 0 and the arrival time
            // keeps its layout text.
            logisticsItem.setContent(response.logistics != null ? String.valueOf(response.logistics.logisticsStatus) : "无");
            if (response.logistics != null) {
                logisticsId = response.logistics.logisticsId;
                systemArrivalTime.setText(StringUtils.orDefault(response.logistics.arrivalTime, "无"));
            }

            // Builds the extra-service summary: gathererNumber 2 with cementPier 1 gives 采集器 x2
            // followed by 水泥墩, while gathererNumber 0 with cementPier 0 leaves it empty.
            String content = "";
            // The count is parsed from its string form with 0 as the fallback, so only a value
            // read as positive adds the collector entry.
            if (StringUtils.toInt(String.valueOf(orderItem.gathererNumber), 0) > 0) {
                content = "采集器 x" + orderItem.gathererNumber;
            }
            // Any value whose string form is not exactly "0" adds the cement pier entry.
            if (!"0".equals(String.valueOf(orderItem.cementPier))) {
                content += "  水泥墩";
            }
            addService.setContent(StringUtils.orDefault(content, ""));
            clientCallView.setOnClickListener(v -> PhoneUtils.dial(activityContext, orderItem.customerPhone));
            // Buttons are built from serviceStatus; the click reads an OperationStatus tag stored
            // under R.id.submit and ignores a view that has none.
            OrderActionHelper.addOperationButtons(operationLayout, serviceStatus, v -> {
                OperationStatus status = (OperationStatus) v.getTag(R.id.submit);
                if (status != null) {
                    // isFromReceive is always false here, since this binder runs only outside
                    // processing mode; actualPayMoney is sent only from this path.
                    Map<String, Object> map = new HashMap<>();
                    map.put("itemId", itemId);
                    map.put("orderId", orderId);
                    map.put("isFromReceive", TaskState.MY_PROCESSING.getGroup() == detailType);
                    map.put("customerName", String.valueOf(orderItem.customerName));
                    map.put("customerPhone", String.valueOf(orderItem.customerPhone));
                    map.put("actualPayMoney", String.valueOf(orderItem.actualPayMoney));

                    // Each subscription the helper starts is handed to addDisposable, as the load
                    // request's subscription is.
                    for (Disposable disposable : OrderActionHelper.handleOperation(activityContext, status, map,
                            null)) {
                        addDisposable(disposable);
                    }
                }
            });
        }
    }

    /**
     * Used only in processing mode. Reads the task and customer parts of the detail and fills the
     * same views as bindDispatchDetail, plus the roof owner line, the keyword tags and the roof
     * images when a roof record exists.
     */
    @SuppressLint("SetTextI18n")
    private void bindOrderDetail(ServiceOrderDetail detail) {
        ServiceTask serviceTask = detail.serviceItemInfo;
        CustomerInfo customerInfo = detail.customerInfo;

        acceptance.setText(String.valueOf(statusTitle));
        topTips.setText(String.valueOf(statusTip));
        colorTips.setText(StringUtils.orDefault(serviceTask.serviceName, "未知"));
        colorMoney.setText("￥ " + StringUtils.orDefault(serviceTask.serviceFee, "0"));
        // The capacity text is parsed to a number and reformatted through NumberUtils before kW is
        // appended.
        colorKw.setText(NumberUtils.format(NumberUtils.parseNumber(serviceTask.capacity).doubleValue()) + " kW");
        colorLocation.setText(StringUtils.orDefault(customerInfo.address, "未知"));
        customerName.setText(StringUtils.orDefault(customerInfo.customerName, "未知"));
        customerPhone.setText(StringUtils.orDefault(customerInfo.customerPhone, "未知"));
        customerLocation.setText(StringUtils.orDefault(customerInfo.addressDetail, "未知"));
        serviceType.setText(StringUtils.orDefault(serviceTask.serviceName, "未知"));
        serviceStartTime.setText(DateUtils.format(serviceTask.beginTime));
        serviceTime.setText(StringUtils.orDefault(serviceTask.serviceLimit, "0") + "天");
        // A missing QA period falls back to one year (一年).
        serviceAssurance.setText(StringUtils.orDefault(serviceTask.qaTime, "一年"));
        serviceContent.setText(StringUtils.orDefault(serviceTask.serviceRequirement, "无"));
        systemProvider.setText(StringUtils.orDefault(serviceTask.systemSupplier, "无"));

        RoofSurvey roofInfoItem = detail.roofInfo;
        // A null roof record hides the whole roof section, including its tags and images.
        if (roofInfoItem == null) {
            roofLayout.setVisibility(View.GONE);
        } else {
            roofItemInfo.setContent("户主：" + StringUtils.orDefault(roofInfoItem.roofMaster, "未知"));
            // Tags show only when the keyword list is non-empty; otherwise their row is hidden.
            if (detail.keywordList != null && detail.keywordList.size() > 0) {
                fullBox.setAdapter(R.layout.item_roof_tag, detail.keywordList, new BindListener<String>() {
                    @Override
                    public void onBindItem(int position, int total, String item, ViewHolder holder) {
                        SuperTextView textView = holder.getView(R.id.tv_roof_tag);
                        textView.setText(item);
                        // position % 6 keeps the index inside the six-entry palette: position 8
                        // picks index 2.
                        textView.setSolid(Color.parseColor(colorPalette[position % 6]));
                    }

                    @Override
                    public void onViewAttached(int position, ViewHolder holder) {

                    }
                });
                roofItemTagLayout.setVisibility(View.VISIBLE);
            } else {
                roofItemTagLayout.setVisibility(View.GONE);
            }

            // A null or empty image list leaves the adapter unchanged.
            if (detail.images != null && detail.images.size() > 0) {
                itemAdapter.setNewData(detail.images);
                itemAdapter.notifyDataSetChanged();
            }
        }

        // Same logistics handling as the dispatch binder: the logisticsId set here enables the
        // logistics row's navigation.
        logisticsItem.setContent(detail.logistics != null ? String.valueOf(detail.logistics.logisticsStatus) : "无");
        if (detail.logistics != null) {
            logisticsId = detail.logistics.logisticsId;
            systemArrivalTime.setText(StringUtils.orDefault(detail.logistics.arrivalTime, "无"));
        }

        // Same extra-service summary rule as the dispatch binder, read from the service task.
        String content = "";
        if (StringUtils.toInt(String.valueOf(serviceTask.gathererNumber), 0) > 0) {
            content = "采集器 x" + serviceTask.gathererNumber;
        }
        if (!"0".equals(String.valueOf(serviceTask.cementPier))) {
            content += "  水泥墩";
        }
        addService.setContent(StringUtils.orDefault(content, ""));
        clientCallView.setOnClickListener(v -> PhoneUtils.dial(activityContext, customerInfo.customerPhone));

        // Operation buttons follow combineStatus in this mode, and isFromReceive below is always
        // true because this binder runs only when detailType is the processing group.
        OrderActionHelper.addOperationButtons(operationLayout, combineStatus, v -> {
            OperationStatus status = (OperationStatus) v.getTag(R.id.submit);
            if (status != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("itemId", itemId);
                map.put("orderId", orderId);
                map.put("isFromReceive", TaskState.MY_PROCESSING.getGroup() == detailType);
                map.put("customerName", String.valueOf(customerInfo.customerName));
                map.put("customerPhone", String.valueOf(customerInfo.customerPhone));

                for (Disposable disposable : OrderActionHelper.handleOperation(activityContext, status, map,
                        null)) {
                    addDisposable(disposable);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_my_detial;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("订单详情");
        showDivider();
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        orderId = intent.getStringExtra("orderId");
        // Defaults to 0 when the extra is absent, which selects dispatch mode unless the
        // processing group is 0.
        detailType = intent.getIntExtra("detail_type", 0);
        combineStatusCode = intent.getStringExtra("combineStatus");
        serviceStatusCode = intent.getStringExtra("serviceStatus");

        // Must run first: initViews switches on combineStatus or serviceStatus set here, and
        // both binders read statusTitle and statusTip.
        initStatus();
        // Runs before onReload so every view field and the adapter exist when a binder runs.
        initViews();
        onReload();
    }

    /**
     * Looks up every view and sets up the roof image list with its spacing decoration and adapter.
     * It then shows or hides sections for the current mode and status, and attaches the navigation
     * clicks.
     */
    private void initViews() {
        acceptance = findView(R.id.acceptance);
        topTips = findView(R.id.top_tips);
        topColorLayout = findView(R.id.top_color_layout);
        colorTips = findView(R.id.color_tips);
        colorMoney = findView(R.id.color_money);
        colorKw = findView(R.id.color_kw);
        colorLocation = findView(R.id.color_location);

        customerName = findView(R.id.name);
        customerPhone = findView(R.id.phone);
        customerLocation = findView(R.id.location);

        roofInfo = findView(R.id.roof_info);
        serviceType = findView(R.id.service_type);
        serviceContent = findView(R.id.service_content);
        serviceStartTime = findView(R.id.service_start_time);
        serviceTime = findView(R.id.service_time);
        serviceAssurance = findView(R.id.service_assurance);
        fullBox = findView(R.id.full_box);
        roofRecycler = findView(R.id.roof_recycler);

        systemProvider = findView(R.id.system_provider);
        systemArrivalTime = findView(R.id.system_arrival_time);
        logisticsItem = findView(R.id.logistics_item);
        componentItem = findView(R.id.component_item);
        bottomLayout = findView(R.id.bottom_layout);
        serviceMoney = findView(R.id.service_money);

        roofLayout = findView(R.id.roof_layout);

        greenPhoneLocationLayout = findView(R.id.green_phone_location_layout);
        clientCallView = findView(R.id.tv_client_call);
        clientLocationView = findView(R.id.tv_client_location);
        roofItemInfo = findView(R.id.roof_item_info);
        roofItemTagLayout = findView(R.id.ll_roof_item_tag);

        addService = findView(R.id.add_service);
        operationLayout = findView(R.id.ll_ope);

        roofRecycler.setLayoutManager(RecyclerUtils.createLayoutManager(this));
        roofRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The spacing is converted from 15dp once, when the decoration is created.
            private int spacing = DeviceUtils.dpToPxRounded(15f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Uses the number of children currently attached to the layout manager to decide
                // which position gets the full right edge.
                int spanCount = parent.getLayoutManager().getChildCount();
                // Integer maths: with spacing 45px, spacing * 1 / 2 is 22, so the first item gets
                // 45 on the left and later items get 23; the item at position childCount - 1 gets
                // 45 on the right and others get 22, so two neighbours end up 45 apart.
                outRect.left = position == 0 ? spacing : spacing - spacing * 1 / 2;
                outRect.right = spanCount - 1 == position ? spacing : spacing * 1 / 2;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        });
        itemAdapter = new RoofImageAdapter();
        roofRecycler.setAdapter(itemAdapter);

        // Processing mode: green header and the customer call/location row shown. The plain roof
        // row is hidden and roofItemInfo becomes a clickable 屋顶信息 entry. Only a CLOSED status
        // hides the bottom bar and fee; other statuses keep the layout defaults.
        if (TaskState.MY_PROCESSING.getGroup() == detailType) {
            topColorLayout.setBackgroundResource(R.drawable.shape_color_green_radius_5dp);

            greenPhoneLocationLayout.setVisibility(View.VISIBLE);
            roofInfo.setVisibility(View.GONE);
            roofItemInfo.setTitle("屋顶信息");
            roofItemInfo.setArrowVisible(true);
            roofItemInfo.setOnClickListener(v -> PlatformRouteLoader.getRoute().openRoofDetail(this, orderId, itemId, ""));
            switch (combineStatus) {
                case CLOSED:
                    bottomLayout.setVisibility(View.GONE);
                    serviceMoney.setVisibility(View.GONE);
                    break;
            }

        } else {
            // Dispatch mode: red header, call/location row and tags hidden, and roofItemInfo
            // becomes a non-clickable 屋顶设计 label; the bottom bar and fee follow serviceStatus.
            topColorLayout.setBackgroundResource(R.drawable.shape_color_red_radius_5dp);

            greenPhoneLocationLayout.setVisibility(View.GONE);
            roofInfo.setVisibility(View.VISIBLE);
            roofInfo.setOnClickListener(v -> PlatformRouteLoader.getRoute().openRoofDetail(this, orderId, itemId, ""));
            roofItemInfo.setTitle("屋顶设计");
            roofItemInfo.setContent("");
            roofItemInfo.setArrowVisible(false);
            roofItemTagLayout.setVisibility(View.GONE);

            // RELEASED and DELAYED show both the bottom bar and the fee, FINISHED shows the bar
            // without the fee, and every other status hides both.
            switch (serviceStatus) {
                case RELEASED:
                case DELAYED:
                    serviceMoney.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                case FINISHED:
                    bottomLayout.setVisibility(View.VISIBLE);
                    serviceMoney.setVisibility(View.GONE);
                    break;
                default:
                    bottomLayout.setVisibility(View.GONE);
                    serviceMoney.setVisibility(View.GONE);
                    break;
            }
        }

        // The location button only shows a not-yet-available toast.
        clientLocationView.setOnClickListener(v -> ToastUtils.show("功能暂未开放"));
        componentItem.setOnClickListener(v -> PlatformRouteLoader.getRoute().openComponentList(this, orderId, itemId));
        logisticsItem.setOnClickListener(v -> {
            // A 0 id means no logistics record was bound, so the click is ignored.
            if (logisticsId != 0) {
                PlatformRouteLoader.getRoute().openLogistics(this, logisticsId, orderId);
            }
        });

        // Replaces the dispatch branch's listener with the same navigation, and also gives
        // roofInfo this listener in processing mode, where the row is hidden.
        roofInfo.setOnClickListener(v -> PlatformRouteLoader.getRoute().openRoofDetail(this, orderId, itemId, ""));
    }

    /**
     * Resets the header texts. In processing mode it maps combineStatusCode through
     * ServiceType.find, and in dispatch mode it maps serviceStatusCode through
     * ServiceStatus.fromKey. It then picks the title, tip and toolbar menu for the resolved
     * status.
     */
    private void initStatus() {
        statusTitle = "";
        statusTip = "";
        if (TaskState.MY_PROCESSING.getGroup() == detailType) {
            // combineStatus is assigned only here, so it stays null in dispatch mode.
            combineStatus = ServiceType.find(combineStatusCode);
            switch (combineStatus) {
                case CLOSED:
                case COMPLETED:
                    statusTitle = "订单已完成";
                    statusTip = "您的服务单已完成";
                    // Completed and closed tasks get an after-sales rules menu entry, INSTALLING
                    // gets a construction rules entry, and other states get no menu text.
                    setMenuText("售后规范", v -> WebUtilProvider.getWebRouter()
                            .openUrl(this, "https://h5.example/illustration/after/index.html"));
                    break;
                case WAIT_INSTALL:
                    statusTitle = "等待上门安装";
                    statusTip = "您已预约上门安装, 请按标准服务要求上门服务";
                    break;
                case WAIT_APPOINTMENT:
                    statusTitle = "待预约";
                    statusTip = "等待预约上门";
                    break;
                case ARRIVAL_CHECK:
                    statusTitle = "到货验收";
                    statusTip = "请第一时间确认客户信息, 验收货物~";
                    break;
                case INSTALLING:
                    statusTitle = "实施安装中";
                    statusTip = "安装实施前, 请先诊断是否有异常 !";
                    
                    setMenuText("施工规范", v -> WebUtilProvider.getWebRouter()
                            .openUrl(this, "https://h5.example/construction/index.html"));
                    break;
                case WAIT_ACCEPTANCE:
                    statusTitle = "等待验收";
                    statusTip = "等待示例网验收哦~";
                    break;
            }
        } else {
            // Dispatch mode always gets a menu icon that opens the phone dialer with a fixed
            // number, in place of a text menu.
            setMenuIcon(R.drawable.custom, v -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0571-00000000"));
                startActivity(intent);
            });
            serviceStatus = ServiceStatus.fromKey(serviceStatusCode);
            switch (serviceStatus) {
                case RELEASED:
                    statusTitle = "订单待发布";
                    statusTip = "立即确认订单信息发布订单吧！";
                    break;
                case DELAYED:
                    statusTitle = "等待审核验收";
                    statusTip = "您的订单待验收~";
                    break;
                case FINISHED:
                // FINISHED and CLOSED share the completed texts.
                case CLOSED:
                    statusTitle = "订单已完成";
                    statusTip = "您的服务单已完成!";
                    break;
                case ORDERED:
                    statusTitle = "订单派单中";
                    statusTip = "您的订单等待服务商接单中~";
                    break;
                case PENDING:
                    statusTitle = "订单处理中";
                    statusTip = "您的订单等待服务商处理中~";
                    break;
            }
        }
    }
}
