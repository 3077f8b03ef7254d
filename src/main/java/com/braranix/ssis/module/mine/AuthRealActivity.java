/*
 * Shows personal and company real-name verification status and decides what each entry does when
 * tapped. onReload shows loading, fetches the audit status, and either shows the error view or
 * passes the result to updateAuthStatus. That method writes one of "去认证", "审核中" or "已认证" into each
 * label. The click handlers read these labels back from the views, so the displayed text is the
 * only state they consult, and the strings must match in both places. onReload runs from initData
 * and again in onRestart, so the status refreshes after returning from an auth screen.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;

import com.coorchice.library.SuperTextView;
import com.braranix.model.AuditStatus;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;

import io.reactivex.functions.Consumer;

/**
 * 实名认证
 */
public class AuthRealActivity extends AbsActivity {

    private SuperTextView personalAuthText;//个人认证
    private SuperTextView companyAuthText;//企业认证

    @Override
    protected void onReload() {
        // The loading view stays until showContent in updateAuthStatus or showError in either
        // error callback.
        showLoading();
        addDisposable(ApiServiceProvider.getApiService().getAuditStatus()
                .compose(RxHelper.extractData(this, new ToastErrorCallback() {

                    // Both error overrides keep the base toast from super and then switch to the
                    // error view. Network failures and server error codes end the same way.
                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        showError();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showError();
                    }
                })).subscribe((Consumer<AuditStatus>) auditStatus ->
                        updateAuthStatus(auditStatus)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onReload();
    }

    /**
     * Worked cases: applyType null sets both labels to "去认证". applyType "个人" with status
     * "checking" sets personal to "审核中". Then type "企业" sets both to "已认证". Type "个人" sets
     * personal to "已认证" and company to "审核中" when the status is "checking", or to "去认证" for any
     * other non-null status. When no branch matches, a label keeps its previous text.
     */
    private void updateAuthStatus(AuditStatus auditStatus) {
        showContent();
        String realNameAuditStatus = auditStatus.realNameAuditStatus;
        String type = auditStatus.type;
        String applyType = auditStatus.applyType;
        //对应还未认证
        if (null == applyType) {
            personalAuthText.setText("去认证");
            companyAuthText.setText("去认证");
        } else if (applyType.equals("个人")) {
            if ("checking".equals(realNameAuditStatus)) {
                personalAuthText.setText("审核中");
                companyAuthText.setText("去认证");
            }
        }
        // This block runs after the applyType block and overrides it whenever type is "企业" or
        // "个人".
        if (null != type) {
            //如果是企业用户
            if ("企业".equals(type)) {
                personalAuthText.setText("已认证");
                companyAuthText.setText("已认证");
            } else if ("个人".equals(type)) {
                personalAuthText.setText("已认证");
                if (null != realNameAuditStatus) {
                    if ("checking".equals(realNameAuditStatus)) {
                        companyAuthText.setText("审核中");
                    } else {
                        companyAuthText.setText("去认证");
                    }
                }
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auth_real;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setBackTitle("实名认证");
        personalAuthText = (SuperTextView) findView(R.id.use_auth);
        companyAuthText = (SuperTextView) findView(R.id.company_auth);

        findView(R.id.use_layout).setOnClickListener(v -> {
            //用户个人认证
            openPersonalAuth();
        });

        findView(R.id.company_layout).setOnClickListener(v -> {
            //用户企业认证
            openCompanyAuth();
        });
        //获取实名认证状态
        onReload();
    }


    /**
     * 用户企业认证
     */
    private void openCompanyAuth() {
        // Personal status is checked first: company verification is refused unless the personal
        // label reads something other than "去认证" or "审核中". Only after that are the company states
        // checked.
        String userAuth = personalAuthText.getText().toString().trim();
        String companyAuth = companyAuthText.getText().toString().trim();

        // 个人认证未通过时不能进行企业认证
        if ("去认证".equals(userAuth) || "审核中".equals(userAuth)) {
            ToastUtils.show("个人认证通过后，才可以企业认证！");
        } else if ("已认证".equals(companyAuth)) {
            ToastUtils.show("您的企业认证已通过！");
        } else if ("审核中".equals(companyAuth)) {
            ToastUtils.show("您的申请正在审核中，请等待！");
        } else {
            PlatformRouteLoader.getRoute().toCompanyAuth(this);
        }
    }

    /**
     * 用户个人认证
     */
    private void openPersonalAuth() {
        // Only the three known labels act. Any other text, such as the layout's default before the
        // first load, does nothing on tap.
        String userAuth = personalAuthText.getText().toString().trim();

        if ("去认证".equals(userAuth)) {
            PlatformRouteLoader.getRoute().toPersonalAuth(this);
        } else if ("审核中".equals(userAuth)) {
            ToastUtils.show("您的申请正在审核中，请等待！");
        } else if ("已认证".equals(userAuth)) {
            ToastUtils.show("您的个人认证已通过！");
        }
    }
}
