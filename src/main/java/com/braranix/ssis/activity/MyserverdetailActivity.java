/*
 * Shows the detail of one service item in an order and the actions allowed for its current service
 * status. On create and on every restart, loadDetail reads the saved login token and posts orderId
 * and itemId to the detail endpoint. A reply with result code "1" is kept in serverDetail, and
 * bindDetail fills the customer, logistics, service, roof, keyword and image sections. bindDetail
 * then switches on the service status string to set the status text, remark and the action
 * buttons' labels, visibility and targets. The confirm dialogs post to their own endpoints and
 * call loadDetail again on success, so the screen is redrawn with the new status.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.ImageThumbnailAdapter;
import com.braranix.ssis.bean.MyserverDetail;
import com.braranix.ssis.bean.NextStatus;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.widget.FlowLayout;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的服务详情页
 */
public class MyserverdetailActivity extends AppCompatActivity {
    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call runs.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    /**
     * Hidden together with mLlLogi whenever the reply has no logistics or no logistics id, so the
     * two views always share a visibility.
     */
    @BindView(R.id.view_logi)
    View mViewLogi;
    @BindView(R.id.tv_step)
    TextView mTvStep;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_logi)
    LinearLayout mLlLogi;
    @BindView(R.id.ll_roof)
    LinearLayout mLlRoof;
    @BindView(R.id.tv_roofmaster)
    TextView mTvRoofmaster;
    @BindView(R.id.tv_roofmore)
    TextView mTvRoofmore;
    @BindView(R.id.flowlayout)
    FlowLayout mFlow;
    @BindView(R.id.ll_system)
    LinearLayout mLlSystem;
    @BindView(R.id.tv_capacity)
    TextView mTvCapacity;
    @BindView(R.id.tv_servicetype)
    TextView mTvServicetype;
    @BindView(R.id.tv_servicecontent)
    TextView mTvServicecontent;
    @BindView(R.id.tv_servicefee)
    TextView mTvServicefee;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_provider)
    TextView mTvProvider;
    /**
     * Opens SystemdataActivity through onViewClicked. bindDetail only ever makes it visible and
     * never hides it, so once shown it stays shown for this activity instance.
     */
    @BindView(R.id.tv_more)
    TextView mTvMore;
    /**
     * Main action button. Its label, target screen and visibility are set per service status in
     * bindDetail's switch.
     */
    @BindView(R.id.tv_process)
    TextView mTvProcess;
    @BindView(R.id.tv_promise)
    TextView mTvPromise;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    /**
     * Receives a status-specific remark from the switch, but a non-null tips value from the reply
     * replaces it afterwards.
     */
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_systemhead)
    LinearLayout mLlSystemhead;
    @BindView(R.id.ll_server)
    LinearLayout mLlServer;
    @BindView(R.id.tv_test)
    TextView mTvTest;
    /**
     * Confirm button. Depending on status it opens the visit, installation or grid-completion
     * dialog, or CheckgoodsActivity.
     */
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Secondary action button. Depending on status it opens the upload, feedback or evaluation
     * page, or sends the acceptance reminder; several branches hide it for orders whose id starts
     * with "TP".
     */
    @BindView(R.id.tv_op)
    TextView mTvOp;
    /**
     * Filled with an ImageThumbnailAdapter only when images_2001 is non-empty; otherwise it keeps
     * whatever adapter it had before.
     */
    @BindView(R.id.gv_image1)
    GridViewForScrollView mGvImage1;
    /**
     * Read from the launching intent and sent with every request. bindDetail calls startsWith on
     * it in several status branches, so it must not be null when the status is 1004, 1005, 1006 or
     * 9000.
     */
    private String orderId;//订单号
    private String itemId;//服务编号
    /**
     * Assigned from every parsed reply before its result code is checked, so after a failed reload
     * it holds the failed reply. Click listeners read it when clicked, not when created, so they
     * always see the latest parsed reply.
     */
    private MyserverDetail serverDetail;
    /**
     * Only passed on to ClientdetailActivity from the status 9000 AZBW branch; nothing on this
     * screen reads it otherwise.
     */
    private String plantNo;//电站id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks up each
        // @BindView id in the content view that is already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myserverdetail);
        ButterKnife.bind(this);
        // The three extras are read before loadDetail, because the request parameters and every
        // later navigation use them.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        plantNo = intent.getStringExtra("plantNo");
        loadDetail();
    }

    @Override
    protected void onRestart() {
        // onRestart runs only when the activity returns from the stopped state, not on first
        // creation. It therefore reloads after the user comes back from the reservation, upload,
        // survey and other screens opened here, without loading twice at start-up.
        super.onRestart();
        loadDetail();
    }

    //加载服务详情跟屋顶详情
    private void loadDetail() {
        // "error" is the default returned when no token is saved, so this literal works as the
        // not-logged-in marker that every request path in this class checks.
        String token = (String) SpUtils.get(MyserverdetailActivity.this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            // Opens login and finishes this screen, so the user does not return here to an empty
            // page after logging in; the early return skips the request.
            startActivity(new Intent(MyserverdetailActivity.this, LoginActivity.class));
            finish();
            return;
        }
        // Form POST with token, orderId and itemId. ResponseCallback gets this activity as its
        // context, and the callbacks run later, after loadDetail has returned.
        OkGo.<String>post("https://api.example/ssis/order/myOrderItem/getOrderItemDetail")
                .params("token", token)
                .params("orderId", orderId)
                .params("itemId", itemId)
                .execute(new ResponseCallback(MyserverdetailActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body without the text resultMsg is ignored with no message. JSON is
                        // parsed only when that key appears somewhere in the body.
                        if (response.body().contains("resultMsg")) {
                            serverDetail = JsonUtils.fromJson(response.body(), MyserverDetail.class);
                            // Result code "1" is the only success value. Any other code shows the
                            // server's own message and leaves the views as they were from the
                            // previous bind.
                            if (serverDetail.getResultCode().equals("1")) {
                                bindDetail();
                            } else {
                                ToastUtils.show(serverDetail.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The parent error handling runs first, then a network-check toast is
                        // shown for every failed request.
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });
    }

    /**
     * Called only after a reply with result code "1", and it assumes serverDetail.getData() is
     * non-null. Each section handles its own missing parts, so one null block does not stop the
     * others from being filled.
     */
    private void bindDetail() {
        //设置客户信息和物流信息
        MyserverDetail.DataBean.CustomerInfoBean customerInfo = serverDetail.getData().getCustomerInfo();
        // With no customer block, all three fields show the unknown text. Name and phone keep
        // their label prefixes while the address shows the value or unknown without one.
        if (customerInfo == null) {
            mTvName.setText("客户姓名：未知");
            mTvPhone.setText("客户电话：未知");
            mTvAddress.setText("客户地址：未知");
        } else {
            mTvName.setText(customerInfo.getCustomerName() == null ? "客户姓名：未知" : "客户姓名："
                    + customerInfo.getCustomerName());
            mTvPhone.setText(customerInfo.getCustomerPhone() == null ? "客户电话：未知" : "客户电话："
                    + customerInfo.getCustomerPhone());
            mTvAddress.setText(customerInfo.getAddressDetail() == null ? "未知" : customerInfo
                    .getAddressDetail());
        }
        MyserverDetail.DataBean.LogisticsBean logistics = serverDetail.getData().getLogistics();
        // A missing logistics block and a logistics block without an id both hide the section.
        // Message and date are filled only when an id exists, each falling back to a
        // no-information text on null.
        if (logistics == null) {//隐藏物流模块
            mViewLogi.setVisibility(View.GONE);
            mLlLogi.setVisibility(View.GONE);
        } else {
            if (logistics.getLogisticsId() == null) {
                mViewLogi.setVisibility(View.GONE);
                mLlLogi.setVisibility(View.GONE);
            } else {
                if (logistics.getLogisticsMessage() == null) {
                    mTvStep.setText("暂无信息");
                } else {
                    mTvStep.setText(logistics.getLogisticsMessage());
                }
                if (logistics.getDate() == null) {
                    mTvTime.setText("暂无信息");
                } else {
                    mTvTime.setText(logistics.getDate());
                }
            }
            // The listener is attached even when the id is null and the section is hidden, and it
            // re-checks the id at click time against the current serverDetail, showing an
            // order-error toast when the id is missing.
            mLlLogi.setOnClickListener(new View.OnClickListener() {//点击跳转物流详情
                @Override
                public void onClick(View v) {
                    if (serverDetail.getData().getLogistics().getLogisticsId() != null) {
                        Intent intent = new Intent(MyserverdetailActivity.this, LogisticActivity.class);
                        intent.putExtra("logisticsId", serverDetail.getData().getLogistics()
                                .getLogisticsId());
                        startActivity(intent);
                    } else {
                        ToastUtils.show("订单信息有误");
                    }
                }
            });
        }

        //设置服务信息，注意是哪种状态
        MyserverDetail.DataBean.ServiceItemInfoBean serviceItemInfo = serverDetail.getData()
                .getServiceItemInfo();
        // With no service block, the type, content, fee, period and supplier show unknown text;
        // capacity and warranty are left as they were.
        if (serviceItemInfo == null) {
            mTvServicetype.setText("服务类型：未知");
            mTvServicecontent.setText("未知");
            mTvServicefee.setText("服务费用：未知");
            mTvDate.setText("服务工期：未知");
            mTvProvider.setText("系统供应商：未知");
        } else {
            // The pattern always prints two decimals and at least one integer digit, so a capacity
            // of 12.3 becomes "12.30kW" and 0 becomes "0.00kW".
            DecimalFormat df = new DecimalFormat("######0.00");
            mTvCapacity.setText("装机容量：" + df.format(serviceItemInfo.getCapacity()) + "kW");
            mTvServicetype.setText(serviceItemInfo.getServiceName() == null ? "服务类型：未知" :
                    "服务类型：" + serviceItemInfo.getServiceName());
            mTvProvider.setText(serviceItemInfo.getSystemSupplier() == null ? "系统供应商：未知" :
                    "系统供应商：" + serviceItemInfo.getSystemSupplier());
            mTvServicecontent.setText(serviceItemInfo.getServiceRequirement() == null ? "未知" :
                    serviceItemInfo.getServiceRequirement());
            mTvServicefee.setText("服务费用：¥" + serviceItemInfo.getServiceFee());
            // The period is shown only when both times exist. Each keeps its first ten characters
            // joined by "~", so a shorter string would make substring throw.
            if (serviceItemInfo.getBeginTime() != null && serviceItemInfo.getEndTime() != null) {
                mTvDate.setText("服务工期：" + serviceItemInfo.getBeginTime().substring(0, 10) + "~" +
                        serviceItemInfo.getEndTime().substring(0, 10));
            } else {
                mTvDate.setText("服务工期：未知");
            }
            // A null warranty time falls back to a fixed text of one year instead of unknown.
            mTvPromise.setText(serviceItemInfo.getQaTime() == null ? "质保时间：一年" :
                    "质保时间：" + serviceItemInfo.getQaTime());
            String serviceItem = serviceItemInfo.getServiceItem();
            String serviceStatus = serviceItemInfo.getServiceStatus();
            //以下状态显示查看更多系统信息
            if (serviceItem != null && serviceStatus != null) {
                // The more-info link is shown for item AZBW only in statuses 1006, 2001 and 9000,
                // and for items GH, QX and XJ in every status; nothing here hides it again.
                if (serviceItem.equals("AZBW") && (
                        serviceStatus.equals("1006") || serviceStatus.equals("2001") ||
                                serviceStatus.equals("9000"))) {
                    mTvMore.setVisibility(View.VISIBLE);
                }
                if (serviceItem.equals("GH") || serviceItem.equals("QX") || serviceItem.equals("XJ")) {
                    mTvMore.setVisibility(View.VISIBLE);
                }
            }
        }
        //设置屋顶和系统信息
        if (serverDetail.getData().getRoofInfo() == null) {
            mLlRoof.setVisibility(View.GONE);
            mLlSystem.setVisibility(View.GONE);
        } else {
            MyserverDetail.DataBean.RoofInfoBean roofInfo = serverDetail.getData().getRoofInfo();
            mTvRoofmaster.setText(roofInfo.getRoofmaster() == null ? "户      主：未知" :
                    "户      主：" + roofInfo.getRoofmaster());

            List<String> keywordList = serverDetail.getData().getKeywordList();
            // The flow layout is cleared before adding chips, so reloading after onRestart or a
            // confirm dialog does not duplicate keywords; an empty or null list leaves it empty.
            mFlow.removeAllViews();
            if (keywordList != null && keywordList.size() > 0) {
                for (int i = 0; i < keywordList.size(); i++) {
                    // Each keyword inflates its own item layout with no parent, then sets the
                    // tv_body text and adds the view to the flow layout in list order.
                    View view = View.inflate(MyserverdetailActivity.this, R.layout.item_text_roofbg, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_body);
                    textView.setText(keywordList.get(i));//设置textview的值
                    mFlow.addView(view);
                }
            }
        }
        //设置上门默认图片
        if (serverDetail.getData().getImages_2001() != null && serverDetail.getData().getImages_2001().size() > 0) {
            mGvImage1.setAdapter(new ImageThumbnailAdapter(MyserverdetailActivity.this,
                    serverDetail.getData().getImages_2001()));
        }
        // The switch runs only when the service block and its status are both non-null. An unknown
        // status hits the default branch and changes nothing, keeping the layout's defaults.
        if ((serverDetail.getData().getServiceItemInfo() != null) && (serverDetail.getData()
                .getServiceItemInfo().getServiceStatus() != null)) {
            switch (serverDetail.getData().getServiceItemInfo().getServiceStatus()) {
                case "1001":
                    // Status 1001: the action button opens ReservationActivity. It needs the
                    // customer block, name and phone to be non-null, and otherwise shows an
                    // order-error toast instead of navigating.
                    mTvStatus.setText("待预约>");
                    mTvRemark.setText("接单后请24小时内电话预约上门安装时间");
                    mTvProcess.setText("预约上门");
                    mTvProcess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    ReservationActivity.class);
                            if (serverDetail.getData().getCustomerInfo() == null ||
                                    serverDetail.getData().getCustomerInfo().getCustomerName() == null ||
                                    serverDetail.getData().getCustomerInfo().getCustomerPhone() == null) {
                                ToastUtils.show("订单信息有误");
                            } else {
                                intent.putExtra("itemId", itemId);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("name", serverDetail.getData().getCustomerInfo()
                                        .getCustomerName());
                                intent.putExtra("tel", serverDetail.getData().getCustomerInfo()
                                        .getCustomerPhone());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case "1002":
                    // Status 1002 offers the same reservation screen as 1001 for rebooking, plus a
                    // confirm button that opens the visit confirmation dialog.
                    mTvStatus.setText("等待上门安装>");
                    mTvRemark.setText("您已约定上门安装，届时请佩戴上岗证上门");
                    mTvProcess.setText("重新预约");
                    mTvProcess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    ReservationActivity.class);
                            if (serverDetail.getData().getCustomerInfo() == null ||
                                    serverDetail.getData().getCustomerInfo().getCustomerName() == null ||
                                    serverDetail.getData().getCustomerInfo().getCustomerPhone() == null) {
                                ToastUtils.show("订单信息有误");
                            } else {
                                intent.putExtra("itemId", itemId);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("name", serverDetail.getData().getCustomerInfo()
                                        .getCustomerName());
                                intent.putExtra("tel", serverDetail.getData().getCustomerInfo()
                                        .getCustomerPhone());
                                startActivity(intent);
                            }
                        }
                    });
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvConfirm.setText("确认已上门");
                    mTvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmVisitDialog();
                        }
                    });
                    break;
                case "1003":
                    // Status 1003 hides the server block and shows the test view. The action
                    // button's label is not changed here, and a click opens SurveyActivity with
                    // both ids.
                    mLlServer.setVisibility(View.GONE);
                    mTvTest.setVisibility(View.VISIBLE);
                    mTvProcess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this, SurveyActivity
                                    .class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    break;
                case "1004":
                    // Status 1004 hides the confirm button but still sets its label and listener.
                    // The action button opens AddStationActivity and the op button opens
                    // UploadActivity.
                    mTvOp.setVisibility(View.VISIBLE);
                    mTvConfirm.setVisibility(View.GONE);
                    mTvOp.setText("上传资料");
                    mTvConfirm.setText("并网完成");
                    mTvStatus.setText("等待并网>");
                    mTvRemark.setText("您已安装完成，请添加电站并跟进并网情况");
                    mTvProcess.setText("添加电站");
                    mTvProcess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    AddStationActivity.class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    // For orders whose id starts with "TP", both the add-station and upload
                    // buttons are hidden in this status.
                    if (orderId.startsWith("TP")) {
                        mTvProcess.setVisibility(View.GONE);
                        mTvOp.setVisibility(View.GONE);
                    }
                    mTvOp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this, UploadActivity
                                    .class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    mTvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showGridCompleteDialog();
                        }
                    });
                    break;
                case "1005":
                    // Status 1005: the op button opens FeedbackActivity, the confirm button opens
                    // the installation-complete dialog, and the action button opens UploadActivity
                    // unless the order id starts with "TP".
                    mTvOp.setVisibility(View.VISIBLE);
                    mTvOp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    FeedbackActivity.class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvConfirm.setText("安装完成");
                    mTvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showInstallCompleteDialog();
                        }
                    });
                    mTvStatus.setText("安装实施>");
                    mTvRemark.setText("实施安装前请先诊断是否有异常");
                    if (orderId.startsWith("TP")) {
                        mTvProcess.setVisibility(View.GONE);
                    }
                    mTvProcess.setText("上传资料");
                    mTvProcess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this, UploadActivity
                                    .class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });

                    // The guide link opens WebviewActivity with a fixed page address passed as
                    // param_url.
                    mTvGuide.setVisibility(View.VISIBLE);
                    mTvGuide.setText("电站施工规范");
                    mTvGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    WebviewActivity.class);
                            intent.putExtra("param_url", "https://pages.example/construction/index.html");
                            startActivity(intent);
                        }
                    });
                    break;
                case "1006":
                    // Status 1006 always hides the action button, shows confirm for grid
                    // completion, and shows upload on the op button except for "TP" orders.
                    mTvOp.setVisibility(View.VISIBLE);
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvOp.setText("上传资料");
                    mTvConfirm.setText("并网完成");
                    mTvStatus.setText("等待并网>");
                    mTvRemark.setText("您已安装完成，请添加电站并跟进并网情况");
                    mTvProcess.setVisibility(View.GONE);
                    if (orderId.startsWith("TP")) {//TP单不显示op按键
                        mTvOp.setVisibility(View.GONE);
                    }
                    mTvOp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this, UploadActivity
                                    .class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    mTvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showGridCompleteDialog();
                        }
                    });
                    break;
                case "1007":
                    // Status 1007: the action button opens UploadActivity, confirm opens
                    // CheckgoodsActivity for goods check, and op opens FeedbackActivity. The op
                    // label is not set here, so it keeps its earlier text.
                    mTvOp.setVisibility(View.VISIBLE);
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvStatus.setText("到货验收>");
                    mTvRemark.setText("请第一时间确认客户信息，验收货物");
                    mTvProcess.setText("上传资料");
                    mTvProcess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this, UploadActivity
                                    .class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    mTvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    CheckgoodsActivity.class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    mTvOp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    FeedbackActivity.class);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    });
                    break;
                case "1008":
                    // Statuses 1008 and 1009 only set texts, and 1009 also adds a guide link.
                    // Neither attaches a listener to the action button here, so it keeps any
                    // listener it already had.
                    mTvStatus.setText("等待巡检>");
                    mTvRemark.setText("提交巡检单，即表示您已完成巡检任务");
                    mTvProcess.setText("填写巡检单");
                    break;
                case "1009":
                    mTvStatus.setText("等待更换部件>");
                    mTvRemark.setText("提交图片，即表示您已完成更换任务");
                    mTvProcess.setText("确认已更换");
                    mTvGuide.setVisibility(View.VISIBLE);
                    mTvGuide.setText("电站巡查管理制度");
                    mTvGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    WebviewActivity.class);
                            intent.putExtra("param_url", "https://pages.example/illustration/after/index.html");
                            startActivity(intent);
                        }
                    });
                    break;
                case "9000":
                    mTvStatus.setText("服务已完成>");
                    mTvOp.setText("查看客户评价");
                    mTvOp.setVisibility(View.GONE);
                    // The token is read once when binding and captured by the listener below. It
                    // is appended to the evaluation page address as a query value.
                    final String token = (String) SpUtils.get(MyserverdetailActivity.this, "token", "error");
                    if (token.equals("error")) {
                        ToastUtils.show("请先去登录！");
                        startActivity(new Intent(MyserverdetailActivity.this, LoginActivity.class));
                        finish();
                    }
                    mTvOp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyserverdetailActivity.this,
                                    WebviewActivity.class);
                            intent.putExtra("param_url", "https://pages.example/evaluate/index.html?token=" + token);
                            startActivity(intent);
                        }
                    });
                    // serviceItemInfo is known to be non-null here, because the switch runs only
                    // after the service block was checked.
                    String serviceItem = serviceItemInfo.getServiceItem();
                    if (serviceItem != null) {
                        // For AZBW the op button stays hidden and a guide link is shown. The
                        // action button shows station running data unless the order id starts with
                        // "TP"; every other item hides both buttons.
                        if (serviceItem.equals("AZBW")) {
                            mTvOp.setVisibility(View.GONE);
                            mTvGuide.setVisibility(View.VISIBLE);
                            mTvGuide.setText("电站售后质保服务规范");
                            mTvGuide.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MyserverdetailActivity.this,
                                            WebviewActivity.class);
                                    intent.putExtra("param_url", "https://pages.example/illustration/after/index.html");
                                    startActivity(intent);
                                }
                            });
                            if (orderId.startsWith("TP")) {
                                mTvProcess.setVisibility(View.GONE);
                            }
                            mTvProcess.setText("查看电站运行");
                            mTvProcess.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The station screen opens only when powerStationInfo and its
                                    // plantunit are both present, but the intent carries plantNo
                                    // from the launching intent, not plantunit.
                                    if (serverDetail.getData().getPowerStationInfo() == null ||
                                            serverDetail.getData().getPowerStationInfo().getPlantunit() == null) {
                                        ToastUtils.show("电站号异常！");
                                    } else {
                                        Intent intent = new Intent(MyserverdetailActivity.this,
                                                ClientdetailActivity.class);
                                        intent.putExtra("itemId", itemId);
                                        intent.putExtra("orderId", orderId);
                                        intent.putExtra("plantNo", plantNo);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        if (!serviceItem.equals("AZBW")) {
                            mTvProcess.setVisibility(View.GONE);
                            mTvOp.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Statuses 2000 and 2001 share one branch: confirm, guide and action buttons are
                // hidden and the op button becomes an acceptance reminder.
                case "2000":
                case "2001":
                    mTvConfirm.setVisibility(View.GONE);
                    mTvGuide.setVisibility(View.GONE);
                    mTvStatus.setText("等待验收>");
                    mTvRemark.setText("等待示例平台验收哦~");
                    mTvProcess.setVisibility(View.GONE);
                    mTvOp.setVisibility(View.VISIBLE);
                    mTvOp.setText("提醒验收");
                    mTvOp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The token is read at click time rather than at bind time, so a login
                            // change made after binding is picked up.
                            final String token = (String) SpUtils.get(MyserverdetailActivity.this, "token", "error");
                            if (token.equals("error")) {
                                ToastUtils.show("请先去登录！");
                                startActivity(new Intent(MyserverdetailActivity.this, LoginActivity.class));
                                finish();
                                return;
                            }
                            // Posts token, itemId and orderId to the remind endpoint. Success
                            // shows a toast only and does not reload, because the status does not
                            // change.
                            OkGo.<String>post("https://api.example/ssis/order/survey/remindCheck")
                                    .params("token", token)
                                    .params("itemId", itemId)
                                    .params("orderId", orderId)
                                    .execute(new ResponseCallback(MyserverdetailActivity.this) {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            if (response.body().contains("resultMsg")) {
                                                NextStatus nextStatus = JsonUtils.fromJson(response.body(),
                                                        NextStatus.class);
                                                if (nextStatus.getResultCode().equals("1")) {
                                                    ToastUtils.show("提醒验收操作成功");
                                                } else {
                                                    ToastUtils.show(nextStatus.getResultMsg());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            ToastUtils.show("请检查你的网络");
                                        }
                                    });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        // Placed after the switch so that server tips, when present, replace the status-specific
        // remark.
        if (serverDetail.getData().getTips() != null) {
            mTvRemark.setText(serverDetail.getData().getTips());
        }
    }

    //并网完成弹框
    private void showGridCompleteDialog() {
        // Builds a centred dialog from the shared confirm layout, with the third text hidden and
        // its own title. tv1 confirms and tv2 cancels.
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = View.inflate(MyserverdetailActivity.this, R.layout.dialog_confirmdoor, null);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3.setVisibility(View.GONE);
        title.setText("确认并网完成？");
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is re-read at confirm time; when it is missing, login opens and this
                // screen finishes before any request is sent.
                String token = (String) SpUtils.get(MyserverdetailActivity.this, "token", "error");
                if (token.equals("error")) {
                    ToastUtils.show("请先去登录！");
                    startActivity(new Intent(MyserverdetailActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                // Posts token, itemId and orderId. A result code of "1" reloads the detail so the
                // buttons move on to the next status, and any other code shows the server message.
                OkGo.<String>post("https://api.example/ssis/order/myOrderItem/gridComplete")
                        .params("token", token)
                        .params("itemId", itemId)
                        .params("orderId", orderId)
                        .execute(new ResponseCallback(MyserverdetailActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body().contains("resultMsg")) {
                                    NextStatus nextStatus = JsonUtils.fromJson(response.body(), NextStatus
                                            .class);
                                    if (nextStatus.getResultCode().equals("1")) {
                                        ToastUtils.show("已确认并网完成！");
                                        loadDetail();
                                    } else {
                                        ToastUtils.show(nextStatus.getResultMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("请检查你的网络");
                            }
                        });
                // The dialog closes as soon as the request is sent, without waiting for the reply,
                // which arrives later through the callback.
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
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = m.getDefaultDisplay().getWidth();
        // Integer math sets the dialog width to three quarters of the screen width, for example
        // 1080 * 3 / 4 = 810 pixels.
        int realWidth = width * 3 / 4;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = realWidth;
        dialog.getWindow().setAttributes(params);

        // The window's animation, gravity and width are set before the content view is attached
        // and the dialog is shown.
        dialog.setContentView(view);

        dialog.show();
    }

    //安装完成弹框
    private void showInstallCompleteDialog() {
        // Uses the same layout and steps as the grid dialog, but with an installation title and
        // the installComplete endpoint.
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = View.inflate(MyserverdetailActivity.this, R.layout.dialog_confirmdoor, null);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3.setVisibility(View.GONE);
        title.setText("确认安装完成？");
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SpUtils.get(MyserverdetailActivity.this, "token", "error");
                if (token.equals("error")) {
                    ToastUtils.show("请先去登录！");
                    startActivity(new Intent(MyserverdetailActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                OkGo.<String>post("https://api.example/ssis/order/myOrderItem/installComplete")
                        .params("token", token)
                        .params("itemId", itemId)
                        .params("orderId", orderId)
                        .execute(new ResponseCallback(MyserverdetailActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body().contains("resultMsg")) {
                                    NextStatus nextStatus = JsonUtils.fromJson(response.body(), NextStatus
                                            .class);
                                    if (nextStatus.getResultCode().equals("1")) {
                                        ToastUtils.show("已确认安装完成");
                                        // Reloading on success redraws the page for the status the
                                        // server moved the item to.
                                        loadDetail();
                                    } else {
                                        ToastUtils.show(nextStatus.getResultMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("请检查你的网络");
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
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = m.getDefaultDisplay().getWidth();
        int realWidth = width * 3 / 4;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = realWidth;
        dialog.getWindow().setAttributes(params);

        dialog.setContentView(view);

        dialog.show();
    }

    //确认已上门
    private void showConfirmVisitDialog() {
        // The visit dialog leaves the layout's own title and third text unchanged, unlike the
        // other two confirm dialogs.
        final Dialog dialog = new Dialog(MyserverdetailActivity.this, R.style.Theme_Light_Dialog);
        View view = View.inflate(MyserverdetailActivity.this, R.layout.dialog_confirmdoor, null);

        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SpUtils.get(MyserverdetailActivity.this, "token", "error");
                if (token.equals("error")) {
                    ToastUtils.show("请先去登录！");
                    startActivity(new Intent(MyserverdetailActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                // Only token and itemId are posted; orderId is not part of this request.
                OkGo.<String>post("https://api.example/ssis/order/appointment/confirmVisit")
                        .params("token", token)
                        .params("itemId", itemId)
                        .execute(new ResponseCallback(MyserverdetailActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body().contains("resultMsg")) {
                                    NextStatus nextStatus = JsonUtils.fromJson(response.body(), NextStatus
                                            .class);
                                    if (nextStatus.getResultCode().equals("1")) {
                                        ToastUtils.show("已确认上门");
                                        loadDetail();
                                    } else {
                                        ToastUtils.show(nextStatus.getResultMsg());
                                    }
                                    // Runs after any reply that contains resultMsg, whether it
                                    // succeeded or not, so the confirm button is hidden even when
                                    // the server refused.
                                    mTvConfirm.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("请检查你的网络");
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
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = m.getDefaultDisplay().getWidth();
        int realWidth = width * 3 / 4;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = realWidth;
        dialog.getWindow().setAttributes(params);

        dialog.setContentView(view);

        dialog.show();
    }


    /**
     * ButterKnife sends clicks on these five ids here. Only tv_status passes itemId as well as
     * orderId to the screen it opens.
     */
    @OnClick({R.id.iv_back, R.id.iv_call, R.id.tv_more, R.id.tv_roofmore, R.id.tv_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call:
                showCallDialog();
                break;
            case R.id.tv_more:
                Intent intent = new Intent(MyserverdetailActivity.this, SystemdataActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_roofmore:
                Intent intent2 = new Intent(MyserverdetailActivity.this, RoofdataActivity.class);
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                break;
            case R.id.tv_status:
                Intent intent3 = new Intent(MyserverdetailActivity.this, OrderfollowActivity.class);
                intent3.putExtra("orderId", orderId);
                intent3.putExtra("itemId", itemId);
                startActivity(intent3);
                break;
        }

    }

    private void showCallDialog() {
        // A bottom-anchored dialog that fills the screen width and wraps its height. Its first
        // entry opens ContactusActivity and then closes the dialog, and the cancel entry only
        // closes it.
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setContentView(inflate);
        TextView call = (TextView) inflate.findViewById(R.id.tv_1);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {//打电话
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyserverdetailActivity.this, ContactusActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
