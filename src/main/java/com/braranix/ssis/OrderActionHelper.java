/*
 * Turns an order's current state into a row of action buttons and carries out the action behind a
 * pressed button. addOperationButtons maps a ServiceType or ServiceStatus value to OperationStatus
 * entries and stores each entry on its button. Each entry pairs a label with a numeric type.
 * handleOperation later switches on that type to open a screen through
 * PlatformRouteLoader.getRoute() or to send a request. The type numbers are the only link between
 * the two methods, so a code added to one must be handled in the other. addOperationButtons uses
 * the static margin, and handleOperation collects request Disposables in the static requests list.
 */
package com.braranix.ssis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.coorchice.library.SuperTextView;
import com.braranix.enums.ServiceStatus;
import com.braranix.enums.ServiceType;
import com.braranix.enums.TaskState;
import com.braranix.library_base.event.RxBus;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.dialog.DialogUtils;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.bean.OperationStatus;
import com.braranix.ssis.module.MyOrderDetailActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作按钮帮助类
 */
public class OrderActionHelper {

    public interface ActionCallback {
        void onResult(int errorCode, String message);
    }

    /**
     * Left margin for every button, converted from 15dp once when the class loads.
     */
    private static int margin = DeviceUtils.dpToPxRounded(15f);
    /**
     * One list shared by all handleOperation calls: each call clears it and returns this same
     * instance, so a list returned earlier is emptied by the next call.
     */
    private static List<Disposable> requests = new ArrayList<>();

