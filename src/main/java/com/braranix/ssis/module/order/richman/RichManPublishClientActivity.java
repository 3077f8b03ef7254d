/*
 * Shows the client details of the order passed in the "richManPublish" extra and locks them
 * against editing. handleIntent reads the bean before initView runs, so initViews can fill the
 * name, phone, address and detail views from it. Any missing value shows as empty text. Without a
 * bean, the views keep their layout text but are locked all the same.
 */
package com.braranix.ssis.module.order.richman;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.ssis.R;

public class RichManPublishClientActivity extends AbsActivity {

    private RichManListBean richManBean;
    private TextView addressView;
    private EditText detailView;
    private EditText nameView;
    private EditText phoneView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_client;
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
        setTitleText("客户信息");
        initViews();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Finds the four views before any setText call. The locking at the end runs whether or not a
     * bean arrived.
     */
    private void initViews() {
        addressView = findView(R.id.address);
        nameView = findView(R.id.name);
        phoneView = findView(R.id.phone);
        detailView = findView(R.id.detail);

        if (richManBean != null) {
            nameView.setText(StringUtils.defaultIfEmpty(richManBean.roofMaster, ""));
            phoneView.setText(StringUtils.defaultIfEmpty(richManBean.roofTel, ""));
            String address = StringUtils.defaultIfEmpty(richManBean.address, "");
            addressView.setText(address);
            detailView.setText(StringUtils.defaultIfEmpty(richManBean.detailAddress,""));
        }

        // Client info is read-only on this page
        nameView.setEnabled(false);
        // Each EditText also loses focus and its key listener, so no keyboard input reaches it.
        // The address is a plain TextView and needs none of this.
        nameView.setFocusable(false);
        nameView.setKeyListener(null);
        phoneView.setEnabled(false);
        phoneView.setFocusable(false);
        phoneView.setKeyListener(null);
        detailView.setEnabled(false);
        detailView.setFocusable(false);
        detailView.setKeyListener(null);
    }
}
