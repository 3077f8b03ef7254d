/*
 * Shows the system parts of the order from the "richManPublish" extra in read-only form. The brand
 * and count rows are filled from the bean's systemInfoList. The fields are disabled and the commit
 * button hidden, so the screen only displays. Unlike the other screens, it reads the bean inside
 * initView, after the views are bound and before requestData fills them.
 */
package com.braranix.ssis.module.order.richman;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.library_domain.response.SystemInfoListBean;
import com.braranix.ssis.R;

public class RichManPublishPartsActivity extends AbsActivity {
    EditText capacityEdit;
    EditText brand1Edit;
    TextView type1View;
    EditText number1Edit;
    EditText brand2Edit;
    EditText number2Edit;
    EditText brand3Edit;
    TextView type3View;
    Button commitButton;
    private RichManListBean richManBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_parts;
    }

    @Override
    protected void requestData() {
        loadData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        setTitleText("系统信息");
        // Must be read before the requestData call below, since fillSystemInfo depends on it.
        richManBean = getIntent().getParcelableExtra("richManPublish");
        capacityEdit.setEnabled(false);
        number1Edit.setEnabled(false);
        brand1Edit.setEnabled(false);
        number2Edit.setEnabled(false);
        brand3Edit.setEnabled(false);
        brand2Edit.setEnabled(false);
        commitButton.setVisibility(View.GONE);
        requestData();
    }

    @Override
    protected void initListener() {

    }

    private void initViews() {
        capacityEdit = findView(R.id.et_capacity);
        brand1Edit = findView(R.id.et_brand1);
        type1View = findView(R.id.tv_type1);
        number1Edit = findView(R.id.et_number1);
        brand2Edit = findView(R.id.et_brand2);
        number2Edit = findView(R.id.et_number2);
        brand3Edit = findView(R.id.et_brand3);
        type3View = findView(R.id.tv_type3);
        commitButton = findView(R.id.bt_commit);
    }

    private void loadData() {
        fillSystemInfo();
    }

    /**
     * Returns early when the bean is missing or its list is absent or empty. Each entry is matched
     * on assemblyType, and a later entry of the same type overwrites an earlier one. The first
     * type fills brand and count in row 1 and the second fills row 2. The third fills only the
     * brand of row 3. capacityEdit and the two type TextViews are not written here.
     */
    private void fillSystemInfo() {
        if (richManBean == null) {
            return;
        }
        if (richManBean.systemInfoList == null) {
            return;
        }
        if (richManBean.systemInfoList.size() == 0) {
            return;
        }
        for (SystemInfoListBean info : richManBean.systemInfoList) {
            String type = info.assemblyType;
            String brand = info.assemblyName;
            String number = info.assemblyCount;
            // A null assemblyType is ignored, as are types not listed.
            switch (type == null ? "" : type) {
                case "光伏组件":
                    brand1Edit.setText(brand);
                    number1Edit.setText(number);
                    break;
                case "逆变器":
                    number2Edit.setText(number);
                    brand2Edit.setText(brand);
                    break;
                case "并网配电箱":
                    brand3Edit.setText(brand);
                    break;
            }
        }
    }

}
