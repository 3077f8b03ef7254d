/*
 * Shows the detail screen for one order item in one of two modes, chosen by the detail_type extra.
 * The first mode is an order the user received and is working on, which uses the received-order
 * endpoint and a green header. The second is a service order the user published, which uses the
 * service-order endpoint and a red header. init reads the intent extras, initStatusTexts resolves
 * the status enum and header texts, initViews finds views and sets section visibility from that
 * enum, and loadData fetches the detail and passes it to bindOrderInfo or bindDetailInfo. The
 * status enums, texts and logisticsNo are shared fields, so this call order matters. Operation
 * buttons in llOperation are built by OperationHelper and report the chosen action through a tag
 * on the clicked view.
 */
package com.braranix.ssis.module.order;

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
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.BrowserHelper;
import com.braranix.library_base.net.ApiClient;
import com.braranix.library_base.net.ErrorCallback;
import com.braranix.library_base.net.ResponseTransformers;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.DensityUtils;
import com.braranix.library_base.util.LayoutManagers;
import com.braranix.library_base.util.NumberUtils;
import com.braranix.library_base.util.PhoneUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.FullBoxLayout;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_base.widget.adapter.ItemBinder;
import com.braranix.library_base.widget.adapter.ViewHolder;
import com.braranix.library_domain.enums.CombineStatus;
import com.braranix.library_domain.enums.DetailType;
import com.braranix.library_domain.enums.ServiceStatus;
import com.braranix.library_domain.response.CustomerInfo;
import com.braranix.library_domain.response.OrderItemInfo;
import com.braranix.library_domain.response.ReceivedOrderResponse;
import com.braranix.library_domain.response.RoofInfo;
import com.braranix.library_domain.response.ServiceOrderInfo;
import com.braranix.library_domain.response.ServiceOrderResponse;
import com.braranix.router.Navigator;
import com.braranix.ssis.OperationHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.order.ImageListAdapter;
import com.braranix.ssis.bean.OperationStatus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MyOrderDetailActivity extends AbsActivity {

    /**
     * Fill colors for roof tag chips, picked by tag position modulo 6, so the seventh tag reuses
     * the first color.
     */
    private static final String[] ROOF_TAG_COLORS = {"#EC6B6B", "#85C170", "#B786CC",
            "#85AFE2", "#6BD1B1", "#958FE7"};

    /**
     * Identifiers read from the intent in init and sent both in the detail request and in every
     * operation's parameter map.
     */
    private String itemId;
    private String orderId;
    private String combineStatus;//合作状态
    private String serviceStatus;//我的订单状态
    /**
     * Mode selector from the detail_type extra, 0 when absent; only DetailType.MY_PROCESSING
     * selects received-order mode, and every other value selects service-order mode.
     */
    private int detailType;
    /**
     * Validity flag from the intent; "N" marks a service order as no longer valid, which sets the
     * invalid header texts and hides the bottom bar.
     */
    private String isUsing;

    /**
     * Header title and tip chosen in initStatusTexts; they start as empty strings, so the bind
     * methods never show "null" for an unknown status.
     */
    private String statusTitle;
    private String statusTip;
    /**
     * Resolved once from the raw status codes, and only the one matching the mode is set while the
     * other stays null: combineStatusEnum drives received-order mode, serviceStatusEnum drives
     * service-order mode.
     */
    private CombineStatus combineStatusEnum;
    private ServiceStatus serviceStatusEnum;

    private TextView tvAcceptance;
    private TextView tvTopTips;
    private RelativeLayout topColorLayout;

    private TextView tvColorTips;
    private TextView tvColorMoney;
    private SuperTextView tvColorKw;
    private SuperTextView tvColorLocation;

    private SuperTextView tvName;
    private SuperTextView tvPhone;
    private SuperTextView tvLocation;
    private ItemChooseView roofInfoItem;//屋顶信息

    private TextView tvServiceType;
    private TextView tvServiceContent;
    private TextView tvServiceStartTime;
    private TextView tvServiceTime;
    private TextView tvServiceAssurance;
    private FullBoxLayout fullBoxLayout;
    private RecyclerView roofRecycler;
    private TextView tvSystemProvider;
    private TextView tvArrivalTime;
    private ItemChooseView logisticsItem;
    private ItemChooseView componentItem;
    private ItemChooseView addServiceItem;
    private LinearLayout bottomLayout;
    private TextView tvServiceMoney;

    private LinearLayout roofLayout;
    private LinearLayout greenPhoneLocationLayout;//绿色头像条和定位条
    private TextView tvClientCall;
    private TextView tvClientLocation;

    private LinearLayout llRoofItemTag;
    private ItemChooseView roofItemInfo;

    private LinearLayout llOperation;

    /**
     * Set from the response by either bind method; until then the logistics row ignores taps.
     */
    private String logisticsNo;

    /**
     * Adapter for the horizontal roof image strip; created in initViews and filled by the bind
     * methods.
     */
    private ImageListAdapter roofAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_my_detial;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolbarTitle("订单详情");
        showBackButton();
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        orderId = intent.getStringExtra("orderId");
        detailType = intent.getIntExtra("detail_type", 0);
        combineStatus = intent.getStringExtra("combineStatus");
        serviceStatus = intent.getStringExtra("serviceStatus");
        isUsing = intent.getStringExtra("isUsing");
        // initStatusTexts must run before initViews, because initViews picks header color and
        // bottom-bar visibility from the enums it resolves; loadData comes last because binding
        // writes into the views found by initViews.
        initStatusTexts();
        initViews();
        loadData();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
        // Both requests send the same three parameters, with isNoEdit always "0"; the loading
        // state is shown first and showError replaces it when the transformer reports a failure
        // code or a thrown error.
        showLoading();
        Map map = new HashMap();
        map.put("orderId", orderId);
        map.put("itemId", itemId);
        map.put("isNoEdit", "0");
        // Received-order mode uses the received-order endpoint and bindOrderInfo, while any other
        // mode uses the service-order endpoint and bindDetailInfo; each subscription is registered
        // through addDisposable.
        if (DetailType.MY_PROCESSING.getValue() == detailType) {
            addDisposable(ApiClient.getInstance().getReceivedOrderDetail(map)
                    .compose(ResponseTransformers.create(MyOrderDetailActivity.this, new ErrorCallback() {
                        @Override
                        public void onFailure(String code, String error) {
                            // The base callback runs first, then the screen switches to its error
                            // state.
                            super.onFailure(code, error);
                            showError();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            showError();
                        }
                    }))
                    .subscribe(new Consumer<ReceivedOrderResponse>() {
                        @Override
                        public void accept(ReceivedOrderResponse data) throws Exception {
                            bindOrderInfo(data);
                        }
                    }));
        } else {
            addDisposable(ApiClient.getInstance().getServiceOrderDetail(map)
                    .compose(ResponseTransformers.create(MyOrderDetailActivity.this, new ErrorCallback() {
                        @Override
                        public void onFailure(String code, String error) {
                            super.onFailure(code, error);
                            showError();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            showError();
                        }
                    }))
                    .subscribe(new Consumer<ServiceOrderResponse>() {
                        @Override
                        public void accept(ServiceOrderResponse data) throws Exception {
                            bindDetailInfo(data);
                        }
                    }));
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindDetailInfo(ServiceOrderResponse data) {
        ServiceOrderInfo detailBean = data.orderInfo;
        if(detailBean == null) {
            showError();
            return;
        }
        // String.valueOf only guards the text here, since statusTitle and statusTip are already
        // non-null.
        tvAcceptance.setText(String.valueOf(statusTitle));
        tvTopTips.setText(String.valueOf(statusTip));

        tvColorTips.setText(StringUtils.defaultIfEmpty(detailBean.serviceType, "未知"));
        // An empty or null fee becomes "0" before parsing, so it shows as zero money; a fee that
        // is not a number makes the BigDecimal constructor throw.
        tvColorMoney.setText("¥ " + NumberUtils.formatMoney(new BigDecimal(StringUtils.defaultIfEmpty(detailBean.serviceFee, "0"))));
        // Capacity is appended as it comes, unlike the received-order path, which parses and
        // reformats it.
        tvColorKw.setText(detailBean.capacity + " kW");
        tvColorLocation.setText(StringUtils.defaultIfEmpty(detailBean.region, "未知"));

        tvName.setText(StringUtils.defaultIfEmpty(detailBean.customerName, "未知"));
        tvPhone.setText(StringUtils.defaultIfEmpty(detailBean.customerPhone, "未知"));
        tvLocation.setText(StringUtils.defaultIfEmpty(detailBean.address, "未知"));

        tvServiceType.setText(StringUtils.defaultIfEmpty(detailBean.serviceType, "未知"));

        // An absent start time is passed to DateUtils.format as an empty string.
        tvServiceStartTime.setText(DateUtils.format(StringUtils.defaultIfEmpty(detailBean.startTime, "")));
        tvServiceTime.setText(StringUtils.defaultIfEmpty(detailBean.serviceDays, "0") + "天");
        // The warranty text is fixed here, while the received-order path reads it from the
        // response and uses the same text only as a fallback.
        tvServiceAssurance.setText("一年");
        tvServiceContent.setText(StringUtils.defaultIfEmpty(detailBean.serviceContent, "无"));
        tvSystemProvider.setText(StringUtils.defaultIfEmpty(detailBean.systemProvider, "无"));
        tvServiceMoney.setText("服务费用:  ¥ " + NumberUtils.formatMoney(new BigDecimal(StringUtils.defaultIfEmpty(detailBean.serviceFee, "0"))));
        // A null image list hides the whole roof section; an empty list keeps the section visible
        // and leaves the adapter untouched.
        if (data.roofImages == null) {
            roofLayout.setVisibility(View.GONE);
        } else {
            if (data.roofImages.size() > 0) {
                roofAdapter.setData(data.roofImages);
                roofAdapter.notifyDataSetChanged();
            }
        }
        // The logistics row shows the status text, "查看" when that status is empty, or "无" when no
        // logistics block came back.
        logisticsItem.setContent(data.logistics != null ? StringUtils.defaultIfEmpty(String.valueOf(data.logistics.logisticsStatus), "查看") : "无");
        if (data.logistics != null) {
            // Stored for the logistics row click handler set in initViews.
            logisticsNo = data.logistics.logisticsNo;
            tvArrivalTime.setText(StringUtils.defaultIfEmpty(data.logistics.arrivalTime, "无"));
        }
        // Builds the extra-service summary: for example a collector count of 3 and a cement pier
        // value other than "0" give "采集器 x3  水泥墩", while count 0 and pier "0" give an empty
        // string.
        String collector = "";
        // The count goes through String.valueOf and toInt with default 0, so a value that does not
        // parse counts as none.
        if (StringUtils.toInt(String.valueOf(detailBean.collectorCount), 0) > 0) {
            collector = "采集器 x" + detailBean.collectorCount;
        }
        if (!"0".equals(String.valueOf(detailBean.cementPier))) {
            collector += "  水泥墩";
        }
        addServiceItem.setContent(StringUtils.defaultIfEmpty(collector, ""));
        // Captures detailBean, so the call button dials the phone from the response bound here.
        tvClientCall.setOnClickListener(v -> {
            PhoneUtils.call(context, detailBean.customerPhone);
        });

        // For an install order (code AZ) that is still being dispatched, the bottom bar is shown
        // without the fee line, overriding the hidden state initViews chose for that status.
        if ("AZ".equals(detailBean.serviceTypeCode)
                && serviceStatusEnum == ServiceStatus.DISPATCHING) {
            bottomLayout.setVisibility(View.VISIBLE);
            tvServiceMoney.setVisibility(View.GONE);
        }

        // OperationHelper builds the buttons for the status and service type; each button carries
        // its OperationStatus under the R.id.submit tag, and a click on a view without that tag is
        // ignored.
        OperationHelper.bindServiceOperations(llOperation, serviceStatusEnum, detailBean.serviceTypeCode, v -> {
            OperationStatus operationStatus = (OperationStatus) v.getTag(R.id
                    .submit);
            if (operationStatus != null) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("itemId", itemId);
                param.put("orderId", orderId);
                // bindDetailInfo only runs outside received-order mode, so this is always false
                // here, while the same key in bindOrderInfo is always true.
                param.put("isFromReceive", DetailType.MY_PROCESSING.getValue() == detailType);
                param.put("customerName", String.valueOf(detailBean.customerName));
                param.put("customerPhone", String.valueOf(detailBean.customerPhone));
                param.put("actualPayMoney", String.valueOf(detailBean.actualPayMoney));
                // handleOperation returns a collection of Disposables, and each one is registered
                // with the activity.
                for (Disposable disposable : OperationHelper.handleOperation(context, operationStatus, param, null)) {
                    addDisposable(disposable);
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void bindOrderInfo(ReceivedOrderResponse data) {
        OrderItemInfo item = data.orderItem;
        CustomerInfo customer = data.customer;
        tvAcceptance.setText(String.valueOf(statusTitle));
        tvTopTips.setText(String.valueOf(statusTip));

        tvColorTips.setText(StringUtils.defaultIfEmpty(item.serviceType, "未知"));
        tvColorMoney.setText("¥ " + NumberUtils.formatMoney(new BigDecimal(StringUtils.defaultIfEmpty(item.serviceFee, "0"))));
        // Capacity is parsed into a number and reformatted with formatDecimal before the unit is
        // appended.
        tvColorKw.setText(NumberUtils.formatDecimal(Double.valueOf(NumberUtils.parse(item.capacity).doubleValue()))
                + " kW");
        tvColorLocation.setText(StringUtils.defaultIfEmpty(customer.region, "未知"));

        tvName.setText(StringUtils.defaultIfEmpty(customer.name, "未知"));
        tvPhone.setText(StringUtils.defaultIfEmpty(customer.phone, "未知"));
        tvLocation.setText(StringUtils.defaultIfEmpty(customer.address, "未知"));

        tvServiceType.setText(StringUtils.defaultIfEmpty(item.serviceType, "未知"));

        tvServiceStartTime.setText(DateUtils.format(item.startTime));
        tvServiceTime.setText(StringUtils.defaultIfEmpty(item.serviceDays, "0") + "天");
        // Uses the response's assurance period, falling back to one year when it is empty.
        tvServiceAssurance.setText(StringUtils.defaultIfEmpty(item.assurancePeriod, "一年"));
        tvServiceContent.setText(StringUtils.defaultIfEmpty(item.serviceContent, "无"));
        tvSystemProvider.setText(StringUtils.defaultIfEmpty(item.systemProvider, "无"));
        RoofInfo roofInfo = data.roof;
        // A missing roof block hides the whole roof section, including tags and images; otherwise
        // the owner name fills the roof row.
        if (roofInfo == null) {
            roofLayout.setVisibility(View.GONE);
        } else {
            roofItemInfo.setContent("户主：" + StringUtils.defaultIfEmpty(roofInfo.ownerName, "未知"));
            // Tags render as colored chips in fullBoxLayout; with no tags the tag row is hidden.
            if (data.roofTags != null && data.roofTags.size() > 0) {
                fullBoxLayout.setAdapter(R.layout.item_roof_tag, data.roofTags, new ItemBinder<String>() {
                    @Override
                    public void onBind(int position, int totalCount, String data,
                                       ViewHolder holder) {
                        SuperTextView superTextView = (SuperTextView) holder
                                .getView(R.id.tv_roof_tag);
                        superTextView.setText(data);
                        // Position 0 gets the first color, position 6 the first again, and
                        // position 8 the third.
                        superTextView.setSolid(Color.parseColor(ROOF_TAG_COLORS[position % 6]));
                    }

                    @Override
                    public void onItemClick(int position, ViewHolder holder) {

                    }
                });
                llRoofItemTag.setVisibility(View.VISIBLE);
            } else {
                llRoofItemTag.setVisibility(View.GONE);
            }

            // Images are bound only when the roof block exists and the list is non-empty.
            if (data.roofImages != null && data.roofImages.size() > 0) {
                roofAdapter.setData(data.roofImages);
                roofAdapter.notifyDataSetChanged();
            }
        }


        logisticsItem.setContent(data.logistics != null ? StringUtils.defaultIfEmpty(String.valueOf(data.logistics.logisticsStatus), "查看") : "无");
        if (data.logistics != null) {
            logisticsNo = data.logistics.logisticsNo;
            tvArrivalTime.setText(StringUtils.defaultIfEmpty(data.logistics.arrivalTime, "无"));
        }
        String collector = "";
        if (StringUtils.toInt(String.valueOf(item.collectorCount), 0) > 0) {
            collector = "采集器 x" + item.collectorCount;
        }
        if (!"0".equals(String.valueOf(item.cementPier))) {//水泥墩
            collector += "  水泥墩";
        }
        addServiceItem.setContent(StringUtils.defaultIfEmpty(collector, ""));
        // Dials the phone of the customer block captured from this response.
        tvClientCall.setOnClickListener(v -> {
            PhoneUtils.call(context, customer.phone);
        });
        // The buttons here depend only on the cooperation status, with no service type code.
        OperationHelper.bindCombineOperations(llOperation, combineStatusEnum, v -> {
            OperationStatus operationStatus = (OperationStatus) v.getTag(R.id
                    .submit);
            if (operationStatus != null) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("itemId", itemId);
                param.put("orderId", orderId);
                // Always true on this path, since bindOrderInfo runs only in received-order mode.
                param.put("isFromReceive", DetailType.MY_PROCESSING.getValue() == detailType);
                param.put("customerName", String.valueOf(customer.name)); //客户姓名
                param.put("customerPhone", String.valueOf(customer.phone)); //客户手机号
                for (Disposable disposable : OperationHelper.handleOperation(context, operationStatus, param, null)) {
                    addDisposable(disposable);
                }
            }
        });
    }

    /**
     * Looks up every view, sets up the roof image strip, and then shows or hides sections by mode
     * and by the status enum resolved earlier in initStatusTexts.
     */
    private void initViews() {
        tvAcceptance = findView(R.id.acceptance);
        tvTopTips = findView(R.id.top_tips);
        topColorLayout = findView(R.id.top_color_layout);
        tvColorTips = findView(R.id.color_tips);
        tvColorMoney = findView(R.id.color_money);
        tvColorKw = findView(R.id.color_kw);
        tvColorLocation = findView(R.id.color_location);
        tvName = findView(R.id.name);
        tvPhone = findView(R.id.phone);
        tvLocation = findView(R.id.location);
        roofInfoItem = findView(R.id.roof_info);
        tvServiceType = findView(R.id.service_type);
        tvServiceContent = findView(R.id.service_content);
        tvServiceStartTime = findView(R.id.service_start_time);
        tvServiceTime = findView(R.id.service_time);
        tvServiceAssurance = findView(R.id.service_assurance);
        fullBoxLayout = findView(R.id.full_box);
        roofRecycler = findView(R.id.roof_recycler);
        tvSystemProvider = findView(R.id.system_provider);
        tvArrivalTime = findView(R.id.system_arrival_time);
        logisticsItem = findView(R.id.logistics_item);
        componentItem = findView(R.id.component_item);
        bottomLayout = findView(R.id.bottom_layout);
        tvServiceMoney = findView(R.id.service_money);
        roofLayout = findView(R.id.roof_layout);
        greenPhoneLocationLayout = findView(R.id.green_phone_location_layout);
        tvClientCall = findView(R.id.tv_client_call);
        tvClientLocation = findView(R.id.tv_client_location);
        roofItemInfo = findView(R.id.roof_item_info);
        llRoofItemTag = findView(R.id.ll_roof_item_tag);
        addServiceItem = findView(R.id.add_service);
        llOperation = findView(R.id.ll_ope);
        roofRecycler.setLayoutManager(LayoutManagers.createHorizontal(this));
        // Spacing between roof images with spacing s: the first item gets s on the left and the
        // last gets s on the right, while inner edges get s minus s/2 on the left and s/2 on the
        // right, using integer division. For s = 45 px an inner item gets 23 left and 22 right, so
        // neighbours sit 45 apart, and every item also gets s above and below.
        roofRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DensityUtils.dp2px(15);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                    .State state) {
                int position = parent.getChildAdapterPosition(view);
                // The last-item check compares against the layout manager's attached child count,
                // not the adapter's item count.
                int count = parent.getLayoutManager().getChildCount();
                outRect.left = position == 0 ? spacing : spacing - spacing * 1 / 2;
                outRect.right = count - 1 == position ? spacing : spacing * 1 / 2;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        });
        roofAdapter = new ImageListAdapter();
        roofRecycler.setAdapter(roofAdapter);
        // Received-order mode uses the green header and the green phone/location bar, and
        // roofItemInfo becomes a clickable roof information row that opens the roof info screen.
        if (DetailType.MY_PROCESSING.getValue() == detailType) {
            topColorLayout.setBackgroundResource(R.drawable.shape_color_green_radius_5dp);
            greenPhoneLocationLayout.setVisibility(View.VISIBLE);
            roofInfoItem.setVisibility(View.GONE);
            roofItemInfo.setTitle("屋顶信息");
            roofItemInfo.setArrowVisible(true);
            roofItemInfo.setOnClickListener(v ->
                    Navigator.getInstance().toRoofInfo(this, orderId, itemId, "", false));
            // Only COMPLETED changes the bottom bar here; other cooperation statuses keep the
            // layout defaults.
            if (combineStatusEnum != null) {
                switch (combineStatusEnum) {
                    case COMPLETED:
                        bottomLayout.setVisibility(View.GONE);
                        tvServiceMoney.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            // Service-order mode uses the red header and shows the separate roof info row, while
            // roofItemInfo becomes a non-clickable roof design title with its tag row hidden.
            topColorLayout.setBackgroundResource(R.drawable.shape_color_red_radius_5dp);
            greenPhoneLocationLayout.setVisibility(View.GONE);
            roofInfoItem.setVisibility(View.VISIBLE);
            roofInfoItem.setOnClickListener(v -> Navigator.getInstance().toRoofInfo(this, orderId, itemId, "", false));
            roofItemInfo.setTitle("屋顶设计");
            roofItemInfo.setContent("");
            roofItemInfo.setArrowVisible(false);
            llRoofItemTag.setVisibility(View.GONE);
            // An invalid order, or a status that did not resolve, hides both the bottom bar and
            // the fee; every invalid order falls here, since initStatusTexts returns before
            // resolving its status.
            if ("N".equals(isUsing) || serviceStatusEnum == null) {
                bottomLayout.setVisibility(View.GONE);
                tvServiceMoney.setVisibility(View.GONE);
            } else {
                // Orders to publish or waiting for acceptance show the bar with the fee, completed
                // ones show the bar without it, and all other statuses hide both; bindDetailInfo
                // may later show the bar for a dispatching install order.
                switch (serviceStatusEnum) {
                    case TO_PUBLISH://待发布
                    case WAITING_ACCEPTANCE://待验收
                        tvServiceMoney.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    case COMPLETED://完成
                        bottomLayout.setVisibility(View.VISIBLE);
                        tvServiceMoney.setVisibility(View.GONE);
                        break;
                    default:
                        bottomLayout.setVisibility(View.GONE);
                        tvServiceMoney.setVisibility(View.GONE);
                        break;
                }
            }
        }
        tvClientLocation.setOnClickListener(v -> ToastUtils.show("功能暂未开放"));

        componentItem.setOnClickListener(v -> Navigator.getInstance().toComponents(this, orderId, itemId,
                false));
        // Reads logisticsNo at tap time, so the row does nothing until a bind method has stored a
        // non-empty number.
        logisticsItem.setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(logisticsNo)) {
                Navigator.getInstance().toLogistics(this, logisticsNo, orderId);
            }
        });
        roofInfoItem.setOnClickListener(v -> Navigator.getInstance().toRoofInfo(this, orderId, itemId,
                 "", false));
    }

    /**
     * 状态文字
     */
    private void initStatusTexts() {
        // Resets both texts to empty strings, which stay in place when a status code is unknown or
        // has no case below.
        statusTitle = "";
        statusTip = "";
        // Received-order mode resolves only combineStatusEnum; serviceStatusEnum stays null.
        if (DetailType.MY_PROCESSING.getValue() == detailType) {
            combineStatusEnum = CombineStatus.fromCode(combineStatus);
            if (combineStatusEnum != null) {
                switch (combineStatusEnum) {
                    case WAITING_INSTALL://已预约上门
                        statusTitle = "等待上门安装";
                        statusTip = "您已预约上门安装, 请按标准服务要求上门服务";
                        break;
                    case TO_BE_BOOKED://（预约前）
                        statusTitle = "待预约";
                        statusTip = "等待预约上门";
                        break;
                    case WAITING_GRID://安装完成，待并网
                        statusTitle = "等待并网中";
                        statusTip = "您已安装完成,请添加电站 !";
                        break;
                    case WAITING_ACCEPTANCE://验收
                        statusTitle = "等待验收";
                        statusTip = "等待服务平台验收哦~";
                        break;
                    case ARRIVAL_CHECK://到货验收
                        statusTitle = "到货验收";
                        statusTip = "请第一时间确认客户信息, 验收货物~";
                        break;
                    case INSTALLING://施工中
                        statusTitle = "实施安装中";
                        statusTip = "安装实施前, 请先诊断是否有异常 !";
                        // While installing, the toolbar gains a text action that opens the
                        // construction guide page through BrowserHelper.
                        setRightText("施工规范", v ->
                                BrowserHelper.getInstance().open(this, "https://docs.example/construction/index.html"));
                        break;
                    case COMPLETED://订单已完成
                    case ACCEPTED:
                        statusTitle = "订单已完成";
                        statusTip = "您的服务单已完成";
                        // Completed and accepted orders get an after-sales guide action in the
                        // toolbar instead.
                        setRightText("售后规范", v ->
                                BrowserHelper.getInstance().open(this, "https://docs.example/illustration/after/index.html"));
                        break;
                }
            }
        } else {
            // 客服电话
            setRightIcon(R.drawable.custom, v ->
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000")))
            );
            // The dial icon is added before this check, so it appears even for invalid orders, and
            // ACTION_DIAL only opens the dialer with the number filled in. An invalid order
            // returns before its status code is resolved, so serviceStatusEnum stays null; that
            // null later hides the bottom bar and reaches the operation helper as the status.
            if ("N".equals(isUsing)) {//判断服务单是否失效
                statusTitle = "订单已失效";
                statusTip = "您的服务单已失效，请重新发布~";
                return;
            }
            // The code lookup happens only for valid orders; an unknown code yields null and
            // leaves the header texts empty.
            serviceStatusEnum = ServiceStatus.fromCode(serviceStatus);
            if (serviceStatusEnum != null) {
                switch (serviceStatusEnum) {
                    case TO_PUBLISH://待发布状态
                        statusTitle = "订单待发布";
                        statusTip = "立即确认订单信息发布订单吧！";
                        break;
                    case DISPATCHING://派单中
                        statusTitle = "订单派单中";
                        statusTip = "您的订单等待服务商接单中~";
                        break;
                    case PROCESSING://处理中
                        statusTitle = "订单处理中";
                        statusTip = "您的订单等待服务商处理中~";
                        break;
                    case WAITING_ACCEPTANCE:
                        statusTitle = "等待审核验收";
                        statusTip = "您的订单待验收~";
                        break;
                    case COMPLETED://已完成
                        statusTitle = "订单已完成";
                        statusTip = "您的服务单已完成!";
                    case FINISHED://已完成不显示按钮
                        statusTitle = "订单已完成";
                        statusTip = "您的服务单已完成!";
                        break;
                }
            }
        }
    }

}
