/*
 * Shows a personal service provider's profile. initView builds the views and presenter, shows a
 * loading state and asks the presenter for data. The presenter answers through showServerInfo or
 * onError, and showServerInfo fills three labels and the certificate list. Tapping a certificate
 * opens an image preview of the whole list, starting at the tapped position, and a separate label
 * leads to the company application screen.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.RecyclerViewUtils;
import com.braranix.library_domain.response.PersonalServerInfoResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.mine.SkillCertificateAdapter;
import com.braranix.ssis.contract.PersonalServerInfoContract;
import com.braranix.ssis.presenter.PersonalServerInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class PersonalServerInfoActivity extends AbsActivity implements PersonalServerInfoContract.ServerInfoView {
	private TextView qualificationTypeText;
	private TextView serverAreaText;
	private TextView serverTypeText;
	private TextView applyCompanyText;
	private SkillCertificateAdapter skillAdapter;
	
	private PersonalServerInfoContract.Presenter presenter;

	@Override protected int getLayoutId() {
		return R.layout.activity_personal_server_info;
	}

	@Override
	protected void loadData() {
		presenter.loadServerInfo();
	}

	@Override
	protected void initListener() {
		applyCompanyText.setOnClickListener(v -> Navigator.getInstance().toCompanyServerApply(this));
		// The position is checked against the item count, then the adapter's own data list, cast
		// to ArrayList, is handed to the preview with that position as the start index.
		skillAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
			if (adapter instanceof SkillCertificateAdapter && position < adapter.getItemCount()) {
				try {
					Navigator.getInstance().toImagePreview(context, (ArrayList<String>) skillAdapter.getData(), position);
				} catch (Exception e) {
					// a failed preview is ignored
				}
			}
		});
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleText("服务商信息");
		// Created before loadData runs at the end of initView, because loadData needs it.
		presenter = new PersonalServerInfoPresenterImpl(this, getLifecycleProvider(), this);

		qualificationTypeText = (TextView) findView(R.id.tv_qualification_type_personal);
		serverAreaText = (TextView) findView(R.id.tv_server_area_personal);
		serverTypeText = (TextView) findView(R.id.tv_server_type_personal);
		applyCompanyText = (TextView) findView(R.id.tv_apply_company_server);

		RecyclerView skillRecyclerView = (RecyclerView) findView(R.id.rv_my_major_skill_certificate);
		skillRecyclerView.setLayoutManager(RecyclerViewUtils.createLayoutManager(context));
		skillAdapter = new SkillCertificateAdapter();
		skillRecyclerView.setAdapter(skillAdapter);

		// This loading state is replaced by showContent in showServerInfo or by showError in
		// onError.
		showLoading();
		loadData();
	}

	@Override public void showServerInfo(PersonalServerInfoResponse response) {
		showContent();
		// String.valueOf turns each field, null included, into text without throwing.
		qualificationTypeText.setText(String.format("资质类型：%s", String.valueOf(response.getQualificationType())));
		serverAreaText.setText(String.format("服务区域：%s", String.valueOf(response.getServerArea())));
		serverTypeText.setText(String.format("服务类型：%s", String.valueOf(response.getServerType())));
		// A null or empty certificate list becomes a one-element list holding an empty string, so
		// the adapter always gets one entry. Otherwise the response's list is appended as is.
		if (response.getCertificates() == null || response.getCertificates().size() == 0) {
			List<String> firstOne = new ArrayList<>();
			firstOne.add("");
			skillAdapter.addData(firstOne);
		} else {
			skillAdapter.addData(response.getCertificates());
		}
	}

	@Override public void onComplete() {

	}

	@Override public void setPresenter(@NonNull PersonalServerInfoContract.Presenter presenter) {
		this.basePresenter = presenter;
	}

	@Override public void onError(Throwable throwable) {
		showError();
	}
}
