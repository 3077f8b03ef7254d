/*
 * Sets up a client-entry screen from the activity_addclient layout. initData looks up thirteen
 * views, then calls initListener, which sends clicks from seven of them to this activity's
 * onClick. Of those clicks, only the back icon's has an effect: it closes the screen.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;

/**
 * 添加客户
 */

public class AddClientActivity extends AbsActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvEdit;
    EditText etName;
    EditText etPhone;
    EditText etZone;
    EditText etAddress;
    EditText etRelation;
    EditText etStep;
    EditText etContent;
    EditText etCome;
    EditText etCustom;
    EditText etLong;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_addclient;
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ivBack = findView(R.id.iv_back);
        tvTitle = findView(R.id.tv_title);
        tvEdit = findView(R.id.tv_edit);
        etName = findView(R.id.et_name);
        etPhone = findView(R.id.et_phone);
        etZone = findView(R.id.et_zone);
        etAddress = findView(R.id.et_address);
        etRelation = findView(R.id.et_rela);
        etStep = findView(R.id.et_step);
        etContent = findView(R.id.et_content);
        etCome = findView(R.id.et_come);
        etCustom = findView(R.id.et_custom);
        etLong = findView(R.id.et_long);
        // Must run after the lookups above, because initListener dereferences these fields when it
        // registers the listeners.
        initListener();
    }

    /**
     * tvTitle, etName, etPhone, etAddress, etContent and etCustom get no listener here.
     */
    protected void initListener() {
        etZone.setOnClickListener(this);
        etRelation.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        etStep.setOnClickListener(this);
        etCome.setOnClickListener(this);
        etLong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon's ID is matched. Clicks from the other six registered views fall
        // through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
