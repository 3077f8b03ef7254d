/*
 * Collects logistics details for a publish request: a tracking number, a carrier name and an
 * expected arrival date, all kept in shared preferences through SpUtils. initData fills the fields
 * from the stored "logoId", "company" and "date" values. Tapping the date opens a picker whose
 * callback writes both the label and the selectedDate field. The save menu runs saveLogistics,
 * which checks the fields in order and finishes only when all three checks pass.
 */
package com.braranix.ssis.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PublishlogisticActivity extends AbsActivity {

    private TextView dateText;
    private EditText orderEdit;
    private EditText companyEdit;
    /**
     * Set only by the picker callback, in yyyy-MM-dd form. It stays null after initData even when
     * a stored date is shown, so a save needs a fresh pick.
     */
    private String selectedDate;

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishlogistic;
    }

    @Override
    protected void initData(
            Bundle bundle) {
        setBackTitle("物流信息");
        setMenuIcon(R.drawable.save, v -> saveLogistics());
        dateText=(TextView)findView(R.id.date);

        dateText.setOnClickListener((view -> {
            showDatePicker();
        }));
        orderEdit=(EditText)findView(R.id.order);
        companyEdit=(EditText)findView(R.id.company);
        String logoId = (String) SpUtils.get(this, "logoId", "");
        String company = (String) SpUtils.get(this, "company", "");
        String date = (String) SpUtils.get(this, "date", "");
        orderEdit.setText(logoId);
        orderEdit.setSelection(logoId.length());
        companyEdit.setText(company);
        dateText.setText(date);
    }
    /**
     * Each check stores its value as soon as it passes, so a later failure leaves the earlier
     * values saved. For example, a valid number with a one-character carrier stores logoId, shows
     * the carrier toast and keeps the screen open.
     */
    private void saveLogistics() {
        String order = orderEdit.getText().toString().trim();
        // Trimmed input shorter than two characters is rejected, so empty or blank fields fail
        // here.
        if(order.length()<2){
            ToastUtils.show("请输入正确物流单号");
            return;
        }else {
            SpUtils.put(this,"logoId",order);
        }
        String company = companyEdit.getText().toString().trim();
        if(company.length()<2){
            ToastUtils.show("请输入正确物流公司");
            return;
        }else {
            SpUtils.put(this, "company", company);
        }
        if(selectedDate==null){
            ToastUtils.show("请选择到货日期");
            return;
        }else {
            SpUtils.put(this, "date", selectedDate);
        }
        finish();
    }


    public String formatDate(Date date) {
        // Produces a four-digit year, two-digit month and two-digit day joined by dashes, using
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Format.format treats a Number as epoch milliseconds, so this gives the same text as
        // formatting the Date itself.
        return format.format(Long.valueOf(date.getTime()));
    }

    // Hides the soft keyboard and shows the arrival date picker
    private void showDatePicker(){
        // This local Calendar shadows the field, which is why the callback reaches the field
        // through PublishlogisticActivity.this.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // The selectable range runs from today to the last day of next year.
        endDate.set(selectedDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);

        LinearLayout allLayout = (LinearLayout) findView(R.id.ll_all);
        InputMethodManager inputMethodManager =(InputMethodManager)allLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   //获取手机键盘的管理器
        if(inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(allLayout.getApplicationWindowToken(), 0);
        }
        // setType shows only the year, month and day columns; the hour, minute and second labels
        // are set but never displayed.
        new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            dateText.setText(formatDate(date));
            PublishlogisticActivity.this.selectedDate= formatDate(date);
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("预计到货日期")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(0)
                .setBgColor(0)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }
}
