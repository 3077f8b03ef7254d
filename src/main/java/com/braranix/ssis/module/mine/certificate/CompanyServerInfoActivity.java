/*
 * Read-only page showing a company service provider's qualification type, service area, service
 * type, and two image lists: company qualification certificates and employee skill certificates.
 * initView builds the views and adapters, shows the loading page and starts loadData, which asks
 * the presenter for the data. The presenter answers with onCompanyServerInfoLoaded, which switches
 * to the content page and fills the views, or with onError, which shows the error page. Tapping an
 * employee skill certificate opens a preview of that whole list at the tapped position.
 */
package com.braranix.ssis.module.mine.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.LayoutUtils;
import com.braranix.library_domain.response.CompanyServerInfo;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.certificate.SkillCertificateAdapter;
import com.braranix.ssis.contract.PersonalServerInfoContract;
import com.braranix.ssis.presenter.PersonalServerInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CompanyServerInfoActivity extends AbsActivity implements PersonalServerInfoContract.PersonalServerInfoView {

    private TextView qualificationTypeView;
    private TextView serverAreaView;
    private TextView serverTypeView;
    private RecyclerView qualificationListView;
    private SkillCertificateAdapter qualificationAdapter;
    private RecyclerView employeeSkillListView;
    private SkillCertificateAdapter employeeSkillAdapter;
    private PersonalServerInfoContract.PersonalServerInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_server_info;
    }

    @Override
    protected void loadData() {
        // The result arrives asynchronously through onCompanyServerInfoLoaded or onError.
        presenter.loadCompanyServerInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitle("服务商信息");
        presenter = new PersonalServerInfoPresenterImpl(this, getLifecycleProvider(), this);
        qualificationTypeView = (TextView) findView(R.id.tv_qualification_type_company);
        serverAreaView = (TextView) findView(R.id.tv_server_area_company);
        serverTypeView = (TextView) findView(R.id.tv_server_type_company);
        qualificationListView = (RecyclerView) findView(R.id.rv_company_qualification_certificate);
        qualificationListView.setLayoutManager(LayoutUtils.createLayoutManager(context));
        qualificationAdapter = new SkillCertificateAdapter();
        qualificationListView.setAdapter(qualificationAdapter);
        employeeSkillListView = (RecyclerView) findView(R.id.rv_employee_major_skill_certificate);
        employeeSkillListView.setLayoutManager(LayoutUtils.createLayoutManager(context));
        employeeSkillAdapter = new SkillCertificateAdapter();
        employeeSkillListView.setAdapter(employeeSkillAdapter);
        // The loading page is shown before the request, so it is visible until one of the
        // callbacks swaps it out.
        showLoadingPage();
        loadData();
    }

    @Override
    protected void initListener() {
        // Only the employee skill list gets a click listener.
        employeeSkillAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // The bounds check guards against a position that is out of range for the adapter's
            // current items.
            if (adapter instanceof SkillCertificateAdapter && position < adapter.getItemCount()) {
                try {
                    // Passes the adapter's data as a raw ArrayList with the tapped index as the
                    // start. Any exception from the cast or from navigation is swallowed, so a
                    // failed tap simply does nothing.
                    Navigator.getInstance().previewImages(context, (ArrayList) employeeSkillAdapter.getData(), position);
                } catch (Exception ignore) {
                }
            }
        });
    }

    @Override
    public void setPresenter(@NonNull PersonalServerInfoContract.PersonalServerInfoPresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        showErrorPage();
    }

    @Override
    public void onCompanyServerInfoLoaded(CompanyServerInfo companyServerInfo) {
        showContentPage();
        // String.valueOf turns a null field into the text "null" instead of throwing.
        qualificationTypeView.setText(String.format("资质类型：%s", String.valueOf(companyServerInfo.getQualificationType())));
        serverAreaView.setText(String.format("服务区域：%s", String.valueOf(companyServerInfo.getServerArea())));
        serverTypeView.setText(String.format("服务类型：%s", String.valueOf(companyServerInfo.getServerType())));
        //企业资质证书
        if (companyServerInfo.getQualificationCertificates() != null && companyServerInfo.getQualificationCertificates().size() != 0) {
            // addData appends to whatever the adapter already holds.
            qualificationAdapter.addData(companyServerInfo.getQualificationCertificates());
        } else {
            List<String> test = new ArrayList<>();
            test.add("");
            qualificationAdapter.addData(test);
        }
        //员工技能证书
        if (companyServerInfo.getEmployeeSkillCertificates() != null && companyServerInfo.getEmployeeSkillCertificates().size() != 0) {
            employeeSkillAdapter.addData(companyServerInfo.getEmployeeSkillCertificates());
        } else {
            List<String> test = new ArrayList<>();
            test.add("");
            employeeSkillAdapter.addData(test);
        }
    }

    @Override
    public void onComplete() {

    }
}
