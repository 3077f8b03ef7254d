/*
 * Shows the logistics details of the order passed in the "richManPublish" extra: tracking number,
 * company and date, in fields that cannot be edited. handleIntent reads the bean before initView
 * fills the views, and missing values show as empty text.
 */
package com.braranix.ssis.module.order.richman;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.ssis.R;

public class RichManPublishLogisticActivity extends AbsActivity {

    private RichManListBean richManBean;
    private EditText companyEdit;
    private EditText orderNoEdit;
    private TextView dateView;
    private String logisticText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_logistic;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        richManBean = getIntent().getParcelableExtra("richManPublish");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("物流信息");
        dateView = findView(R.id.date);
        orderNoEdit= findView(R.id.order);
        companyEdit = findView(R.id.company);

        // Without a bean, the views keep their layout text but are still locked below.
        if (richManBean != null) {
            String order = StringUtils.defaultIfEmpty(richManBean.nuCode, "");
            String company = StringUtils.defaultIfEmpty(richManBean.com, "");
            String date = StringUtils.defaultIfEmpty(richManBean.nuDate, "");
            orderNoEdit.setText(order);
            companyEdit.setText(company);
            dateView.setText(date);
        }
        // Logistic info is read-only on this page
        dateView.setEnabled(false);
        // Both EditTexts also lose focus and their key listener so no keyboard input reaches them.
        // The date TextView only needs disabling.
        orderNoEdit.setEnabled(false);
        orderNoEdit.setFocusable(false);
        orderNoEdit.setKeyListener(null);
        companyEdit.setEnabled(false);
        companyEdit.setFocusable(false);
        companyEdit.setKeyListener(null);

    }

    @Override
    protected void initListener() {

    }

}