    /***
     * 添加操作按钮
     *
     * @param container
     * @param state
     * @param clickListener
     */
    public static void addOperationButtons(ViewGroup container,
                                           Enum state,
                                           View.OnClickListener clickListener) {
        // A null container is ignored. Any other call first removes the old buttons, so calling
        // again with a new state replaces the row rather than appending to it.
        if(container==null)return;
        Context context= container.getContext();
        container.removeAllViews();
        List<OperationStatus> operationStatusList=new ArrayList<>();
        // Only ServiceType and ServiceStatus values produce buttons; any other enum, a null state
        // or a constant with no case leaves the container empty.
        if(state instanceof  ServiceType){
            switch ((ServiceType)state){
                // Each case adds buttons in display order. The second constructor argument is the
                // type that handleOperation switches on; for example, WAIT_INSTALL yields 5
                // (appointment screen) and then 6 (on-site confirmation dialog).
                case WAIT_INSTALL:{
                    OperationStatus statusReapply=new OperationStatus("重新预约",5);
                        OperationStatus statusAppearAnce=new OperationStatus("已上门",6);
                        operationStatusList.add(statusReapply);
                        operationStatusList.add(statusAppearAnce);
                }
                break;
                case WAIT_APPOINTMENT:{
                    OperationStatus statusReapply=new OperationStatus("预约上门",4);
                        operationStatusList.add(statusReapply);
                }
                break;
                case ARRIVAL_CHECK:{
                    OperationStatus statusException=new OperationStatus("异常反馈",7);
                        OperationStatus statusComplete=new OperationStatus("到货验收",8);
                        operationStatusList.add(statusException);
                        operationStatusList.add(statusComplete);
                }
                break;
                // INSTALLING is the only state with three buttons. Its type 16 makes
                // handleOperation post the install-done request directly, with no confirmation
                // dialog.
                case INSTALLING:{
                    OperationStatus statusException=new OperationStatus("异常反馈",7);
                        OperationStatus statusData=new OperationStatus("上传资料",9);
                        OperationStatus statusOK=new OperationStatus("安装完成",16);
                        operationStatusList.add(statusException);
                        operationStatusList.add(statusData);
                        operationStatusList.add(statusOK);
                }
                break;
                case WAIT_ACCEPTANCE:{
                    OperationStatus statusRemind=new OperationStatus("提醒验收",17);
                        operationStatusList.add(statusRemind);
                }
                break;
                case WAIT_EVALUATE:{
                    OperationStatus statusOK=new OperationStatus("去评价",18);
                        operationStatusList.add(statusOK);
                }
                break;
            }
            for (OperationStatus operationStatus : operationStatusList) {
                // Inflating with a null parent leaves the view without layout params. addView
                // below assigns the container's defaults, which is why the margin is set only
                // after it, and the cast there needs the container to hand out
                // LinearLayout.LayoutParams.
                SuperTextView v = (SuperTextView) View.inflate(context, R.layout.btn_order_operation, null);
                // Appending an empty string turns whatever getTag returns into text, with a null
                // becoming the word null.
                v.setText(operationStatus.getTag()+"");
                container.addView(v);
                // The OperationStatus rides on the view under the R.id.submit key, which lets one
                // shared listener tell which button was pressed.
                v.setTag(R.id.submit,operationStatus);
                v.setOnClickListener(clickListener);
                ((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(margin, 0, 0, 0);
            }
        }else if(state instanceof ServiceStatus){
            // ServiceStatus maps to at most one button; a status without a case leaves
            // operationStatus null, and nothing is added.
            OperationStatus operationStatus=null;
            switch ((ServiceStatus)state){
                case RELEASED:{
                    operationStatus=new OperationStatus("发布",1);
                }
                break;
                case DELAYED:{
                    operationStatus=new OperationStatus("验收",2);
                }
                break;
                case FINISHED:{
                    operationStatus=new OperationStatus("去评论",3);
                }
                break;
            }
            if(operationStatus!=null){
                SuperTextView v = (SuperTextView) View.inflate(context, R.layout.btn_order_operation, null);
                v.setText(operationStatus.getTag()+"");
                container.addView(v);
                v.setTag(R.id.submit,operationStatus);
                v.setOnClickListener(clickListener);
                ((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(margin, 0, 0, 0);
            }

        }


    }

    /**
     * 处理操作
     *
     * @param context
     * @param status
     * @param order
     */
    public static List<Disposable> handleOperation(Context context, OperationStatus status, Map<String, Object> order,
                                          ActionCallback actionCallBack) {
        // Clearing comes before the null checks, so even an early return hands back an empty list.
        requests.clear();
        if (context == null || status == null) {
            return requests;
        }
        // order must not be null. String.valueOf turns a missing key into the text null, so a map
        // without itemId sends the text null onward instead of failing.
        String itemId = String.valueOf(order.get("itemId"));
        String orderId = String.valueOf(order.get("orderId"));
        // Types come from the buttons built by addOperationButtons: 1 to 3 from ServiceStatus, and
        // 4 to 18 from ServiceType.
        switch (status.getType()) {
            case 1: {
                PlatformRouteLoader.getRoute().openPayment(context, itemId, "发单服务费", String.valueOf(order.get("actualPayMoney")));
            }
            break;
            case 2: {
                PlatformRouteLoader.getRoute().openProjectAcceptance(context, orderId, itemId);
            }
            break;
            case 3:
            case 18: {
                boolean isFromReceive = false;
                try {
                    // Unboxing a missing entry throws NullPointerException, and a non-Boolean
                    // value throws ClassCastException. Both are swallowed, so the evaluation
                    // screen gets false.
                    isFromReceive = (boolean) order.get("isFromReceive");
                } catch (Exception e) {
                }
                PlatformRouteLoader.getRoute().openServiceEvaluation(context, orderId, itemId, isFromReceive);
            }
            break;
            case 7: {
                PlatformRouteLoader.getRoute().openExceptionFeedback(context, orderId, itemId);
            }
            break;
            case 8: {
                PlatformRouteLoader.getRoute().openArrivalCheck(context, orderId, itemId);
            }
            break;
            case 9: {
                PlatformRouteLoader.getRoute().openUploadData(context, orderId, itemId);
            }
            break;
            case 16: {
                Map<String, Object> params = new HashMap<>();
                params.put("itemId", itemId);
                params.put("orderId", orderId);
                // The Disposable is kept in requests so the caller can cancel the request. On
                // success the order detail screen is closed, and failures are handled by
                // ToastErrorCallback inside extractData.
                requests.add(ApiServiceProvider.getApiService().confirmInstallDone(params)
                        .compose(RxHelper.extractData(context, new ToastErrorCallback()))
                        .subscribe(nextStatus -> {
                            ToastUtils.show("已确认安装完成");
                            ActivityStack.finishActivity(MyOrderDetailActivity.class);
                        }));
            }
            break;
            // Rebooking (5) and first booking (4) open the same appointment screen with the
            // customer's name and phone, each becoming the text null when absent.
            case 4:
            case 5: {
                String name = String.valueOf(order.get("customerName"));
                String phone = String.valueOf(order.get("customerPhone"));
                PlatformRouteLoader.getRoute().openAppointment(context, orderId, itemId, name, phone);
            }
            break;
            case 6: {
                // Nothing is sent until the user confirms. The request and its Disposable are
                // created in the callback, after this method has returned, so the Disposable lands
                // in whatever requests holds at that moment.
                DialogUtils.showDialog(context, "确认已上门", "上门请出示上岗证", "取消", null, "确认", () -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("itemId", itemId);
                    requests.add(ApiServiceProvider.getApiService().confirmOnSite(params).compose(RxHelper.extractData(context, new ToastErrorCallback())).subscribe(nextStatus -> {
                        ToastUtils.show("已确认上门");
                        ActivityStack.finishActivity(MyOrderDetailActivity.class);
                    }));
                });
            }
            break;
            case 17: {
                Map<String, Object> params = new HashMap<>();
                params.put("itemId", itemId);
                params.put("orderId", orderId);
                // Unlike case 16, this uses handleErrors rather than extractData. On success it
                // also posts TaskState.MY_COMPLETE on RxBus for any subscribers.
                requests.add(ApiServiceProvider.getApiService().remindInspection(params)
                        .compose(RxHelper.handleErrors(context, new ToastErrorCallback()))
                        .subscribe(apiResponse -> {
                            ToastUtils.show("提醒验收操作成功");
                            ActivityStack.finishActivity(MyOrderDetailActivity.class);
                            RxBus.getInstance().post(TaskState.MY_COMPLETE);
                        }));
            }
            break;
            // Any type without a case, including types that addOperationButtons never produces,
            // only shows a not-open-yet toast.
            default:
                ToastUtils.show("功能暂未开放");
        }
        return requests;
    }

}
