/*
 * Binds each row of a service-order list. It first fills the text fields from the order bean, then
 * switches on the bean's combined status code to decide which of two action buttons are shown,
 * what they say and what a tap on them does. A tap either opens another screen with the order and
 * item ids as extras, or posts to the server with the stored login token, in some cases after a
 * centered confirm dialog. When a confirm request succeeds and the response names a next status,
 * the bean is updated in place and the whole list is redrawn, so the same row rebinds into the
 * branch for its new status.
 */
package com.braranix.ssis.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.library_base.BaseApplication;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.activity.AddStationActivity;
import com.braranix.ssis.activity.CheckgoodsActivity;
import com.braranix.ssis.activity.ClientdetailActivity;
import com.braranix.ssis.activity.FeedbackActivity;
import com.braranix.ssis.activity.MyserverdetailActivity;
import com.braranix.ssis.activity.ReservationActivity;
import com.braranix.ssis.activity.SurveyActivity;
import com.braranix.ssis.activity.UploadActivity;
import com.braranix.ssis.activity.WebviewActivity;
import com.braranix.ssis.bean.Myserverlist;
import com.braranix.ssis.bean.NextStatus;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.List;

/**
 * List adapter built on BaseQuickAdapter. The library inflates item_serverorder for each row and
 * calls convert with a holder for that row's views and the bean at that position.
 */
public class ServiceOrderAdapter extends BaseQuickAdapter<Myserverlist.DataBean.ServiceOrdersListBean, BaseViewHolder> {
    /**
     * The list passed in becomes the adapter's data. The confirm callbacks below change the beans
     * in it in place, so the caller's list sees those status changes.
     */
    public ServiceOrderAdapter(@Nullable List<Myserverlist.DataBean.ServiceOrdersListBean> data) {
        super(R.layout.item_serverorder, data);
    }

