/*
 * Shows a completed real-name authentication. After initView creates the presenter and requests
 * data, showRealNameInfo fills the name and ID-number labels, or onError shows the error state.
 * Pressing back closes this screen together with the two earlier certificate screens.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_domain.response.RealNameInfoResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.CertificateContract;
import com.braranix.ssis.presenter.CertificatePresenterImpl;

public class RealNameAuthenticationSuccessActivity extends AbsActivity implements
																					CertificateContract.RealNameView {
	private TextView realNameText;
	private TextView idCardText;

	private CertificateContract.Presenter presenter;

	@Override protected int getLayoutId() {
		return R.layout.activity_real_name_authentication_success;
	}

	@Override protected void initListener() {

	}

	@Override protected void loadData() {
		presenter.loadRealNameInfo();
	}

	@Override
	protected boolean onBackClicked() {
		// The two earlier certificate screens are finished along with this one, so back does not
		// land in the completed verification flow. super still supplies the return value.
		ActivityStack.finishActivities(
				RealNameAuthenticationSuccessActivity.class,
				PersonalCertificateActivity.class,
				PersonalCertificateVerifyActivity.class
			 );
		return super.onBackClicked();
	}

	@Override protected void initView(Bundle savedInstanceState) {
		setTitleText("实名认证");
		presenter = new CertificatePresenterImpl(this, getLifecycleProvider(), this);
		realNameText = (TextView) findView(R.id.tv_real_name);
		idCardText = (TextView) findView(R.id.tv_id_card);
		showLoading();
		loadData();
	}

	@Override public void setPresenter(@NonNull CertificateContract.Presenter presenter) {
		this.basePresenter = presenter;
	}

	@Override public void onComplete() {

	}

	@Override public void showRealNameInfo(RealNameInfoResponse response) {
		showContent();
		realNameText.setText(String.format("真实姓名：%s", String.valueOf(response.getRealName())));
		idCardText.setText(String.format("身份证号码：%s", String.valueOf(response.getIdCardNumber())));
	}

	@Override public void onError(Throwable e) {
		// No error state is drawn once the activity is finishing, for example after onBackClicked
		// closed it while the request was still pending.
		if (!isFinishing()) {
			showError();
		}
	}
}
