/*
 * Shows one customer's dossier. onCreateView reads customerId and plantNo from the host activity's
 * intent, inflates the layout, starts an asynchronous POST and binds the views. When the reply
 * parses with resultCode "1", showClientData fills the bound text views, keyword chips and image
 * grid, with placeholders for missing values. Taps on the bound controls go to onViewClicked,
 * which opens detail screens keyed by the loaded orderId or by plantNo and toggles two collapsible
 * sections. onDestroyView cancels the pending request before releasing the bindings, so the
 * callback does not reach views that are gone.
 */
package com.braranix.ssis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.activity.RoofdataActivity;
import com.braranix.ssis.activity.SystemdataActivity;
import com.braranix.ssis.activity.WarnDataActivity;
import com.braranix.ssis.adapter.ImageThumbnailAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Clientdata;
import com.braranix.ssis.bean.Image;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.FlowLayout;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class Clientdatafragment extends Fragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    /**
     * Parsed reply of the last request. It stays null until a reply containing resultCode arrives,
     * which is why the click handlers check it before reading orderId.
     */
    private Clientdata clientData;
    /**
     * Collapse state of the mLlAnz section toggled by tv_work: 0 means shown and 1 means hidden.
     * It starts at 0, so the first tap hides the section.
     */
    private int workExpanded;
    private int netExpanded;
    /**
     * Both identifiers come from the host activity's intent extras and are null if those extras
     * are absent; plantNo is also forwarded to the alarm screen.
     */
    private String plantNo;
    private String customerId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_clientdata, container, false);
        // The extras are read before loadClientData because the request sends them as parameters.
        customerId = getActivity().getIntent().getStringExtra("customerId");
        plantNo = getActivity().getIntent().getStringExtra("plantNo");
        // Starting the request before bind works because OkGo delivers its callbacks on the main
        // thread after this method returns, so the bound view fields are filled by the time
        // showClientData writes to them.
        loadClientData();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void loadClientData() {
        // SpUtils.get is given "error" as the default, and the check below treats that value as
        // meaning no token is stored.
        String token = (String) SpUtils.get(getActivity(), "token", "error");
        // No stored token: ask the user to log in first
        if (token.equals("error")) {
            ToastUtils.show(getActivity(), "请先去登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The request is tagged with this fragment so onDestroyView can cancel it by the same tag;
        // token, customerId and plantNo are sent as form parameters.
        OkGo.<String>post("https://apiapp.example/ssis/pepole/customer/queryCustomerDossierByCustomerId")
                .tag(this)
                .params("token", token)
                .params("customerId", customerId)
                .params("plantNo", plantNo)
                .execute(new ResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body without the text resultCode is reported as a server failure
                        // without being parsed. Otherwise resultCode "1" means success, and any
                        // other code shows the server's resultMsg.
                        if (response.body().contains("resultCode")) {
                            clientData = JsonUtils.fromJson(response.body(), Clientdata.class);
                            if (clientData.getResultCode().equals("1")) {
                                showClientData();
                            } else {
                                ToastUtils.show(getActivity(), clientData.getResultMsg());
                            }
                        } else {
                            ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(getActivity(), "请检查你的网络");
                    }
                });
    }

    /**
     * Does nothing when data is null. Each label is a fixed prefix plus the value, or the prefix
     * plus the unknown marker when the value is null; for example, a null customer name yields
     * 客户姓名：未知.
     */
    private void showClientData() {
        if (clientData.getData() != null) {
            Clientdata.DataBean.SsisCustomerBean ssisCustomer = clientData.getData().getSsisCustomer();
            if (ssisCustomer == null) {
                mTvName.setText("客户姓名：未知");
                mTvPhone.setText("客户电话：未知");
                mTvAddress.setText("客户地址：未知");
            } else {
                mTvName.setText(ssisCustomer.getCustomerName() == null ? "客户姓名：未知" : "客户姓名：" + ssisCustomer.getCustomerName());
                mTvPhone.setText(ssisCustomer.getCustomerPhone() == null ? "客户电话：未知" : "客户电话：" + ssisCustomer.getCustomerPhone());
                mTvAddress.setText(ssisCustomer.getAddress() == null ? "客户地址：未知" : "客户地址：" + ssisCustomer.getAddress());
            }

            String roofmaster = clientData.getData().getRoofmaster();
            mTvRoofname.setText(roofmaster == null ? "姓名：未知" : "姓名：" + roofmaster);

            String relationship = clientData.getData().getRelationship();
            mRelation.setText(relationship == null ? "收货人与户主的关系：未知" : "收货人与户主的关系：" + relationship);

            List<String> keywordList = clientData.getData().getKeywordList();
            if (keywordList != null && keywordList.size() > 0) {
                // Clears earlier chips so a repeated call does not add duplicates, then inflates
                // one item_text_roofbg view per keyword; three keywords give three chips.
                mFlow.removeAllViews();
                if (keywordList != null && keywordList.size() > 0) {

                    for (int i = 0; i < keywordList.size(); i++) {
                        View view = View.inflate(getActivity(), R.layout.item_text_roofbg, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_body);
                        textView.setText(keywordList.get(i));
                        mFlow.addView(view);
                    }
                }
            }
            List<Image> image = clientData.getData().getImages_2001();

            // The adapter is set only for a non-empty list; with no images, the grid keeps
            // whatever adapter it already had.
            if (image != null && image.size() > 0) {
                mGvImage.setAdapter(new ImageThumbnailAdapter(getActivity(), image));
            }


            mTvOkdate.setText(clientData.getData().getCompleteTime() == null ? "竣工时间：未知" : "竣工时间：" + clientData.getData().getCompleteTime());
            mTvQa.setText(clientData.getData().getQaEndTime() == null ? "质保日期：未知" : "质保日期：" + clientData.getData().getQaEndTime());
            mTvNetdate.setText(clientData.getData().getGridtime() == null ? "并网时间：未知" : "并网时间：" + clientData.getData().getGridtime());
            mTvNettype.setText(clientData.getData().getGridtype() == null ? "并网类型：未知" : "并网类型：" + clientData.getData().getGridtype());


            // When the alarm log is absent, these three views keep their layout text rather than
            // showing the unknown marker.
            Clientdata.DataBean.DeviceAlarmlogBean deviceAlarmlog = clientData.getData().getDeviceAlarmlog();
            if (deviceAlarmlog != null) {
                mTextView4.setText(deviceAlarmlog.getLogTime() == null ? "告警时间：未知" : "告警时间：" + deviceAlarmlog.getLogTime());
                mTextView5.setText(deviceAlarmlog.getLogType1() == null ? "告警类型：未知" : "告警类型：" + deviceAlarmlog.getLogType1());
                mTextView6.setText(deviceAlarmlog.getNote() == null ? "告警内容：未知" : "告警内容：" + deviceAlarmlog.getNote());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops a late reply from reaching showClientData after unbind has nulled
        // the view fields.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_roofmore, R.id.tv_more, R.id.tv_system, R.id.tv_work, R.id.tv_net, R.id.tv_warnmore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_roofmore:
                // Until the dossier has loaded with an orderId, a tap on this link does nothing.
                if (clientData != null && clientData.getData() != null && clientData.getData().getOrderId() != null) {
                    Intent intent = new Intent(getActivity(), RoofdataActivity.class);
                    intent.putExtra("orderId", clientData.getData().getOrderId());
                    startActivity(intent);
                }

                break;
            case R.id.tv_more:
                break;
            case R.id.tv_system:
                if (clientData != null && clientData.getData() != null && clientData.getData().getOrderId() != null) {
                    Intent intent2 = new Intent(getActivity(), SystemdataActivity.class);
                    intent2.putExtra("orderId", clientData.getData().getOrderId());
                    startActivity(intent2);
                }

                break;
            case R.id.tv_work:
                // From state 0 the section is hidden, the arrow is set to arrow_hidden and the
                // state becomes 1. The next tap reverses both and returns the state to 0.
                if (workExpanded == 0) {
                    mLlAnz.setVisibility(View.GONE);
                    mTvWork.setImageResource(R.drawable.arrow_hidden);
                    workExpanded = 1;
                } else {
                    mLlAnz.setVisibility(View.VISIBLE);
                    mTvWork.setImageResource(R.drawable.arrow_show);
                    workExpanded = 0;
                }
                break;
            case R.id.tv_net:
                // Same toggle as tv_work, applied to the mLlNet section and its arrow.
                if (netExpanded == 0) {
                    mLlNet.setVisibility(View.GONE);
                    mTvNet.setImageResource(R.drawable.arrow_hidden);
                    netExpanded = 1;
                } else {
                    mLlNet.setVisibility(View.VISIBLE);
                    mTvNet.setImageResource(R.drawable.arrow_show);
                    netExpanded = 0;
                }
                break;
            case R.id.tv_warnmore:
                // Unlike the other links, this one does not wait for the load; it forwards plantNo
                // straight from the intent.
                Intent intent = new Intent(getActivity(), WarnDataActivity.class);
                intent.putExtra("plantNo",plantNo);
                startActivity(intent);
                break;
        }
    }


    /**
     * Filled in by the ButterKnife binding and set to null again by unbind, so these fields are
     * valid only between onCreateView and onDestroyView.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_roofmore)
    TextView mTvRoofmore;
    @BindView(R.id.tv_roofname)
    TextView mTvRoofname;
    @BindView(R.id.relation)
    TextView mRelation;
    @BindView(R.id.flowlayout)
    FlowLayout mFlow;
    @BindView(R.id.gv_image)
    GridViewForScrollView mGvImage;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.ll_systemhead)
    LinearLayout mLlSystemhead;
    @BindView(R.id.tv_system)
    TextView mTvSystem;
    @BindView(R.id.tv_work)
    ImageView mTvWork;
    @BindView(R.id.tv_okdate)
    TextView mTvOkdate;
    @BindView(R.id.tv_qa)
    TextView mTvQa;
    @BindView(R.id.ll_anz)
    LinearLayout mLlAnz;
    @BindView(R.id.tv_net)
    ImageView mTvNet;
    @BindView(R.id.tv_netdate)
    TextView mTvNetdate;
    @BindView(R.id.tv_nettype)
    TextView mTvNettype;
    @BindView(R.id.ll_net)
    LinearLayout mLlNet;
    @BindView(R.id.tv_warnmore)
    TextView mTvWarnmore;
    @BindView(R.id.textView4)
    TextView mTextView4;
    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.textView6)
    TextView mTextView6;
}