    /**
     * Runs every time a row is bound, including rows whose views are recycled, so every listener,
     * label and visibility the row depends on has to be set here. mContext is the context field
     * inherited from the base adapter, and it is used for every intent, dialog and toast.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Myserverlist.DataBean.ServiceOrdersListBean item) {
        // A null field shows the fallback 未知 ("unknown"). Only null is replaced, so an empty
        // string shows as a blank field.
        helper.setText(R.id.tv_title, item.getServiceName() == null ? "未知" : item.getServiceName());
        helper.setText(R.id.tv_phone, item.getCustomerPhone() == null ? "未知" : item.getCustomerPhone());
        // The date field displays the bean's timeout text as it is, not a formatted date.
        helper.setText(R.id.tv_date, item.timeout == null ? "未知" : item.timeout);
        // The date turns the text_money color when its text contains 超, and the text_mid color
        // otherwise.
        if (item.timeout != null)
            helper.setTextColor(R.id.tv_date, item.timeout.contains("超")?BaseApplication.getInstance().getResources().getColor(R.color.text_money):BaseApplication.getInstance().getResources().getColor(R.color.text_mid));
        // Both branches keep the 客户姓名： label prefix, so only the name part falls back to 未知.
        helper.setText(R.id.tv_service, item.getCustomerName() == null ? "客户姓名：未知" : "客户姓名：" + item.getCustomerName());
        helper.setText(R.id.tv_address, item.getCustomerAddress() == null ? "未知" : item.getCustomerAddress());
        // The pattern keeps one decimal place and at least one integer digit. For example, a fee
        // of 1234.56 shows as ￥1234.6 and a fee of 0 shows as ￥0.0.
        helper.setText(R.id.tv_comp, "服务费：￥" + (new DecimalFormat("######0.0")).format(item.getServiceFee()));
        // mainbtn (tv_op) and maintxtbtn (tv_status) are the two action buttons that the status
        // switch configures. The label of tv_status is written through helper.setText in each
        // case.
        final TextView mainbtn = helper.getView(R.id.tv_op);

        // ll_item is the container of the whole row, so its listener reacts to taps outside the
        // two buttons.
        View itemLL = helper.getView(R.id.ll_item);
        final View maintxtbtn = helper.getView(R.id.tv_status);

        // A tap on the row opens the order detail screen only when the order id, item id and
        // service status are all present. Otherwise the tap is ignored without any message.
        itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialIntent = new Intent(mContext, MyserverdetailActivity.class);
                if (item.getOrderId() != null && item.getItemId() != null && item.getServiceStatus() != null) {
                    dialIntent.putExtra("orderId", item.getOrderId());
                    dialIntent.putExtra("itemId", item.getItemId());
                    // plantNo is optional, so the detail screen receives it only when the bean has
                    // one.
                    if (item.plantNo != null)
                        dialIntent.putExtra("plantNo", item.plantNo);

                    mContext.startActivity(dialIntent);
                }
            }
        });

        if (item.getStatusName() != null)
            helper.setText(R.id.tv_type, item.getStatusName());

        // Rows are recycled, so both buttons first lose the listeners left from their previous
        // binding. A status branch that attaches no listener leaves its button doing nothing on a
        // tap.
        mainbtn.setOnClickListener(null);
        maintxtbtn.setOnClickListener(null);
        // A switch on a null String throws NullPointerException, which this guard prevents. A row
        // with a null code, or with a code not listed below, gets no button setup beyond the
        // listener reset.
        if (item.getCombineStatus() != null) {
            switch (item.getCombineStatus()) {
                // For the 1002 codes both buttons are shown. The main button reopens the
                // reservation screen, and the text button asks the user to confirm the visit.
                case "1002AZBW":
                case "1002AZ":
                case "1002KC":
                case "1002GH":
                case "1002QX":
                case "1002XJ": {
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.VISIBLE);
                    mainbtn.setText("重新预约");
                    mainbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reservation screen receives itemId, orderId, name and tel.
                            Intent dialIntent = new Intent(mContext, ReservationActivity.class);
                            // The screen opens only when both the customer name and the phone are
                            // present. Otherwise a toast reports wrong order information (订单信息有误).
                            if (item.getCustomerPhone() != null && item.getCustomerName() != null) {
                                dialIntent.putExtra("itemId", item.getItemId());
                                dialIntent.putExtra("orderId", item.getOrderId());
                                dialIntent.putExtra("name", item.getCustomerName());
                                dialIntent.putExtra("tel", item.getCustomerPhone());
                                mContext.startActivity(dialIntent);
                            } else ToastUtils.show(mContext, "订单信息有误");
                        }
                    });
                    // This writes the label by view id; it is the same view that maintxtbtn holds.
                    helper.setText(R.id.tv_status, "确定已上门");
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is built again from dialog_confirmdoor on each
                            // tap. tv1 is the confirm action and tv2 is the cancel action.
                            final Dialog dialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
                            //填充对话框的布局
                            View inflate = View.inflate(mContext, R.layout.dialog_confirmdoor, null);
                            //初始化控件
                            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
                            final TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // SpUtils returns the default "error" when no token is stored.
                                    // That default is the not-logged-in marker checked next, which
                                    // sends the user to the login screen without making the
                                    // request.
                                    final String token = (String) SpUtils.get(mContext, "token", "error");
                                    if (token.equals("error")) {
                                        ToastUtils.show(mContext, "请先去登录！");
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        return;
                                    }
                                    // OkGo runs the post asynchronously, with token and itemId
                                    // sent as form parameters. The callback runs later, after this
                                    // click handler has already returned.
                                    OkGo
                                            .<String>post("https://api.example/ssis/order/appointment/confirmVisit")
                                            .params("token", token, new boolean[0])
                                            .params("itemId", item.getItemId(), new boolean[0])
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    // A response body without the resultMsg key is
                                                    // ignored and shows no toast. Any other body is
                                                    // parsed into NextStatus.
                                                    if (response.body().contains("resultMsg")) {
                                                        NextStatus next = JsonUtils.fromJson(response.body(), NextStatus.class);
                                                        // A result code of "1" means success. Any other code
                                                        // shows the server's resultMsg as a toast.
                                                        if (next.getResultCode().equals("1")) {
                                                            ToastUtils.show(mContext, "已确认上门");
                                                            // The row changes only when the response carries a
                                                            // non-null next status. The bean's combined code and
                                                            // label are overwritten, and notifyDataSetChanged
                                                            // reruns convert, so this row moves into the switch
                                                            // case for the new code.
                                                            if (next.getData() != null && next.getData().getNextStatus() != null) {
                                                                item.setCombineStatus(next.getData().getNextStatus());
                                                                item.setStatusName(next.getData().getNextStatusName());
                                                                notifyDataSetChanged();
                                                            }
                                                        } else ToastUtils.show(mContext, next.getResultMsg());
                                                    }
                                                }

                                                @Override
                                                public void onError(Response<String> response) {
                                                    super.onError(response);
                                                    // A network or HTTP failure shows a generic
                                                    // check-your-network toast, and the row stays as it
                                                    // was.
                                                    ToastUtils.show(mContext, "请检查你的网络");
                                                }
                                            });
                                    // The dialog closes as soon as the request is queued, before
                                    // any response arrives. The result is reported only by toast.
                                    dialog.dismiss();
                                }
                            });
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel only closes the dialog, and nothing is sent.
                                    dialog.dismiss();
                                }
                            });
                            Window window = dialog.getWindow();
                            window.setWindowAnimations(R.style.AnimBottom);//设置动画
                            // Clears the padding of the window's decor view so that the width set
                            // below applies to the content.
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            window.setGravity(Gravity.CENTER);
                            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            int width = windowManager.getDefaultDisplay().getWidth();
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            // The dialog is three quarters of the display width, using integer
                            // division. For example, a 1080-pixel display gives 1080 * 3 / 4 =
                            // 810, and a 1081-pixel display also gives 810.
                            layoutParams.width = width * 3 / 4;
                            dialog.getWindow().setAttributes(layoutParams);
                            // The inflated layout is attached as the content after the window has
                            // been sized. The dialog then shows centered, using the AnimBottom
                            // animations.
                            dialog.setContentView(inflate);
                            dialog.show();
                        }
                    });
                }
                break;
                // For the 1001 codes only the text button is shown. It opens the same reservation
                // screen, with the same name-and-phone check as the 1002 rebook button.
                case "1001KC":
                case "1001AZBW":
                case "1001AZ":
                case "1001GH":
                case "1001QX":
                case "1001XJ": {
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "预约上门");
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, ReservationActivity.class);
                            if (item.getCustomerPhone() != null && item.getCustomerName() != null) {
                                dialIntent.putExtra("itemId", item.getItemId());
                                dialIntent.putExtra("orderId", item.getOrderId());
                                dialIntent.putExtra("name", item.getCustomerName());
                                dialIntent.putExtra("tel", item.getCustomerPhone());
                                mContext.startActivity(dialIntent);
                            } else ToastUtils.show(mContext, "订单信息有误");
                        }
                    });
                }
                break;

                // For 1004AZBW the main button opens the upload screen and the text button opens
                // the add-station screen.
                case "1004AZBW":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.VISIBLE);
                    mainbtn.setText("上传资料");
                    mainbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, UploadActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(dialIntent);
                        }
                    });
                    // The add-station screen receives the same two ids as the upload screen.
                    helper.setText(R.id.tv_status, "添加电站");
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, AddStationActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(dialIntent);
                        }
                    });
                    break;

                // For 1005AZ and 1005AZBW the main button opens the upload screen, and the text
                // button asks the user to confirm that installation is complete.
                case "1005AZBW":
                case "1005AZ":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.VISIBLE);
                    mainbtn.setText("上传资料");
                    mainbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, UploadActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(dialIntent);
                        }
                    });
                    // When the order id starts with TP, the upload button is hidden again after
                    // being made visible above. Its listener stays attached, but a hidden button
                    // cannot be tapped.
                    if (item.getOrderId() != null && item.getOrderId().startsWith("TP")) {
                        mainbtn.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_status, "安装完成");
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This uses the same dialog setup as the visit confirmation. It reuses
                            // dialog_confirmdoor, hides tv3 and retitles the dialog to ask about
                            // install completion.
                            final Dialog dialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
                            //填充对话框的布局
                            View inflate = View.inflate(mContext, R.layout.dialog_confirmdoor, null);
                            //初始化控件
                            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
                            final TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
                            final TextView tvtitle = (TextView) inflate.findViewById(R.id.tv_title);
                            (inflate.findViewById(R.id.tv3)).setVisibility(View.GONE);
                            tvtitle.setText("确认安装完成？");
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String token = (String) SpUtils.get(mContext, "token", "error");
                                    if (token.equals("error")) {
                                        ToastUtils.show(mContext, "请先去登录！");
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        return;
                                    }
                                    // Unlike the visit confirmation, this request also sends
                                    // orderId. On success it updates the bean and redraws the list
                                    // the same way.
                                    OkGo
                                            .<String>post("https://api.example/ssis/order/myOrderItem/installComplete")
                                            .params("token", token, new boolean[0])
                                            .params("orderId", item.getOrderId(), new boolean[0])
                                            .params("itemId", item.getItemId(), new boolean[0])
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    if (response.body().contains("resultMsg")) {
                                                        NextStatus next = JsonUtils.fromJson(response.body(), NextStatus.class);
                                                        if (next.getResultCode().equals("1")) {
                                                            ToastUtils.show(mContext, "已确认安装完成");
                                                            if (next.getData() != null && next.getData().getNextStatus() != null) {
                                                                item.setCombineStatus(next.getData().getNextStatus());
                                                                item.setStatusName(next.getData().getNextStatusName());
                                                                notifyDataSetChanged();
                                                            }
                                                        } else ToastUtils.show(mContext, next.getResultMsg());
                                                    }
                                                }

                                                @Override
                                                public void onError(Response<String> response) {
                                                    super.onError(response);
                                                    ToastUtils.show(mContext, "请检查你的网络");
                                                }
                                            });
                                    dialog.dismiss();
                                }
                            });
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            Window window = dialog.getWindow();
                            window.setWindowAnimations(R.style.AnimBottom);//设置动画
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            window.setGravity(Gravity.CENTER);
                            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            int width = windowManager.getDefaultDisplay().getWidth();
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            layoutParams.width = width * 3 / 4;
                            dialog.getWindow().setAttributes(layoutParams);
                            dialog.setContentView(inflate);
                            dialog.show();
                        }
                    });
                    break;

                // For 1006AZBW only the main button is shown, and it opens the upload screen.
                case "1006AZBW":
                    mainbtn.setVisibility(View.VISIBLE);
                    maintxtbtn.setVisibility(View.GONE);
                    mainbtn.setText("上传资料");
                    mainbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, UploadActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(dialIntent);
                        }
                    });
                    break;

                // For the 2000 codes and 2001AZBW the text button sends a remind-acceptance
                // request directly, with no confirm dialog.
                case "2000KC":
                case "2000QX":
                case "2000GH":
                case "2000AZBW":
                case "2000AZ":
                case "2001AZBW":
                case "2000XJ": {
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "提醒验收");
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The token is read at click time, so a token stored after the row was
                            // bound is still picked up.
                            final String token = (String) SpUtils.get(mContext, "token", "error");
                            if (token.equals("error")) {
                                ToastUtils.show(mContext, "请先去登录！");
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            OkGo
                                    .<String>post("https://api.example/ssis/order/survey/remindCheck")
                                    .params("token", token, new boolean[0])
                                    .params("itemId", item.getItemId(), new boolean[0])
                                    .params("orderId", item.getOrderId(), new boolean[0])
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            if (response.body().contains("resultMsg")) {
                                                NextStatus next = JsonUtils.fromJson(response.body(), NextStatus.class);
                                                // A successful response only shows a toast. The
                                                // bean's status stays the same and the list is not
                                                // redrawn, so the button remains available for
                                                // further reminders.
                                                if (next.getResultCode().equals("1")) {
                                                    ToastUtils.show(mContext, "提醒验收操作成功");
                                                } else ToastUtils.show(mContext, next.getResultMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            ToastUtils.show(mContext, "请检查你的网络");
                                        }
                                    });
                        }
                    });
                }
                break;
                // For the 1007 codes the main button opens the feedback screen and the text button
                // opens the goods-check screen.
                case "1007AZBW":
                case "1007AZ": {
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.VISIBLE);
                    mainbtn.setText("异常反馈");
                    mainbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, FeedbackActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(dialIntent);
                        }
                    });
                    helper.setText(R.id.tv_status, "到货验收");
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, CheckgoodsActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(dialIntent);
                        }
                    });
                }
                break;

                // For 1003KC the text button opens the survey screen.
                case "1003KC":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "填写勘测表");
                    // helper.getView(R.id.tv_status) returns the same view as maintxtbtn, so this
                    // replaces the null listener set before the switch.
                    helper.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SurveyActivity.class);
                            intent.putExtra("itemId", item.getItemId());
                            intent.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(intent);
                        }
                    });
                    break;

                // The 1008XJ and 1010QX cases only set the label and visibility. No listener is
                // attached, so after the reset above a tap on the text button does nothing.
                case "1008XJ":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "填写巡检单");
                    break;

                // For 1009GH the text button is shown with its label, and no listener is attached.
                case "1009GH":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_status, "确认已更换");
                    break;

                case "1010QX":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "准备清洗");
                    break;

                // For the 9000 codes the main button is set up to open the evaluation page in the
                // web view screen. The text button opens the client detail screen.
                case "9000KC":
                case "9000QX":
                case "9000GH":
                case "9000AZBW":
                case "9000AZ":
                case "9000XJ":
                    // The token is read while the row is being bound. When no token is stored, a
                    // toast shows and the login screen is started from inside the binding, and the
                    // binding then continues.
                    String token = (String) SpUtils.get(mContext, "token", "error");
                    if (token.equals("error")) {
                        ToastUtils.show(mContext, "请先去登录！");
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setText("查看用户评价");
                    // The web view URL is built at click time from this captured value. It
                    // therefore carries the token stored when the row was last bound, or "error"
                    // when none was stored.
                    final String finalMtoken = token;
                    mainbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, WebviewActivity.class);
                            dialIntent.putExtra("param_url", "https://h5.example/evaluate/index.html?token=" + finalMtoken);
                            mContext.startActivity(dialIntent);
                        }
                    });

                    // Among the 9000 codes the text button is hidden for 9000KC and shown for the
                    // others.
                    if (item.getCombineStatus().equals("9000KC")) {
                        maintxtbtn.setVisibility(View.GONE);
                    } else {
                        maintxtbtn.setVisibility(View.VISIBLE);
                    }

                    if (item.getCombineStatus().equals("9000AZBW")) {
                        mainbtn.setVisibility(View.GONE);
                    } else {
                        mainbtn.setVisibility(View.GONE);
                    }

                    // An order id starting with TP also hides the text button, overriding the
                    // choice just made.
                    if (item.getOrderId() != null && item.getOrderId().startsWith("TP")) {
                        maintxtbtn.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_status, "查看电站运行");
                    // plantNo is passed here even when it is null, unlike the row tap, which adds
                    // it only when present.
                    maintxtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(mContext, ClientdetailActivity.class);
                            dialIntent.putExtra("itemId", item.getItemId());
                            dialIntent.putExtra("orderId", item.getOrderId());
                            dialIntent.putExtra("plantNo", item.plantNo);
                            mContext.startActivity(dialIntent);
                        }
                    });
                    break;

                // The 0000, 0001 and 3000 cases only set a label with the main button hidden. With
                // no listener attached, their text button does nothing on a tap.
                case "0000":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "我要发布");
                    break;

                case "0001":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "我要接单");
                    break;

                case "3000":
                    maintxtbtn.setVisibility(View.VISIBLE);
                    mainbtn.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "我要结算");
                    break;
            }
        }
    }
}
