/*
 * Lets the user choose add-on services for a publish request and keeps the choice in shared
 * preferences through SpUtils. initData restores the stored "dun" flag and "caijiqi" count.
 * Tapping either option's layout toggles its background, and the minus and plus buttons move the
 * caijiqi count between 0 and 10. saveExtras writes both values plus an "extra" marker, then
 * finishes.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;

public class PublishextraActivity extends AbsActivity{
    private boolean dunSelected;
    private TextView numberText;
    private boolean caijiqiSelected;
    /**
     * The caijiqi count that saveExtras stores; it is kept in step with the number shown in
     * numberText.
     */
    int count=1;

    @Override
    protected void onReload() {
        Logger.e("-------",new Object[0]);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishextra;
    }

    @Override
    protected void initData(
            Bundle bundle) {
        setBackTitle("增值服务");
        // Saving goes through saveExtras, which stores the state and closes the screen.
        setMenuIcon(R.drawable.save, v -> saveExtras());

        final LinearLayout dunLayout = (LinearLayout) findView(R.id.dun);
        // Each tap flips dunSelected and swaps the background between the selected and gray
        // drawables.
        dunLayout.setOnClickListener((view) -> {
            if(!dunSelected) {
                dunSelected = true;
                dunLayout.setBackgroundResource(R.drawable.extra_select);
            }else{
                dunSelected=false;
                dunLayout.setBackgroundResource(R.drawable.bt_gray_5radius);
            }
        });
        final  View numLayout = findView(R.id.ll_num);
        final LinearLayout caijiqiLayout = (LinearLayout) findView(R.id.caijiqi);
        caijiqiLayout.setOnClickListener((view) -> {
            if(!caijiqiSelected) {
                caijiqiSelected = true;
                caijiqiLayout.setBackgroundResource(R.drawable.extra_select);
                numLayout.setVisibility(View.VISIBLE);
            }else{
                caijiqiSelected=false;
                caijiqiLayout.setBackgroundResource(R.drawable.bt_gray_5radius);
                numLayout.setVisibility(View.GONE);
                // Deselecting resets the count to zero, so a later save stores 0 while the counter
                // row is hidden.
                count=0;
                numberText.setText(count+"");
            }
        });
        numberText =(TextView) findView(R.id.tv_numbe);
        findView(R.id.bt_minus).setOnClickListener((view) -> {
                    // The current value is read back from the text rather than from count, so the
                    // displayed number is what the buttons change; it stops at 0.
                    int num=Integer.parseInt(numberText.getText().toString().trim());
                    if(num>0){
                         num--;
                        numberText.setText(num+"");
                        count=num;
                    }
        });
        findView(R.id.bt_plus).setOnClickListener((view) -> {
            int num=Integer.parseInt(numberText.getText().toString().trim());
            // Upper bound: at 10, a tap on plus changes nothing.
            if(num<10){
                num++;
                numberText.setText(num+"");
                count=num;
            }
        });
        boolean d = (boolean) SpUtils.get(PublishextraActivity.this, "dun", false);
        if(d){
            dunSelected=true;
            dunLayout.setBackgroundResource(R.drawable.extra_select);
        }else {
            dunSelected=false;
            dunLayout.setBackgroundResource(R.drawable.bt_gray_5radius);
        }
       // Only a stored count above zero marks caijiqi as selected. A saved 3 reopens with the row
       // showing 3. A save made while selected but still at 0 reopens as unselected.
       int num = (int) SpUtils.get(PublishextraActivity.this, "caijiqi", 0);
        if(num>0){
            caijiqiSelected=true;
            caijiqiLayout.setBackgroundResource(R.drawable.extra_select);
            numLayout.setVisibility(View.VISIBLE);
        }else {
            caijiqiSelected=false;
            caijiqiLayout.setBackgroundResource(R.drawable.bt_gray_5radius);
            numLayout.setVisibility(View.GONE);
        }
        count=num;
        numberText.setText(num+"");
        ((TextView)findView(R.id.price)).setText(SpUtils.get(PublishextraActivity.this, "gathererPrice", "xx")+"元/个");
    }

    private void saveExtras() {
        if(dunSelected)
            SpUtils.put(this,"dun",true);
        else
            SpUtils.put(this,"dun",false);

        SpUtils.put(this,"caijiqi",count);

        SpUtils.put(this, "extra", "ok");
        finish();
    }
}
