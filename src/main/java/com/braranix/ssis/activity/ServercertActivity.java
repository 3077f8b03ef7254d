/*
 * Shows the user's progress through three provider certification steps (real-name, application
 * info, qualification) by fetching their audit statuses and switching each step's views between a
 * plain label, an in-review text, a failure text and a pass icon. loadAuditStatus posts the stored
 * token, keeps the parsed reply in authStatus and passes it to showAuditStatus, which also sets
 * the realNameDone and appInfoDone flags. onViewClicked reads those flags: the application-info
 * label opens its screen only once real-name has a known status, and the qualification label only
 * once application info has one. onRestart repeats the load so the screen reflects changes made in
 * the step screens it launched.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Fivestatus;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

public class ServercertActivity extends AppCompatActivity {

    /**
     * Each step has four views; the ...2 group is real-name, the ...1 group is application info
     * and the ...3 group is qualification, and showAuditStatus toggles their visibility and
     * styling.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv2_checking)
    TextView mTv2Checking;
    @BindView(R.id.tv2_fail)
    TextView mTv2Fail;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv1_checking)
    TextView mTv1Checking;
    @BindView(R.id.tv1_fail)
    TextView mTv1Fail;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv3_checking)
    TextView mTv3Checking;
    @BindView(R.id.tv3_fail)
    TextView mTv3Fail;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv4_checking)
    TextView mTv4Checking;
    @BindView(R.id.tv4_fail)
    TextView mTv4Fail;
    @BindView(R.id.iv4)
    ImageView mIv4;
    @BindView(R.id.tv_call)
    TextView mTvCall;

    /**
     * Last parsed successful reply; null until the first load succeeds, then replaced on each
     * later success.
     */
    private Fivestatus authStatus;
    /**
     * Set when real-name has any of the three known statuses, so a pending review already unlocks
     * the application-info step. These flags are only ever set to true in this class, so a later
     * reload never clears them.
     */
    private boolean realNameDone;
    private boolean appInfoDone;
    /**
     * Unlike the other two flags, this one is set only when qualification has passed.
     */
    private boolean qualificationDone;
    private boolean authenticated;
    private boolean submitted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servercert);
        // Binding must follow setContentView because the bound views come from that layout.
        ButterKnife.bind(this);

        //加载认证状态
        loadAuditStatus();
        //友盟统计
        MobclickAgent.onEvent(this, "Autherized");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a launched step screen restarts this activity, so the statuses are
        // fetched again.
        loadAuditStatus();
    }

    //加载服务商认证状态
    private void loadAuditStatus() {
        // "error" is the default returned when no token is stored and is treated as not logged in.
        String token = (String) SpUtils.get(ServercertActivity.this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(ServercertActivity.this, "请先去登录！");
            startActivity(new Intent(ServercertActivity.this, LoginActivity.class));
            // Finishing means that leaving the login screen does not return here without a token.
            finish();
            return;
        }
        OkGo.<String>post("https://api.example/ssis/authentication/getAuthenticationAuditStatus")
                .params("token", token)
                .execute(new ResponseCallback(ServercertActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a body containing the success text is parsed; any other reply
                        // leaves the previous display and flags unchanged.
                        if (response.body().contains("成功")) {
                            authStatus = JsonUtils.fromJson(response.body(), Fivestatus.class);
                            showAuditStatus();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(ServercertActivity.this, "请检查你的网络");
                    }
                });
    }

    //显示认证状态
    private void showAuditStatus() {
        Fivestatus.DataBean dataBean = authStatus.getData();
        //判断实名认证状态
        String realNameAuditStatus = dataBean.getRealNameAuditStatus();
        if (realNameAuditStatus != null) {
            //审核中
            if (realNameAuditStatus.equals("checking")) {
                mTvTwo.setVisibility(View.GONE);
                mIv2.setVisibility(View.GONE);
                mTv2Checking.setVisibility(View.VISIBLE);
                mTv2Fail.setVisibility(View.GONE);
                // An in-review status counts as done for gating the next step, just like pass and
                // notpass.
                realNameDone=true;
            } //通过
            else if (realNameAuditStatus.equals("pass")) {
                mTvTwo.setVisibility(View.GONE);
                mIv2.setVisibility(View.VISIBLE);
                mTv2Checking.setVisibility(View.GONE);
                mTv2Fail.setVisibility(View.GONE);
                realNameDone=true;
            } //未通过
            else if (realNameAuditStatus.equals("notpass")) {
                mTvTwo.setVisibility(View.GONE);
                mTv2Fail.setVisibility(View.VISIBLE);
                mIv2.setVisibility(View.GONE);
                mTv2Checking.setVisibility(View.GONE);
                realNameDone=true;
            }

        }


        //********应用信息
        String applicationInfoStatus = dataBean.getApplicationInfoStatus();
        if (applicationInfoStatus != null) {
            //审核中
            if (applicationInfoStatus.equals("checking")) {
                mTvOne.setVisibility(View.GONE);
                mTv1Checking.setVisibility(View.VISIBLE);
                mIv1.setVisibility(View.GONE);
                mTv1Fail.setVisibility(View.GONE);
                appInfoDone = true;
            } else if (applicationInfoStatus.equals("pass")) {
                mTvOne.setVisibility(View.GONE);
                mIv1.setVisibility(View.VISIBLE);
                mTv1Checking.setVisibility(View.GONE);
                mTv1Fail.setVisibility(View.GONE);
                appInfoDone = true;
            } else if (applicationInfoStatus.equals("notpass")) {
                mTvOne.setVisibility(View.GONE);
                mTv1Fail.setVisibility(View.VISIBLE);
                mTv1Checking.setVisibility(View.GONE);
                mIv1.setVisibility(View.GONE);
                appInfoDone = true;
            }else {
                if(realNameDone){
                    mTvOne.setBackgroundResource(R.drawable.shape_green_bg);
                    mTvOne.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }else {
            if(realNameDone) {
                mTvTwo.setBackgroundResource(R.drawable.shape_green_bg);
                mTvTwo.setTextColor(getResources().getColor(R.color.white));
            }
        }

        //资质认证
        String qualificationAuditStatus = dataBean.getQualificationAuditStatus();
        if (qualificationAuditStatus != null) {
            //审核中
            if (qualificationAuditStatus.equals("checking")) {
                mTvThree.setVisibility(View.GONE);
                mTv3Checking.setVisibility(View.VISIBLE);
                mIv3.setVisibility(View.GONE);
                mTv3Fail.setVisibility(View.GONE);
            } else if (qualificationAuditStatus.equals("pass")) {
                mTvThree.setVisibility(View.GONE);
                mIv3.setVisibility(View.VISIBLE);
                mTv3Checking.setVisibility(View.GONE);
                mTv3Fail.setVisibility(View.GONE);
                qualificationDone=true;
            } else if (qualificationAuditStatus.equals("notpass")) {
                mTvThree.setVisibility(View.GONE);
                mTv3Fail.setVisibility(View.VISIBLE);
                mTvThree.setVisibility(View.GONE);
                mTv3Checking.setVisibility(View.GONE);
            }else {
                // Same prompt rule as application info, but it depends on appInfoDone, so the
                // qualification label turns green only after application info has a known status.
                if(appInfoDone) {
                    mTvThree.setBackgroundResource(R.drawable.shape_green_bg);
                    mTvThree.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }else {
            // A missing qualification status is handled like an unrecognised one.
            if(appInfoDone) {
                mTvThree.setBackgroundResource(R.drawable.shape_green_bg);
                mTvThree.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

    @OnClick({R.id.iv_back, R.id.tv2_fail,R.id.tv1_fail,R.id.tv3_fail, R.id.tv_one,R.id.tv_three, R.id.tv_two, R.id.tv_call})
    public void onViewClicked(View view) {
        // The fail texts reopen the screen for their step without checking any flag, while tv_one
        // and tv_three check the previous step's flag first.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv1_fail:
                //1.应用信息
                startActivity(new Intent(ServercertActivity.this,ServerapplyActivity.class).putExtra("type", authStatus.getData().getApplyType()));
                break;
            case R.id.tv2_fail:
                //2.实名认证
                startActivity(new Intent(ServercertActivity.this,CertificationActivity.class));
                break;
            case R.id.tv3_fail:
                //3.资质认证
                startCertificationType();
                break;
            case R.id.tv_one:
                //1.应用信息
                if(realNameDone){
                    startActivity(new Intent(ServercertActivity.this,ServerapplyActivity.class).putExtra("type", authStatus.getData().getApplyType()));
                }
                break;
            case R.id.tv_two:
                //2.实名认证
                startActivity(new Intent(ServercertActivity.this,CertificationActivity.class));
                break;
            case R.id.tv_three:
                //3.资质认证
                if(appInfoDone) {
                    startCertificationType();
                }
                break;
            case R.id.tv_call:
                startActivity(new Intent(ServercertActivity.this,ContactusActivity.class));
                break;
        }
    }

    //启动认证类型页面
    private void startCertificationType() {
        // Same token check as loadAuditStatus, repeated because the token may have been cleared
        // since the screen loaded.
        String token = (String) SpUtils.get(ServercertActivity.this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(ServercertActivity.this, "请先去登录！");
            startActivity(new Intent(ServercertActivity.this, LoginActivity.class));
            finish();
            return;
        }
        //判断是个人还是企业认证类型，来跳转页面
        OkGo.<String>post("https://api.example/ssis/authentication/getAuthenticationType").params("token", token)
                .execute(new ResponseCallback(ServercertActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The personal text is checked first, so a body containing both words
                        // opens the personal screen; a body with neither opens nothing.
                        if (response.body().contains("个人")) {
                            startActivity(new Intent(ServercertActivity.this,  PersonaltechActivity.class));
                        }else if(response.body().contains("企业")){
                            startActivity(new Intent(ServercertActivity.this,  ComptechActivity.class));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(ServercertActivity.this, "请检查你的网络");
                    }
                });
    }

}
