/*
 * Shows the name and ID number carried in the "realNameAuthenticationVerify" extra and, on submit,
 * asks the presenter to verify them. On success it posts an event, routes by applyType to the
 * publish application, the server application or a default page, and closes both personal
 * certificate screens. When the extra is missing it shows the error page instead of the content.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.event.EventManager;
import com.braranix.library_base.util.ActivityUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_domain.response.PersonalRealNameInfo;
import com.braranix.library_domain.response.RealNameVerifyResult;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.CertificateContract;
import com.braranix.ssis.presenter.CertificatePresenterImpl;

public class PersonalCertificateVerifyActivity extends AbsActivity implements CertificateContract.RealNameVerifyView {

    /**
     * 验证的信息
     */
    private PersonalRealNameInfo realNameInfo;
    private ItemChooseView realNameView;
    private ItemChooseView idCardView;
    private TextView submitView;

    private CertificateContract.CertificatePresenter presenter;
    private String applyType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_certificate_verify;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // getParcelableExtra yields null when the extra is absent, which initView turns into the
        // error page.
        realNameInfo = getIntent().getParcelableExtra("realNameAuthenticationVerify");
        applyType = getIntent().getStringExtra("applyType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitle("实名认证");
        presenter = new CertificatePresenterImpl(this, getLifecycleProvider(), this);
        realNameView = (ItemChooseView) findView(R.id.tv_real_name_verify);
        idCardView = (ItemChooseView) findView(R.id.tv_id_card_verify);
        submitView = (TextView) findView(R.id.tv_submit_verify);
        if (realNameInfo == null) {
            showErrorPage();
        } else {
            showContentPage();
            // String.valueOf shows "null" for a missing name or card number instead of throwing.
            realNameView.setContent(String.valueOf(realNameInfo.getName()));
            idCardView.setContent(String.valueOf(realNameInfo.getCardId()));
        }
    }

    @Override
    protected void initListener() {
        // The button stays disabled and the loading dialog visible until onError or onComplete,
        // which prevents repeated verification requests.
        submitView.setOnClickListener(v -> {
            submitView.setEnabled(false);
            showLoadingDialog();
            presenter.verifyRealName(realNameInfo);
        });
    }

    @Override
    public void onRealNameVerified(RealNameVerifyResult realNameVerifyResult) {
        // The event goes out before routing, so it is posted whichever branch below runs.
        EventManager.getInstance().post(257, 257);
        // A missing applyType is mapped to "" so it reaches the default page, because a switch on
        // a null String throws NullPointerException.
        switch (applyType == null ? "" : applyType) {
            // Both application types show a success toast before navigating. The default branch
            // navigates without one.
            case "applyPublish":
                ToastUtils.show("实名认证成功");
                Navigator.getInstance().toApplyPublish(this);
                break;
            case "applyServer":
                ToastUtils.show("实名认证成功");
                Navigator.getInstance().toApplyServer(this, 257);
                break;
            default:
                Navigator.getInstance().toDefaultPage(this);
                break;
        }
        // Closes the upload screen and this one, so going back from the next page does not return
        // into the certification flow.
        ActivityUtils.finishActivities(PersonalCertificateActivity.class, PersonalCertificateVerifyActivity.class);
    }

    @Override
    public void setPresenter(@NonNull CertificateContract.CertificatePresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        // The isFinishing check skips UI work once the screen is closing.
        if (!isFinishing()) {
            hideLoadingDialog();
            submitView.setEnabled(true);
        }
    }

    @Override
    public void onComplete() {
        if (!isFinishing()) {
            submitView.setEnabled(true);
            hideLoadingDialog();
        }
    }
}
