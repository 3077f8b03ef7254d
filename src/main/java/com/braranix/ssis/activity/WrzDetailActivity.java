/*
 * Shows the details of one order item. It reads orderId and itemId from the launching Intent,
 * posts them with the saved login token to the order item query endpoint, and fills the text views
 * from the parsed response. If no token is stored, it opens the login screen and closes itself.
 * initView binds the views before calling loadDetail, so the request callback always finds them
 * ready to fill.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.api.ApiCallback;
import com.braranix.ssis.api.ApiConfig;
import com.braranix.ssis.bean.WrzDetail;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WrzDetailActivity extends AbsActivity {

    ImageView backView;
    TextView titleView;
    ImageView callView;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    TextView serviceTypeView;
    TextView serviceContentView;
    TextView serviceFeeView;
    TextView dateView;
    TextView promiseView;

    /**
     * Both ids come straight from the Intent extras and are sent as request parameters unchanged,
     * even when an extra is absent.
     */
    private String orderId;
    private String itemId;
    /**
     * Holds the most recent parsed response; onSuccess assigns it before showDetail reads it.
     */
    private WrzDetail detail;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrzdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Views must be bound before loadDetail, because the success callback writes into them.
        initViews();

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");

        loadDetail();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only the back view gets a click listener here, and it just finishes the activity.
     */
    private void initViews(){
        backView = findView(R.id.iv_back);
        titleView = findView(R.id.tv_title);
        callView = findView(R.id.iv_call);
        nameView = findView(R.id.tv_name);
        phoneView = findView(R.id.tv_phone);
        addressView = findView(R.id.tv_address);
        serviceTypeView = findView(R.id.tv_servicetype);
        serviceContentView = findView(R.id.tv_servicecontent);
        serviceFeeView = findView(R.id.tv_servicefee);
        dateView = findView(R.id.tv_date);
        promiseView = findView(R.id.tv_promise);

        backView.setOnClickListener((view) -> finish());

    }

    private void loadDetail(){

        // "error" is the default returned when no token was saved, so matching it means the user
        // has not logged in.
        String token = (String) SpUtils.get(this, "token", "error");
        if(token.equals("error")){
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // The token, orderId and itemId travel as form parameters of a single POST.
        PostRequest<String> request = OkGo.<String>post(ApiConfig.BASE_URL + "/order/unauthorized/queryOrderdItemListPart")
                .params("token", token)
                .params("orderId", orderId)
                .params("itemId", itemId);

        request.execute(new ApiCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // A body without "resultMsg" is dropped with no message; otherwise resultCode "1"
                // shows the detail and any other code toasts the server's message.
                if(response.body().contains("resultMsg")){
                    detail = JsonUtils.fromJson(response.body(), WrzDetail.class);
                    if(detail.getResultCode().equals("1")){
                        showDetail();
                    }
                    else{
                        ToastUtils.show(detail.getResultMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback's error handling runs first, then the network hint is shown.
                super.onError(response);
                ToastUtils.show("请检查你的网络");
            }
        });
    }

    /**
     * Each section is filled only when its map is present, so a missing map leaves those views
     * with their layout text.
     */
    private void showDetail(){
        if(detail.getData() != null){
            WrzDetail.DataBean.CustomerMapBean customerMap = detail.getData().getCustomerMap();
            if(customerMap != null){
                nameView.setText(customerMap.getCustomerName() == null ? "客户姓名：未知" : "客户姓名：" + customerMap.getCustomerName());
                phoneView.setText(customerMap.getCustomerPhone() == null ? "客户电话：未知" : "客户电话：" + customerMap.getCustomerPhone());
                addressView.setText(customerMap.getAddressDetail() == null ? "客户地址：未知" : "客户地址：" + customerMap.getAddressDetail());
            }

            WrzDetail.DataBean.ServiceItemInfoMapBean serviceItemInfoMap = detail.getData().getServiceItemInfoMap();
            if(serviceItemInfoMap != null){
                serviceTypeView.setText(serviceItemInfoMap.getServiceName() == null ? "服务类型：未知" : "服务类型：" + serviceItemInfoMap.getServiceName());
                serviceContentView.setText(serviceItemInfoMap.getServiceContent() == null ? "未知" : serviceItemInfoMap.getServiceContent());
                serviceFeeView.setText("服务费用：¥" + serviceItemInfoMap.getServiceFee());
                if(serviceItemInfoMap.getBeginTime() != null && serviceItemInfoMap.getEndTime() != null){
                    // Only the first ten characters of each time are kept, so "YYYY-MM-DD
                    // hh:mm:ss" becomes "YYYY-MM-DD". Both strings need at least ten characters or
                    // substring throws.
                    dateView.setText("服务工期：" + serviceItemInfoMap.getBeginTime().substring(0, 10) + "~" + serviceItemInfoMap.getEndTime().substring(0, 10));
                }else{
                    dateView.setText("服务工期：未知");
                }
                promiseView.setText(serviceItemInfoMap.getServiceName() == null ? "质保时间：未知" : "质保时间：" + serviceItemInfoMap.getQaTime());
            }
        }
    }
}
