/*
 * Shows one paged list of orders for a single TaskState, read from the fragment arguments, and
 * lets the user act on each row. The state's group decides three things: which of three server
 * queries loadPage sends, which response list bindPage unpacks, and which button actions apply.
 * onReload, pull-to-refresh and load-more all go through loadPage, and each result either replaces
 * or extends the adapter's data. Row taps open detail screens. Button taps either take an order,
 * after a role or qualification check, or run a status-specific action; some of these post to the
 * server and then patch the row in place.
 */
package com.braranix.ssis.module.order;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranix.api.request.ServerCriteriaRequest;
import com.braranix.api.request.ServiceKindRequest;
import com.braranix.enums.ServiceStatus;
import com.braranix.enums.ServiceType;
import com.braranix.enums.TaskState;
import com.braranix.library_base.abs.StateFragment;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.CollectionUtils;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.library_base.util.ParamUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.PullRecyclerView;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.model.ApiResponse;
import com.braranix.model.HomePageData;
import com.braranix.model.NextStatus2;
import com.braranix.model.ServiceOrderItem;
import com.braranix.model.ServiceOrderSummary;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.OrderUtil;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.OrderAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends StateFragment implements PullRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the integer state code that initArguments reads
     * back.
     */
    private static final String ARG_FRAGMENT_TYPE_VALUE = "fragment_type_value";

    /**
     * Backing list handed to the adapter at construction; the adapter's setNewData and addData
     * calls change what the list shows after that.
     */
    private List<MultiItemEntity> orders = new ArrayList<>();

    private OrderAdapter adapter;

    /**
     * Set once in initArguments and read by every later step, so initArguments must run before
     * initData or any load.
     */
    private TaskState orderType;

    public static OrderListFragment newInstance(int state) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE_VALUE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // A missing key yields 0, which TaskState.fromCode then resolves like any other code.
        int state = arguments.getInt(ARG_FRAGMENT_TYPE_VALUE);
        orderType = TaskState.fromCode(state);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_pull_recycler;
    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        setEmptyText("暂无相关订单");
        final PullRecyclerView list = (PullRecyclerView) findView(R.id.list);
        RecyclerView.LayoutManager manager = LayoutManagerUtils.create(getActivity());
        list.setLayoutManager(manager);

        // Gives the first row 10dp above it and every row 10dp below, so rows are separated by a
        // single 10dp gap and the list has 10dp at both ends.
        final int spacing = DeviceUtils.dpToPxRounded(10.0F);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {


            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the adapter position rather than the child index, so only the true first
                // item gets the top gap, even after scrolling recycles views.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = spacing;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = spacing;
            }
        });

        // The adapter receives the state's group, the same value that later picks the request in
        // loadPage and the bind method in bindPage.
        adapter = new OrderAdapter(orderType.getGroup(), orders);
        list.setAdapter(adapter);
        list.setOnRefreshAndLoadMoreListener(this);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // View type 1 rows hold ServiceOrderItem entries and type 2 rows hold
            // ServiceOrderSummary entries; the casts in each case depend on that pairing.
            switch (adapter.getItemViewType(position)) {
                case 1:
                    ServiceOrderItem item = (ServiceOrderItem) adapter.getItem(position);
                    if (item != null){
                        PlatformRouteLoader.getRoute().openItemDetail(getActivity(), item.orderId, item.itemId, item.serviceKind);
                    }
                    break;
                case 2:
                    ServiceOrderSummary order = (ServiceOrderSummary) adapter.getItem(position);
                    if (order != null){
                        PlatformRouteLoader.getRoute().openOrderDetail(getActivity(), order.orderId, order.itemId, orderType.getGroup(), order.combineStatus, order.serviceStatus);
                    }
                    break;
            }
        });

        // Type 1 rows take the order, either at once for the serverman role or after the
        // qualification audit passes. Type 2 rows dispatch on which child view was tapped.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            switch (adapter.getItemViewType(position)){
                case 1:
                    String role = UserStorage.getLogin().role;
                    if (role != null && "serverman".equals(role)){
                        ServiceOrderItem item = (ServiceOrderItem) adapter.getItem(position);
                        if (item != null){
                            DialogHelper.showConfirm(getActivity(), "确认要接取订单吗？", "接单后，需要在规定时间内完成订单服务", "取消", null, "确定", () -> {
                                // Disabling the tapped view blocks a second request while the
                                // first is in flight; only the failure callback re-enables it, and
                                // success navigates to the main tab instead.
                                view.setEnabled(false);
                                addDisposable(OrderUtil.grabOrReceive(getActivity(), item.itemId, item.orderId, item.serviceKind, () -> PlatformRouteLoader.getRoute().openMainTab(getActivity(), R.id.main_bottom_manager), () -> view.setEnabled(true)));
                            });
                        }
                    }else {
                        // 检查服务商资质是否审核通过
                        addDisposable(ApiServiceProvider.getApiService().getAuditStatus()
                                .compose(RxHelper.extractData(getActivity(), new ToastErrorCallback(){
                                    @Override
                                    public void onError(String errorCode, String message) {
                                        super.onError(errorCode, message);

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);

                                    }
                                }))
                                .subscribe((status) -> {
                                    // Any status other than "pass", including null, leads to the
                                    // certification prompt instead of the take-order dialog.
                                    String qualificationAuditStatus = status.qualificationAuditStatus;
                                    if (qualificationAuditStatus != null && "pass".equals(qualificationAuditStatus)){
                                        ServiceOrderItem item = (ServiceOrderItem) adapter.getItem(position);
                                        if (item != null){
                                            DialogHelper.showConfirm(getActivity(), "确认要接取订单吗？", "接单后，需要在规定时间内完成订单服务", "取消", null, "确定", () -> {
                                                view.setEnabled(false);
                                                addDisposable(OrderUtil.grabOrReceive(getActivity(), item.itemId, item.orderId, item.serviceKind, () -> PlatformRouteLoader.getRoute().openMainTab(getActivity(), R.id.main_bottom_manager), () -> view.setEnabled(true)));
                                            });
                                        }
                                    }else {
                                        DialogHelper.showConfirm(getActivity(), "确认要服务商认证吗？", "认证后，您就可以接单了", "取消", null, "确定", () -> PlatformRouteLoader.getRoute().openProviderCertification(getActivity()));
                                    }
                                }));

                    }
                    break;
                case 2:
                    ServiceOrderSummary order = (ServiceOrderSummary) adapter.getItem(position);
                    // A null row ends the listener here, so no child action runs.
                    if (order == null)return;
                    switch (view.getId()){
                        case R.id.status_btn:
                            // The MY_PROCESSING group dispatches on combineStatus through
                            // handleConfirmAction, while every other group dispatches on
                            // serviceStatus through handleItemAction.
                            if (TaskState.MY_PROCESSING.getGroup() == orderType.getGroup()){
                                handleConfirmAction(order, position);
                            }else {
                                handleItemAction(order);
                            }
                            break;

                        case R.id.appointment:
                            // The appointment button only does something in the MY_PROCESSING
                            // group; in other groups the tap is ignored.
                            if (TaskState.MY_PROCESSING.getGroup() == orderType.getGroup()) {
                                handleOrderOperation(order);
                            }
                            break;
                    }
                    break;
            }


        });

        // Only states for which isOpen is true load in initData; the others wait for onResume,
        // onPositionChanged or a pull gesture.
        if (orderType.isOpen()){
            onReload();
        }
    }

    /**
     * Maps serviceStatus to a screen: RELEASED opens payment with actualPayMoney as text, PENDING
     * opens order detail, DELAYED opens acceptance, and FINISHED opens evaluation in read mode
     * (false). An unknown key yields null, and then nothing happens.
     */
    private void handleItemAction(ServiceOrderSummary order) {
        ServiceStatus type = ServiceStatus.fromKey(order.serviceStatus);
        if (type != null){
            switch (type) {
                case RELEASED:
                    PlatformRouteLoader.getRoute().openPayment(getActivity(), order.itemId, "发单服务费", String.valueOf(order.actualPayMoney));
                    break;
                case PENDING:
                    PlatformRouteLoader.getRoute().openOrderDetail(getActivity(), order.orderId, order.itemId, orderType.getGroup(), order.combineStatus, order.serviceStatus);
                    break;
                case DELAYED:
                    PlatformRouteLoader.getRoute().openProjectAcceptance(getActivity(), order.orderId, order.itemId);

                    break;
                case FINISHED:
                    PlatformRouteLoader.getRoute().openServiceEvaluation(getActivity(), order.orderId, order.itemId, false);
                    break;

                // Any other known status only shows a toast.
                default: ToastUtils.show("功能暂未开放");
            }
        }
    }

    /**
     * Handler for the appointment button. It uses combineStatus, so the same order can route
     * differently here than from its status button. INSTALLING, ITEM_5 and ITEM_6 share the upload
     * screen, and WAIT_EVALUATE opens evaluation with true, unlike the false passed in
     * handleItemAction.
     */
    private void handleOrderOperation(ServiceOrderSummary order) {
        ServiceType serviceType = ServiceType.find(order.combineStatus);
        if (serviceType != null){
            switch (serviceType) {
                case WAIT_INSTALL:
                    PlatformRouteLoader.getRoute().openAppointment(getActivity(), order.orderId, order.itemId, order.customerName, order.customerPhone);
                    break;

                case ARRIVAL_CHECK:
                    PlatformRouteLoader.getRoute().openExceptionFeedback(getActivity(), order.orderId, order.itemId);
                    break;
                case INSTALLING:
                case ITEM_5:
                case ITEM_6:
                    PlatformRouteLoader.getRoute().openUploadData(getActivity(), order.orderId, order.itemId);
                    break;
                case WAIT_EVALUATE:
                    PlatformRouteLoader.getRoute().openServiceEvaluation(getActivity(), order.orderId, order.itemId, true);
                    break;

                default: ToastUtils.show("功能暂未开放");
            }
        }
    }

    private void handleConfirmAction(ServiceOrderSummary order, int position) {
        // Same combineStatus lookup as handleOrderOperation, but for the status button. WAIT_INSTALL
        // and INSTALLING update the row in place after the server answers.
        ServiceType serviceType = ServiceType.find(order.combineStatus);
        if (serviceType != null){
            switch (serviceType) {
                case ITEM_0:

                    PlatformRouteLoader.getRoute().openRoofSurvey(getActivity(), order.orderId, order.itemId);
                    break;
                case WAIT_INSTALL:
                    // 确认已上门
                    DialogHelper.showConfirm(getActivity(), "确认已上门", "上门请出示上岗证", "取消", null, "确认", () -> confirmArrived(order, position));
                    break;
                case WAIT_APPOINTMENT:
                    PlatformRouteLoader.getRoute().openAppointment(getActivity(), order.orderId, order.itemId, order.customerName, order.customerPhone);
                    break;
                case ARRIVAL_CHECK:

                    PlatformRouteLoader.getRoute().openArrivalCheck(getActivity(), order.orderId, order.itemId);
                    break;
                case INSTALLING:

                    DialogHelper.showConfirm(getActivity(), "确认安装完成？", null, "取消", null, "确认",  () -> confirmInstalled(order, position));
                    break;
                case ITEM_5:
                    ToastUtils.show("功能暂未开放");
                    break;
                case WAIT_ACCEPTANCE:
                    // 提醒验收
                    remindReceive(order.itemId, order.orderId);
                    break;
                case WAIT_EVALUATE:

                    ToastUtils.show("功能暂未开放");
                    break;

                default: ToastUtils.show("功能暂未开放");
            }
        }
    }

    /**
     * Sends the reminder for one row, then reloads the whole list rather than patching it, because
     * the reply carries no next status.
     */
    private void remindReceive(String itemId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("orderId", orderId);

        addDisposable(ApiServiceProvider.getApiService().remindInspection(params)
                .compose(RxHelper.handleErrors(getActivity(), new ToastErrorCallback()))
                .subscribe((response) -> {
                    ToastUtils.show("提醒验收操作成功");
                    // refresh
                    onReload();
                }));
    }

    /**
     * Posts both ids; the reply's next status is written into the row at the same adapter position
     * the tap came from.
     */
    private void confirmInstalled(ServiceOrderSummary order, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", order.itemId);
        params.put("orderId", order.orderId);
        addDisposable(ApiServiceProvider.getApiService().confirmInstallDone(params)
                .compose(RxHelper.extractData(getActivity(), new ToastErrorCallback()))
                .subscribe((next) -> {
                    ToastUtils.show("已确认安装完成");
                    updateItemStatus(position, order, next);
                }));
    }

    /**
     * Only itemId is posted here, unlike confirmInstalled, which also sends orderId.
     */
    private void confirmArrived(ServiceOrderSummary order, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", order.itemId);
        addDisposable(ApiServiceProvider.getApiService().confirmOnSite(params)
                .compose(RxHelper.extractData(getActivity(), new ToastErrorCallback()))
                .subscribe((next) -> {
                    ToastUtils.show("已确认上门");
                    updateItemStatus(position, order, next);

                }));
    }

    // 更新订单状态
    private void updateItemStatus(int position, ServiceOrderSummary order, NextStatus2 next) {
        // Mutates the summary object held in the adapter's data, then redraws just that row. The
        // header count is added because position is a data index while notifyItemChanged expects
        // an adapter position; for example, one header and data position 3 give 4.
        order.combineStatus = next.nextStatus;
        order.statusName = next.nextStatusName;
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }


    /**
     * Reloads on every return to the fragment, but only when the page is the visible one and a
     * login token exists, so hidden pages and signed-out sessions send no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && UserStorage.getLogin().hasToken()) {
            onReload();
        }
    }


    @Override
    protected void onReload() {
        showLoading();
        ((PullRecyclerView) findView(R.id.list)).resetPage();
        // resetPage puts the list's paging back to its start before page 1 is requested, so a
        // following load-more continues from page 2.
        loadPage(1);
    }

    @Override
    public void onPositionChanged(int position) {
        onReload();
    }

    /**
     * A pull-refresh reloads page 1 without the loading state that onReload shows.
     */
    @Override
    public void onRefreshData() {
        loadPage(1);
    }

    @Override
    public void onLoadPage(int page) {
        loadPage(page);
    }

    /**
     * Chooses the query by group: 0 asks fetchMyOrders, 1 asks fetchPendingOrders and 2 asks
     * fetchAcceptedOrders. Any other group leaves observable null and sends nothing.
     */
    private void loadPage(int page) {
        Observable<ApiResponse<HomePageData>> observable = null;
        switch (orderType.getGroup()) {
            case 0:
                observable = fetchMyOrders(page);
                break;
            case 1:
                observable = fetchPendingOrders(page);
                break;
            case 2:
                observable = fetchAcceptedOrders(page);
                break;
        }

        // A server error code shows the empty state, while a thrown error only ends the load
        // indicator and keeps rows already shown.
        if (observable != null) {
            addDisposable(observable
                    .compose(RxHelper.extractData(getActivity(), new ToastErrorCallback() {
                        @Override
                        public void onError(String errorCode, String message) {
                            super.onError(errorCode, message);
                            showEmpty();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            onLoadEnd();
                        }
                    }))
                    .subscribe((HomePageData data) -> bindPage(data)));
        }
    }

    /**
     * Must use the same group split as loadPage. Group 0 responses carry serviceOrderItemPoolMap,
     * and groups 1 and 2 carry serviceOrdersList.
     */
    private void bindPage(HomePageData data) {
        switch (orderType.getGroup()) {
            case 0:
                bindPartList(data);
                break;
            case 1:
            case 2:
                bindOrderList(data);
                break;
        }
    }

    private void bindPartList(HomePageData data) {
        List<ServiceOrderItem> serviceOrderItems = data.serviceOrderItemPoolMap;
        // An empty or null page counts as a failed load, even for page 2 onward, so the adapter
        // data is left untouched.
        if (CollectionUtils.isEmpty(serviceOrderItems)) {
            onLoadFailed();
        } else {
            // Passes the server's last-page flag so the list can stop offering load-more.
            refreshData(data.isLastPage);

            // The server's isFirstPage flag, not the requested page number, decides between
            // replacing and appending.
            if (data.isFirstPage) {
                adapter.setNewData(serviceOrderItems);
            } else {
                adapter.addData(serviceOrderItems);
            }
        }
    }

    private void bindOrderList(HomePageData data) {
        List<ServiceOrderSummary> serviceOrdersList = data.serviceOrdersList;
        if (CollectionUtils.isEmpty(serviceOrdersList)) {
            onLoadFailed();
        } else {
            refreshData(data.isLastPage);
            if (data.isFirstPage) {
                adapter.setNewData(serviceOrdersList);
            } else {
                adapter.addData(serviceOrdersList);
            }
        }
    }

    /**
     * The state code travels as serviceKind here, while the other two queries send it as
     * serverCriteria. pageNum is sent as text, so page 2 becomes "2".
     */
    private Observable<ApiResponse<HomePageData>> fetchMyOrders(int page) {
        ServiceKindRequest request = new ServiceKindRequest();
        request.serviceKind = orderType.getStateCode();
        request.pageNum = page + "";
        return ApiServiceProvider.getApiService()
                .fetchMyOrders(ParamUtils.toBody(request));
    }

    private Observable<ApiResponse<HomePageData>> fetchAcceptedOrders(int page) {
        ServerCriteriaRequest request = new ServerCriteriaRequest();
        request.serverCriteria = orderType.getStateCode();
        request.pageNum = page + "";
        return ApiServiceProvider.getApiService()
                .fetchAcceptedOrders(ParamUtils.toBody(request));
    }

    private Observable<ApiResponse<HomePageData>> fetchPendingOrders(int page) {
        ServerCriteriaRequest request = new ServerCriteriaRequest();
        request.serverCriteria = orderType.getStateCode();
        request.pageNum = page + "";
        return ApiServiceProvider.getApiService()
                .fetchPendingOrders(ParamUtils.toBody(request));
    }

}
