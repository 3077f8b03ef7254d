/*
 * Shows one inverter's details: the name, picture and collector type come from the launching
 * Intent. When a type is present, it is posted with the saved token, and the reply fills in the
 * reading time plus per-input current and voltage values. onCreate reads the extras and calls
 * loadInverterInfo. Its success callback parses the body into the inverter field and then calls
 * showInverterInfo, which reads that field. So showInverterInfo runs only after a parse whose
 * result code is "1".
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

import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Inverter;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

public class InverterActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.u1)
    TextView mU1;
    @BindView(R.id.i1)
    TextView mI1;
    @BindView(R.id.u2)
    TextView mU2;
    @BindView(R.id.i2)
    TextView mI2;
    @BindView(R.id.u3)
    TextView mU3;
    @BindView(R.id.i3)
    TextView mI3;
    @BindView(R.id.u4)
    TextView mU4;
    @BindView(R.id.i4)
    TextView mI4;
    @BindView(R.id.uab)
    TextView mUab;
    @BindView(R.id.ia)
    TextView mIa;
    /**
     * Filled only by the network callback in loadInverterInfo and read afterwards by
     * showInverterInfo; stays null until a reply has been parsed.
     */
    private Inverter inverter;
    /**
     * Read from the "collectorType" extra and sent as the request parameter; when it is null no
     * request is made.
     */
    private String collectorType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverter);
        ButterKnife.bind(this);
        Intent inverterInfo = getIntent();
        String inverterName = inverterInfo.getStringExtra("inverterName");
        String ossUrl = inverterInfo.getStringExtra("ossUrl");
        collectorType = inverterInfo.getStringExtra("collectorType");
        // Each extra is applied only when present, so a missing one leaves that view with its
        // layout default.
        if(inverterName!=null){
            mTvName.setText(inverterName);
        }
        if(ossUrl!=null){
            GlideManager.with(this).load(ossUrl).placeholder(R.drawable.search_no).into(mIv);
        }
        // The server query depends on the collector type, so the type is shown and the load is
        // started only when the extra exists.
        if(collectorType!=null){
            mTvType.setText(collectorType);
            loadInverterInfo();
        }
    }

    /**
     * 加载逆变器数据
     */
    private void loadInverterInfo() {
        // SpUtils returns the default "error" when no token is saved, so that string acts as the
        // "not logged in" marker. In that case LoginActivity is opened instead of sending a
        // request, and this screen stays open underneath.
        String token = (String) SpUtils.get(this, "token", "error");
        if(token.equals("error")){
            ToastUtils.show(InverterActivity.this,"请先去登录！");
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }
        OkGo.<String>post("https://apiapp.example/ssis/pepole/customer/queryInverterInfo")
                .params("token", token)
                .params("collectorType", collectorType)
                .execute(new ResponseCallback(InverterActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is checked for the text of the result-code key before parsing.
                        // A body without it is treated as a server failure and only a toast is
                        // shown.
                        if (response.body().contains("resultCode")) {
                            inverter = JsonUtils.fromJson(response.body(), Inverter.class);
                            // A result code of "1" means success; any other code shows the
                            // server's own message as a toast.
                            if(inverter.getResultCode().equals("1")) {
                                showInverterInfo();
                            }else{
                                ToastUtils.show(InverterActivity.this,inverter.getResultMsg());
                            }
                        } else {
                            ToastUtils.show(InverterActivity.this, "服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(InverterActivity.this, "请检查你的网络");
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showInverterInfo() {
        // A null data block and a null inverter-info bean both lead to the same toast, and all
        // reading views keep their layout defaults.
        if(inverter.getData()==null){
            ToastUtils.show(this,"暂无数据！");
        }else {
            Inverter.DataBean.InverterInfoBean inverterInfo = inverter.getData().getInverterInfo();
            if(inverterInfo!=null) {
                String invTime = inverterInfo.getInvTime();
                if(invTime!=null){
                    mTvDate.setText(invTime);
                }
                // The pattern always prints one decimal place and at least one integer digit, e.g.
                // 12.345 becomes "12.3" and 7 becomes "7.0".
                DecimalFormat df = new DecimalFormat("######0.0");
                // Currents (Ipv1 to Ipv4 and Ia) go to the i-labelled views and voltages (Upv1 to
                // Upv4 and Uab) to the u-labelled views below.
                mI1.setText(df.format(inverterInfo.getIpv1()));
                mI2.setText(df.format(inverterInfo.getIpv2()));
                mI3.setText(df.format(inverterInfo.getIpv3()));
                mI4.setText(df.format(inverterInfo.getIpv4()));
                mIa.setText(df.format(inverterInfo.getIa()));

                mU1.setText(df.format(inverterInfo.getUpv1()));
                mU2.setText(df.format(inverterInfo.getUpv2()));
                mU3.setText(df.format(inverterInfo.getUpv3()));
                mU4.setText(df.format(inverterInfo.getUpv4()));
                mUab.setText(df.format(inverterInfo.getUab()));
            }else {
                ToastUtils.show(this, "暂无数据！");
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
