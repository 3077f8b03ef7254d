/*
 * Shows the details of one order's station record. onCreate binds the views, reads orderId from
 * the launching intent and calls loadSystemData. That method checks for a stored token and posts
 * token and orderId to the server. On a successful reply it parses the body into systemData and
 * calls showSystemData, which fills the text views and two image grids. With no stored token, the
 * screen opens LoginActivity and closes itself instead. Missing sections or values in the reply
 * leave the matching views with their layout text.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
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
import com.braranix.ssis.bean.Image;
import com.braranix.ssis.bean.SystemData;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.List;

public class SystemdataActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_capacity)
    TextView mTvCapacity;
    @BindView(R.id.tv_parts)
    TextView mTvParts;
    @BindView(R.id.tv_nibianqi)
    TextView mTvNibianqi;
    @BindView(R.id.tv_peidiangui)
    TextView mTvPeidiangui;
    @BindView(R.id.tv_long)
    TextView mTvLong;
    @BindView(R.id.tv_caijiqi)
    TextView mTvCaijiqi;
    @BindView(R.id.tv_cjq)
    TextView mTvCjq;
    @BindView(R.id.tv_wlk)
    TextView mTvWlk;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_comp)
    TextView mTvComp;
    @BindView(R.id.tv_xz)
    TextView mTvXz;
    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.tv_top)
    TextView mTvTop;
    @BindView(R.id.tv_qx)
    TextView mTvQx;
    @BindView(R.id.gv_image)
    GridViewForScrollView mGvImage;
    @BindView(R.id.gv_image2)
    GridViewForScrollView mGvImage2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Login token read from SpUtils in loadSystemData. It holds the default "error" when nothing
     * is stored.
     */
    private String token;
    /**
     * Order key taken from the intent extra "orderId"; it is null when the extra is absent.
     */
    private String orderId;
    /**
     * Parsed reply, set in onSuccess before showSystemData reads it.
     */
    private SystemData systemData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        // Binding must come before loadSystemData, because the reply handler writes into the bound
        // views.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        loadSystemData();
    }

    private void loadSystemData() {
        // The default "error" doubles as the not-logged-in marker, so a token stored as the
        // literal text "error" is also treated as missing.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            // finish followed by return ends this screen before any request is sent.
            finish();
            return;
        }
        OkGo.<String>post("https://apiapp.example/ssis/powerStation/getPowerStationInfo").params("token", token)
                .params("orderId", orderId)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Only bodies containing the text resultMsg are parsed. Any other
                        // successful body is ignored with no message, leaving the screen unfilled.
                        if (response.body().contains("resultMsg")) {
                            systemData = JsonUtils.fromJson(response.body(), SystemData.class);
                            // A result code of "1" counts as success. Any other code shows the
                            // server's resultMsg as a toast.
                            if (systemData.getResultCode().equals("1")) {
                                showSystemData();
                            } else {
                                ToastUtils.show(systemData.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs the ResponseCallback handling first, then adds a network-check
                        // toast.
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });

    }

    private void showSystemData() {
        // Each section of the reply is checked for null on its own, so a missing section skips
        // only its rows. Text views whose value is null keep their layout text.
        SystemData.DataBean data = systemData.getData();
        if (data != null) {
            SystemData.DataBean.SerPowerStationMapBean serPowerStationMap = data.getSerPowerStationMap();
            if (serPowerStationMap != null) {
                // The pattern prints at least one integer digit and exactly two decimals. For
                // example, a capacity of 5.5 shows as 5.50, and 0.4 shows as 0.40.
                DecimalFormat decimalFormat=new DecimalFormat("######0.00");
                mTvCapacity.setText("装机容量：" + decimalFormat.format(serPowerStationMap.getCapacity()) + "kW");
                String gridtime = serPowerStationMap.getGridtime();
                if (gridtime != null) {
                    mTvDate.setText("并网日期：" + gridtime);
                }
                String gridtype = serPowerStationMap.getGridtype();
                if (gridtype != null) {
                    mTvType.setText("并网类型：" + gridtype);
                }
                String plantunit = serPowerStationMap.getPlantunit();
                if (plantunit != null) {
                    mTvCjq.setText(plantunit);
                }
                String simcardno = serPowerStationMap.getSimcardno();
                if (simcardno != null) {
                    mTvWlk.setText(simcardno);
                }
            }
            SystemData.DataBean.PowerStationPartsInfoMapBean powerStationPartsInfoMap = data.getPowerStationPartsInfoMap();
            if (powerStationPartsInfoMap != null) {
                String bingwangpeidiangui = powerStationPartsInfoMap.getBingwangpeidiangui();
                if (bingwangpeidiangui != null) {
                    mTvPeidiangui.setText(bingwangpeidiangui);
                }
                String caijiqi = powerStationPartsInfoMap.getCaijiqi();
                if (caijiqi != null) {
                    mTvCaijiqi.setText(caijiqi);
                }
                String guangfuzujian = powerStationPartsInfoMap.getGuangfuzujian();
                if (guangfuzujian != null) {
                    mTvParts.setText("组   件：" + guangfuzujian);
                }
                String nibianqi = powerStationPartsInfoMap.getNibianqi();
                if (nibianqi != null) {
                    mTvNibianqi.setText(nibianqi);
                }
                String qaTime = powerStationPartsInfoMap.qaTime;
                if (qaTime != null) {
                    mTvLong.setText("质保期：" + qaTime);
                }

            }
            SystemData.DataBean.ProductInsuranceBean productInsurance = data.getProductInsurance();
            if (productInsurance != null) {
                String insureCompany = productInsurance.getInsureCompany();
                if (insureCompany != null) {
                    mTvComp.setText("投保公司：" + insureCompany);
                }
                // The amount is concatenated as is, so the text shows whatever string form
                // getInsuredMoney returns.
                mTvTop.setText("保障额度：" + productInsurance.getInsuredMoney() + "元");
                String insureProject = productInsurance.getInsureProject();
                if (insureProject != null) {
                    mTvProject.setText("保险项目：" + insureProject);
                }
                String kindOfInsurance = productInsurance.getKindOfInsurance();
                if (kindOfInsurance != null) {
                    mTvXz.setText("险种名称：" + kindOfInsurance);
                }
                String creatTime = productInsurance.getCreatTime();
                String insuredEndTime = productInsurance.getInsuredEndTime();
                if (creatTime != null && insuredEndTime != null) {
                    // Both times must be longer than 10 characters, and the first 10 of each are
                    // joined with "~". A 19-character value contributes its first 10. A value of
                    // exactly 10 characters fails the check, and the row is left unset.
                    if (creatTime.length() > 10 && insuredEndTime.length() > 10) {
                        mTvQx.setText("承包期限：" + creatTime.substring(0, 10) + "~" +
                                insuredEndTime.substring(0, 10));
                    }

                }
            }
            List<Image> installGridImages = data.getInstallGridImages();
            // An adapter is set only for a non-empty list; an empty or missing list leaves the
            // grid without one.
            if (installGridImages != null && installGridImages.size() > 0) {
                mGvImage.setAdapter(new ImageThumbnailAdapter(this, installGridImages));
            }
            // Guards against getPowerStationImages returning null before taking its
            // POWER_STATION_1001 list.
            List<Image> power_station_1001 = data.getPowerStationImages() == null ? null
                    : data.getPowerStationImages().getPOWER_STATION_1001();
            if (power_station_1001 != null && power_station_1001.size() > 0) {
                mGvImage2.setAdapter(new ImageThumbnailAdapter(this, power_station_1001));
            }
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
