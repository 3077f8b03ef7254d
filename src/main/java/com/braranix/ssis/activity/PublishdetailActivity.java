/*
 * Shows one service order item fetched from the server, identified by the orderId and itemId
 * extras in the launching Intent. onCreate binds the views, clears four cached preference keys and
 * calls loadDetail. onRestart calls it again, so the screen refreshes when the user comes back
 * from a sub-screen. loadDetail posts the ids with the stored token, parses the reply into the
 * publishDetail field and hands it to bindDetailViews. The click handler reads the same field and
 * ids to open the payment, parts or roof screens.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.adapter.ImageThumbnailAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Publishdetail;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

public class PublishdetailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_bot)
    LinearLayout mLlBot;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_partslook)
    TextView mTvPartslook;
    @BindView(R.id.tv_rooflook)
    TextView mTvRooflook;
    @BindView(R.id.tv_test)
    TextView mTvTest;
    @BindView(R.id.tv_servicecontent)
    TextView mTvServicecontent;
    @BindView(R.id.tv_servicefee)
    TextView mTvServicefee;
    @BindView(R.id.tv_servicetype)
    TextView mTvServicetype;
    @BindView(R.id.tv_provider)
    TextView mTvProvider;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_capacity)
    TextView mTvCapacity;
    @BindView(R.id.tv_logi)
    TextView mTvLogi;
    @BindView(R.id.view_logi)
    View mViewLogi;
    @BindView(R.id.tv_logidata)
    TextView mTvLogidata;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.gv_image1)
    GridViewForScrollView mGvImage1;
    @BindView(R.id.ll_roof)
    LinearLayout mLlRoof;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_systemhead)
    LinearLayout mLlSystemhead;
    /**
     * Both ids come only from the Intent in onCreate and are reused for every reload and every
     * child screen.
     */
    private String orderId;
    private String itemId;
    /**
     * Holds the last parsed reply; it is null until a response containing "resultMsg" has arrived,
     * and the confirm click reads it.
     */
    private Publishdetail publishDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishdetail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        // Removes the "order", "roof", "item" and "parts" entries, so no values stored under those
        // keys by an earlier visit remain when this item is opened.
        SpUtils.remove(this,"order");
        SpUtils.remove(this,"roof");
        SpUtils.remove(this,"item");
        SpUtils.remove(this,"parts");
        loadDetail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back to the front, for example after the parts or roof
        // screen is closed, so the detail is fetched and bound again.
        loadDetail();
    }

    private void loadDetail() {
        // "error" is the default returned when no token is stored, so an equal value means the
        // user is not logged in.
        final String token = (String) SpUtils.get(this,"token","error");
        if (token.equals("error")){
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        // Posts token, orderId and itemId as form parameters; the reply body is handled as a JSON
        // string in the callback.
        OkGo.<String>post("https://apiapp.example/ssis/thirdpartyShow/order/getThirdpartyItemInfo")
                .params("token",token)
                .params("orderId",orderId)
                .params("itemId",itemId)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body without "resultMsg" is ignored with no message, and publishDetail
                        // keeps its previous value.
                        if (response.body().contains("resultMsg")){
                            publishDetail = JsonUtils.fromJson(response.body(),Publishdetail.class);
                            // Only resultCode "1" binds the views; any other code shows the
                            // server's resultMsg as a toast.
                            if (publishDetail.getResultCode().equals("1")){
                                bindDetailViews();
                            }else{
                                ToastUtils.show(publishDetail.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Lets the base callback handle the error first, then adds the network
                        // toast.
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });
    }

    private void bindDetailViews() {
        // If data or orderItem is null, nothing is changed, so the views keep their layout
        // defaults or the values from an earlier load.
        if (publishDetail.getData()!=null){
            if (publishDetail.getData().getOrderItem()!=null){
                // The thumbnail grid is given an adapter only when the image list is non-empty; an
                // empty list leaves any earlier adapter in place.
                if (publishDetail.getData().getFDR_ROOF_4001()!=null&&publishDetail.getData().getFDR_ROOF_4001().size()>0){
                    mGvImage1.setAdapter(new ImageThumbnailAdapter(this,publishDetail.getData().getFDR_ROOF_4001()));
                }
                Publishdetail.DataBean.OrderItemBean orderItemBean = publishDetail.getData().getOrderItem();
                // Each of these lines writes a fixed label, or a placeholder in place of the value
                // when the field is null.
                mTvName.setText(orderItemBean.getCustomerName()==null?"客户姓名：未知":"客户姓名："+orderItemBean.getCustomerName());
                mTvPhone.setText(orderItemBean.getCustomerPhone()==null?"客户电话：未知":"客户电话："+orderItemBean.getCustomerPhone());
                mTvAddress.setText(orderItemBean.getAddressDetail()==null?"未知":orderItemBean.getAddressDetail());
                mTvServicetype.setText(orderItemBean.getServiceName()==null?"服务类型：未知":"服务类型："+orderItemBean.getServiceName());
                mTvServicecontent.setText(orderItemBean.getServiceRequirement()==null?"未知":orderItemBean.getServiceRequirement());
                mTvServicefee.setText("服务费用：¥"+orderItemBean.getServiceFee());
                // The item source picks the labels: "企业" sets only the total, while "个人" also
                // changes the type label. Any other value, or null, leaves both views as they
                // were.
                if (orderItemBean.getItemSource()!=null){
                    if (orderItemBean.getItemSource().equals("企业")){
                        mTvAll.setText("¥ "+orderItemBean.getServiceFee());
                    }else if(orderItemBean.getItemSource().equals("个人")){
                        mTvType.setText("支付服务费：");
                        mTvAll.setText("¥ "+orderItemBean.getServiceFee());
                    }
                }
                mTvProvider.setText(orderItemBean.getSystemSupplier()==null?"系统供应商：未知":"系统供应商："+orderItemBean.getSystemSupplier());
                mTvDate.setText(orderItemBean.getServiceLimit()==null?"服务工期：未知":"服务工期："+orderItemBean.getServiceLimit()+"天");
                // The pattern always gives at least one integer digit and exactly two decimals;
                // for example 5.5 becomes "5.50" and 0.125 becomes "0.12".
                DecimalFormat df = new  DecimalFormat("######0.00");
                mTvCapacity.setText("装机容量："+df.format(orderItemBean.getCapacity())+"kW");
                // null shows the unknown text and "Y" also fills the arrival date. Any other value
                // changes neither view.
                if (orderItemBean.getLogistics()==null){
                    mTvLogi.setText("物流信息：未知");
                }else if(orderItemBean.getLogistics().equals("Y")){
                    mTvLogi.setText("物流信息：有");
                    mTvLogidata.setText(orderItemBean.getArriveTime()==null?"到货日期：未知":"到货日期："+orderItemBean.getArriveTime());
                }
                // The two exact codes are tested before the prefix checks. A code such as "1003"
                // falls to the startsWith("1") branch, and an unmatched or null status leaves the
                // status texts and bottom bar unchanged. Only "0001" makes the bottom bar with the
                // confirm button visible.
                String status = orderItemBean.getServiceStatus();
                if (status!=null){
                    if (status.equals("0001")){
                        mTvStatus.setText("订单待发布");
                        mTvRemark.setText("您的订单还没有发布哦");
                        mLlBot.setVisibility(View.VISIBLE);
                    }else if (status.equals("0002")){
                        mLlBot.setVisibility(View.GONE);
                        mTvStatus.setText("订单待接单");
                        mTvRemark.setText("您的服务单等待服务商接单中~");
                        mLlBot.setVisibility(View.GONE);
                    }else if (status.startsWith("1")){
                        mLlBot.setVisibility(View.GONE);
                        mTvStatus.setText("订单处理中");
                        mTvRemark.setText("您的服务单等待服务商处理中~");
                    }else if (status.startsWith("2")){
                        mLlBot.setVisibility(View.GONE);
                        mTvStatus.setText("订单待验收");
                        mTvRemark.setText("您的服务单待验收~");
                    }else if (status.startsWith("9")){
                        mLlBot.setVisibility(View.GONE);
                        mTvStatus.setText("订单已完成");
                        mTvRemark.setText("您的服务单已完成~");
                    }
                }

            }
        }

    }

    /**
     * Handles the back, confirm, parts, roof and call views. Back closes the screen, and a call
     * tap reaches the default branch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_partslook, R.id.tv_rooflook,R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent(this,PaywayActivity.class);
                // The payment screen receives itemId under the key "orderId".
                intent.putExtra("orderId",itemId);
                // Payment opens only when the item source is non-null. This screen then finishes,
                // so it is not reloaded through onRestart.
                if (publishDetail.getData().getOrderItem().getItemSource()!=null){
                    intent.putExtra("title","发单服务费");
                    intent.putExtra("money",""+publishDetail.getData().getOrderItem().getServiceFee());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_partslook:
                // The parts and roof screens both get both ids. Because this screen stays open,
                // returning from them triggers onRestart and a fresh load.
                Intent partsLook = new Intent(this,PublishpartsActivity.class);
                partsLook.putExtra("itemId",itemId);
                partsLook.putExtra("orderId",orderId);
                startActivity(partsLook);
                break;
            case R.id.tv_rooflook:
                Intent roofLook = new Intent(this,PublishroofActivity.class);
                roofLook.putExtra("itemId",itemId);
                roofLook.putExtra("orderId",orderId);
                startActivity(roofLook);
                break;
            default:
                break;
        }
    }
}
