/*
 * Shows the service-provider certification flow as a set of step views whose state comes from the
 * server. loadAuditStatus posts the saved token to the audit-status endpoint, parses a successful
 * reply into auditStatus and calls updateStepViews. updateStepViews switches each step between its
 * plain text, checking text, fail text and icon, and sets realNameChecked and applicationChecked.
 * onViewClicked later reads those two flags to decide whether tapping a step's text opens that
 * step's screen. The technical step goes through loadAuthenticationType, which picks the personal
 * or company upload screen from a second server reply.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.api.ApiCallback;
import com.braranix.ssis.api.ApiConfig;
import com.braranix.ssis.bean.FiveStatus;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：服务商认证，显示不同状态
 */

public class ServerCertificateActivity extends AbsActivity{

    ImageView backIcon;

    //step1是服务商申请
    TextView step1Text;
    TextView step1CheckingText;
    TextView step1FailText;
    ImageView step1Icon;

    //step2是实名认证
    TextView step2Text;
    TextView step2CheckingText;
    TextView step2FailText;
    ImageView step2Icon;

    //step3是技术认证
    TextView step3Text;
    TextView step3CheckingText;
    TextView step3FailText;
    ImageView step3Icon;

    TextView step4Text;
    TextView step4CheckingText;
    TextView step4FailText;
    ImageView step4Icon;

    TextView callText;

    /**
     * Set true by updateStepViews when the real-name status is checking, pass or notpass, and
     * never cleared afterwards; it decides whether the application step is highlighted and whether
     * tv_one opens ServerApplyActivity.
     */
    private boolean realNameChecked;
    /**
     * Set true when the application status is checking, pass or notpass, and never cleared; it
     * decides whether the technical step is highlighted and whether tv_three starts
     * loadAuthenticationType.
     */
    private boolean applicationChecked;
    private boolean qualificationPassed = false;

    private boolean spareFlag;
    private boolean reservedFlag;
    /**
     * Latest parsed audit reply; updateStepViews reads its data without a null check, so it must
     * run only after a successful parse.
     */
    private FiveStatus auditStatus;


    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servercert;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Each step N has four views from the layout: the plain text tv_N, the tvN_checking text,
        // the tvN_fail text and the ivN icon. updateStepViews shows one of them at a time.
        backIcon = (ImageView) findView(R.id.iv_back);
        step2Text = (TextView) findView(R.id.tv_two);
        step2CheckingText = (TextView) findView(R.id.tv2_checking);
        step2FailText = (TextView) findView(R.id.tv2_fail);
        step2Icon = (ImageView) findView(R.id.iv2);
        step1Text = (TextView) findView(R.id.tv_one);
        step1CheckingText = (TextView) findView(R.id.tv1_checking);
        step1FailText = (TextView) findView(R.id.tv1_fail);
        step1Icon = (ImageView) findView(R.id.iv1);
        step3Text = (TextView) findView(R.id.tv_three);
        step3CheckingText = (TextView) findView(R.id.tv3_checking);
        step3FailText = (TextView) findView(R.id.tv3_fail);
        step3Icon = (ImageView) findView(R.id.iv3);
        step4Text = (TextView) findView(R.id.tv_four);
        step4CheckingText = (TextView) findView(R.id.tv4_checking);
        step4FailText = (TextView) findView(R.id.tv4_fail);
        step4Icon = (ImageView) findView(R.id.iv4);

        callText = (TextView) findView(R.id.tv_call);

        // Every listener routes to onViewClicked, which dispatches on view id; the step 4 views
        // and the checking texts get no listener.
        backIcon.setOnClickListener(this::onViewClicked);
        step1Text.setOnClickListener(this::onViewClicked);
        step2Text.setOnClickListener(this::onViewClicked);
        step3Text.setOnClickListener(this::onViewClicked);
        callText.setOnClickListener(this::onViewClicked);
        step1FailText.setOnClickListener(this::onViewClicked);
        step2FailText.setOnClickListener(this::onViewClicked);
        step3FailText.setOnClickListener(this::onViewClicked);

