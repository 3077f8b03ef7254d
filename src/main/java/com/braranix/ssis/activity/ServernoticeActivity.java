/*
 * Shows the provider application notice, with a tappable agreement link and a next button whose
 * target depends on the user's audit status. onReload fetches that status in the background into
 * authInfo, and nextStep reads the field when the button is pressed, so a tap before the fetch
 * finishes, or after it fails, only shows a retry toast. Based on the qualification status and the
 * recorded identity type, nextStep stops with a message, sends the user to real-name
 * authentication, or opens the provider application.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.SpanBuilder;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.model.AuditStatus;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;

public class ServernoticeActivity extends AbsActivity {

    private AuditStatus authInfo;

    @Override
    protected void onReload() {
        // Failures go to the ToastErrorCallback and leave authInfo as it was; only extracted data
        // reaches setAuthInfo.
        addDisposable(ApiServiceProvider.getApiService().getAuditStatus()
                .compose(RxHelper.extractData(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                })).subscribe(this::setAuthInfo));
    }

    private void setAuthInfo(AuditStatus authInfo) {
        this.authInfo = authInfo;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_servernotice;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("服务商申请须知");
        TextView tvAgreement = (TextView) findView(R.id.agreement);

        SpannableStringBuilder textProtocol = SpanBuilder.begin("3.认证示例平台用户需遵从同意")
                .append("《服务商认证服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebUtilProvider.getWebRouter().openUrl(ServernoticeActivity.this, "https://web.example/service/agreement/index.html");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The default paint is applied first, then the link is recoloured and its
                        // underline removed.
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(ServernoticeActivity.this,R.color.blue_3B75AB));
                        ds.setUnderlineText(false);
                    }
                }).create();
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(textProtocol);

        findView(R.id.bt_next).setOnClickListener(v->{
            nextStep();
        });

        // The fetch starts only after the button listener is set, and nextStep handles a tap that
        // arrives before the result.
        onReload();
    }

    //根据认证状态决定下一步
    private void nextStep() {
        if (null == authInfo) {
            ToastUtils.show("网络异常，请稍后再试！");
            return;
        }

        String qualificationAuditStatus = authInfo.qualificationAuditStatus;
        // A notpass or any other status falls through, so a rejected applicant can apply again.
        if (qualificationAuditStatus != null) {
            if ("pass".equals(qualificationAuditStatus)) {
                ToastUtils.show("您已是服务商！");
                return;
            } else if ("checking".equals(qualificationAuditStatus)) {
                ToastUtils.show("您的服务商申请正在审核中！");
                return;
            }
        }

        String type = authInfo.type;
        // No identity type recorded means real-name authentication was never done, so the user
        // goes straight there without a prompt.
        if (type == null) {
            PlatformRouteLoader.getRoute().toRealNameAuth(this);
        } else if ("个人".equals(type) || "企业".equals(type)) {
            PlatformRouteLoader.getRoute().openServerApply(this, authInfo.applyType);
            // The notice is closed once the application opens, so going back from the application
            // skips it.
            finish();
        } else {
            // Any other type value asks for confirmation before opening real-name authentication;
            // cancelling does nothing.
            DialogHelper.showConfirm(this, "请先完成实名认证",
                    "",
                    "取消",
                    null,
                    "确定",
                    () -> PlatformRouteLoader.getRoute().toRealNameAuth(ServernoticeActivity.this));
        }
    }
}
