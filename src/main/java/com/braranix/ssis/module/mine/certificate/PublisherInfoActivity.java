/*
 * Displays brand publisher info. initView creates the presenter, shows a loading state and calls
 * loadData, and the presenter replies through showPublisherInfo or onError. The response supplies
 * a company name and a workspace image address. That address is loaded into the image view and is
 * also the only entry of a preview list opened when the image is tapped.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_domain.response.PublisherInfoResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.CertificateContract;
import com.braranix.ssis.presenter.CertificatePresenterImpl;

import java.util.ArrayList;

public class PublisherInfoActivity
		extends AbsActivity
		implements CertificateContract.PublisherView {
	private TextView companyNameText;
	private ImageView workspaceImage;
	private CertificateContract.Presenter presenter;

	@Override protected int getLayoutId() {
		return R.layout.activity_publisher_info;
	}

	@Override protected void initListener() {

	}

	@Override protected void loadData() {
		presenter.loadPublisherInfo();
	}

	@Override protected void initView(Bundle savedInstanceState) {
		setTitleText("品牌商信息");
		// Must come before loadData, which calls the presenter directly.
		presenter = new CertificatePresenterImpl(this, getLifecycleProvider(), this);
		companyNameText = (TextView) findView(R.id.tv_company_name);
		workspaceImage = (ImageView) findView(R.id.iv_company_working_space);
		showLoading();
		loadData();
	}

	@Override public void setPresenter(@NonNull CertificateContract.Presenter presenter) {
		this.basePresenter = presenter;
	}

	@Override public void onComplete() {

	}

	@Override public void showPublisherInfo(PublisherInfoResponse response) {
		showContent();
		companyNameText.setText(String.format("企业名称：%s", String.valueOf(response.getCompanyName())));
		// The same String.valueOf text is used here and in the preview list, so both refer to one
		// image.
		ImageLoader.load(this, String.valueOf(response.getWorkspaceImage()), workspaceImage);
		ArrayList<String> temp = new ArrayList<>();
		temp.add(String.valueOf(response.getWorkspaceImage()));
		// The click listener is attached only once data arrives, so taps before a response do
		// nothing. The preview opens at index 0 of the one-element list.
		workspaceImage.setOnClickListener(v -> Navigator.getInstance().toImagePreview(context, temp, 0));
	}

	@Override public void onError(Throwable e) {
		showError();
	}
}
