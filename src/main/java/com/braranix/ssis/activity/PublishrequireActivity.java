/*
 * Edits a free-text customer requirement kept in the "require" preference. The field opens with
 * the saved text, and the save icon stores the trimmed input and closes the screen, but refuses
 * empty input.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;

public class PublishrequireActivity extends AbsActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishrequire;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setBackTitle("客户要求");
        EditText require = findView(R.id.require);
        setMenuIcon(R.drawable.save,v ->{
            String s = require.getText().toString().trim();
            // Input that is empty or only whitespace trims to length 0, so it shows the prompt and
            // the screen stays open.
            if (s.length() < 1){
                ToastUtils.show("请输入服务要求"+s);
            }else {
                SpUtils.put(this, "require", s);
                finish();
            }

        });

        // The listener above reads the field only when tapped, so filling it here is in time; the
        // cursor is then placed at the end.
        String order = (String) SpUtils.get(this, "require", "");
        require.setText(order);
        require.setSelection(order.length());

    }

    @Override
    protected void onReload() {

    }
}