        //友盟统计页面
        MobclickAgent.onEvent(this, "Autherized");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the audit status whenever the stopped activity comes back to the front, for
        // example after returning from ServerApplyActivity or CertificationActivity. This way the
        // steps show what was just submitted.
        loadAuditStatus();
    }

    private void loadAuditStatus(){
        //获取五项的审核状态，动态更新本页面的四个流程图（线）
        //这一页的数据是动态的，每次返回，都应该重新获取数据
        //检测登陆状态
        String token = (String) SpUtils.get(this, "token", "error");
        // "error" is the default SpUtils returns when no token is stored, so it serves as the
        // logged-out marker. The user is sent to LoginActivity and this screen closes before any
        // request is made.
        if(token.equals("error")){
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        OkGo.<String>post(ApiConfig.baseUrl + "/authentication/getAuthenticationAuditStatus")
                .params("token", token)
                .execute(new ApiCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is found by searching the raw body for the text 成功. Any other
                        // reply leaves the views and flags unchanged.
                        if(response.body().contains("成功")){
                            auditStatus = JsonUtils.fromJson(response.body(), FiveStatus.class);
                            updateStepViews();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(ServerCertificateActivity.this, "请检查你的网络");
                    }
                });
    }

    /**
     * Example trace: real name "pass", application null and qualification null. The step 2 icon is
     * shown and realNameChecked becomes true. The null application status then highlights
     * step2Text green. Because applicationChecked is still false, step 3 is left untouched.
     */
    private void updateStepViews(){
        /*
        checking：审核中
        notpass：审核失败
        pass：审核成功
         */

        FiveStatus.DataBean data = auditStatus.getData();

        String realNameStatus = data.getRealNameAuditStatus();
        if(null != realNameStatus){
            // The statuses are compared case-sensitively. Any other non-null value changes no step
            // 2 view and leaves realNameChecked as it was.
            if(realNameStatus.equals("checking")){
                step2Text.setVisibility(View.GONE);
                step2Icon.setVisibility(View.GONE);
                step2CheckingText.setVisibility(View.VISIBLE);
                step2FailText.setVisibility(View.GONE);
                realNameChecked = true;

            }else if(realNameStatus.equals("pass")){
                step2Text.setVisibility(View.GONE);
                step2Icon.setVisibility(View.VISIBLE);
                step2CheckingText.setVisibility(View.GONE);
                step2FailText.setVisibility(View.GONE);
                realNameChecked = true;

            }else if(realNameStatus.equals("notpass")){
                step2Text.setVisibility(View.GONE);
                step2FailText.setVisibility(View.VISIBLE);
                step2Icon.setVisibility(View.GONE);
                step2CheckingText.setVisibility(View.GONE);
                realNameChecked = true;
            }
        }

        String applicationStatus = data.getApplicationInfoStatus();

        if(null != applicationStatus){
            if(applicationStatus.equals("checking")){
                step1Text.setVisibility(View.GONE);
                step1CheckingText.setVisibility(View.VISIBLE);
                step1Icon.setVisibility(View.GONE);
                step1FailText.setVisibility(View.GONE);
                applicationChecked = true;
            }else if(applicationStatus.equals("pass")){
                step1Text.setVisibility(View.GONE);
                step1Icon.setVisibility(View.VISIBLE);
                step1CheckingText.setVisibility(View.GONE);
                step1FailText.setVisibility(View.GONE);
                applicationChecked = true;
            }else if(applicationStatus.equals("notpass")){
                step1Text.setVisibility(View.GONE);
                step1FailText.setVisibility(View.VISIBLE);
                step1CheckingText.setVisibility(View.GONE);
                step1Icon.setVisibility(View.GONE);
                applicationChecked = true;
            }else{
                if(realNameChecked){
                    step1Text.setBackgroundResource(R.drawable.shape_green_bg);
                    step1Text.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }else{
            // No application status at all: the real-name step text is highlighted instead when
            // realNameChecked is set.
            if(realNameChecked){
                step2Text.setBackgroundResource(R.drawable.shape_green_bg);
                step2Text.setTextColor(getResources().getColor(R.color.white));
            }
        }

        String qStatus = data.getQualificationAuditStatus();
        if(null != qStatus){
            // The technical step never sets applicationChecked or realNameChecked. Only its pass
            // branch sets qualificationPassed.
            if(qStatus.equals("checking")){
                step3Text.setVisibility(View.GONE);
                step3CheckingText.setVisibility(View.VISIBLE);
                step3Icon.setVisibility(View.GONE);
                step3FailText.setVisibility(View.GONE);
            }else if(qStatus.equals("pass")){
                step3Text.setVisibility(View.GONE);
                step3Icon.setVisibility(View.VISIBLE);
                step3CheckingText.setVisibility(View.GONE);
                step3FailText.setVisibility(View.GONE);
                qualificationPassed = true;
            }else if(qStatus.equals("notpass")){
                step3Text.setVisibility(View.GONE);
                step3FailText.setVisibility(View.VISIBLE);
                step3Text.setVisibility(View.GONE);
                step3CheckingText.setVisibility(View.GONE);
            }else{
                // Unknown or missing qualification status: the step 3 text is highlighted only if
                // the application step has been reached.
                if(applicationChecked){
                    step3Text.setBackgroundResource(R.drawable.shape_green_bg);
                    step3Text.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }else{
            if(applicationChecked){
                step3Text.setBackgroundResource(R.drawable.shape_green_bg);
                step3Text.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Fail texts reopen their step's screen without checking any flag.
            case R.id.tv1_fail:
                //啊呔，重做第一项
                startActivity(new Intent(this, ServerApplyActivity.class));
                break;
            case R.id.tv2_fail:
                //重做第二项
                startActivity(new Intent(this, CertificationActivity.class));
                break;
            case R.id.tv3_fail:
                //重做第三项

                loadAuthenticationType();

                break;
            case R.id.tv_one:
                //跳过第一项 ，去填申请
                if(realNameChecked){
                    startActivity(new Intent(this, ServerApplyActivity.class));
                }
                break;
            case R.id.tv_two:
                //跳过第二项，去登记认证
                startActivity(new Intent(this, CertificationActivity.class));
                break;
            case R.id.tv_three://去上传技术证书
                // The technical step needs applicationChecked. It opens no screen directly but
                // first asks the server for the account type.
                if(applicationChecked){
                    loadAuthenticationType();
                }
                break;
        }
    }


    /**
     * Repeats the token check from loadAuditStatus, then posts to the authentication-type
     * endpoint. The body is searched for 个人 before 企业, so a reply containing both opens
     * PersonalTechActivity, and one containing neither opens nothing.
     */
    private void loadAuthenticationType(){
        String token = (String) SpUtils.get(this, "token", "error");
        if(token.equals("error")){
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        OkGo.<String>post(ApiConfig.baseUrl + "/authentication/getAuthenticationType")
                .params("token", token)
                .execute(new ApiCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        if(response.body().contains("个人")){
                            startActivity(new Intent(ServerCertificateActivity.this, PersonalTechActivity.class));
                        }else if(response.body().contains("企业")){
                            startActivity(new Intent(ServerCertificateActivity.this, CompTechActivity.class));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast; no screen is opened and the flags
                        // are unchanged.
                        ToastUtils.show(ServerCertificateActivity.this, "请检查你的网络");
                    }
                });
    }
}
