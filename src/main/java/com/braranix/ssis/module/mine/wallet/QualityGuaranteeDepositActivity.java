/*
 * Shows a two-tab screen where each tab is a QualityGuaranteeDepositFragment with key 513 or 514,
 * tagged in the fragment manager with its key as text. Selecting a tab marks it selected, hides
 * the other tab's fragment, and shows or adds its own, while currentTab blocks repeat
 * transactions. A right title action opens a year-and-month picker, built once and then reused. A
 * pick is stored as endDate for tab 514 or startDate otherwise, and passed to the visible fragment
 * as yyyy-MM text through setDate.
 */
package com.braranix.ssis.module.mine.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.ssis.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QualityGuaranteeDepositActivity extends AbsActivity {
    private TextView tab1View, tab2View;
    /**
     * Key of the visible fragment; starts at 0, so the first showFragment call always runs.
     */
    private int currentTab;
    /**
     * Only 514 starts on the second tab; the default 0 selects the first.
     */
    private int selectedTab;
    private Date startDate, endDate;
    /**
     * Year and month only, matching the picker, whose type array enables just the year and month
     * columns.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    TimePickerView timePicker;
    private String startDateText, endDateText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_guarantee_deposit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View include = setCenterTitleView(R.layout.include_toggle, view -> onBackPressed());
        setRightText("", view -> showDatePicker());
        // The cast needs the title view's parent to give it FrameLayout params; the view is then
        // sized to wrap content and centered.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) include.getLayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        include.setLayoutParams(params);
        tab1View = (TextView) findViewIn(include, R.id.tab1);
        tab2View = (TextView) findViewIn(include, R.id.tab2);
        tab1View.setText("");
        tab2View.setText("");
        selectInitialTab();
    }

    private void selectInitialTab() {
        selectTab(selectedTab == 514 ? tab2View : tab1View);
    }

    private void selectTab(View view) {
        // The selected state drives the tab look; each branch clears the other tab so exactly one
        // stays selected.
        view.setSelected(Boolean.TRUE);
        switch (view.getId()) {
            case R.id.tab1:
                tab2View.setSelected(Boolean.FALSE);
                showFragment(513);
                break;
            case R.id.tab2:
                tab1View.setSelected(Boolean.FALSE);
                showFragment(514);
                break;
        }
    }

    @Override
    protected void initListener() {
        tab1View.setOnClickListener(v -> selectTab(v));
        tab2View.setOnClickListener(v -> selectTab(v));
    }

    @Override
    protected void loadData() {

    }

    private void showFragment(int key) {
        // Tapping the tab that is already showing does nothing.
        if (key == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other tab's fragment is hidden, also one restored after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(key == 513 ? 514 : 513));
        if (fragment != null) {
            transaction.hide(fragment);
        }
        // Reusing the fragment found by tag avoids adding a second copy of the same tab.
        fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(key));
        if (fragment == null) {
            // Keys other than 513 and 514 leave fragment null, so nothing is added.
            switch (key) {
                case 513:
                    fragment = QualityGuaranteeDepositFragment.newInstance(513);
                    break;
                case 514:
                    fragment = QualityGuaranteeDepositFragment.newInstance(514);
                    break;
            }
            if (fragment != null) {
                transaction.add(R.id.fragment_container_quality_guarantee_deposit, fragment, String.valueOf(key));
            }
        } else {
            transaction.show(fragment);
        }
        currentTab = key;
        selectedTab = key;
        transaction.commit();
    }

    private void showDatePicker() {
        // Built on first use; later calls only reset the preset date.
        if (timePicker == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(2015, 0, 1);
            // Calendar months are zero-based, so 0 is the first month and 11 the last; the upper
            // bound is the last day of the year after the current one.
            endDate.set(selectedDate.get(Calendar.YEAR) + 1, 11, 31);

            //时间选择器
            timePicker = new TimePickerView.Builder(this, (date, v) -> {

                //选中事件回调
                if (514 == currentTab) {
                    // The branch follows currentTab at pick time, so each tab keeps its own last
                    // picked date.
                    this.endDate = date;
                    endDateText = formatDate(date);
                } else {
                    this.startDate = date;
                    startDateText = formatDate(date);
                }

                try {
                    // A missing fragment or one of another type throws here and is only printed,
                    // so the pick is still stored above.
                    QualityGuaranteeDepositFragment fragment = (QualityGuaranteeDepositFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(currentTab));
                    fragment.setDate(formatDate(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelText("")
                    .setSubmitText("")
                    .setContentSize(18)
                    .setTitleSize(20)
                    .setTitleText("")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setTitleBgColor(0)
                    .setBgColor(0)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();

        } else {
            // Reopening presets the picker to the date last picked for the current tab, or to
            // today if that tab has none.
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            if (514 == currentTab) {
                if (endDate != null) selectedDate.setTime(endDate);
            } else {
                if (startDate != null) selectedDate.setTime(startDate);
            }
            timePicker.setDate(selectedDate);
        }
        timePicker.show();

    }


    public String formatDate(Date date) {
        // getTime() passes milliseconds; SimpleDateFormat.format accepts a Number and treats it as
        // epoch millis.
        return dateFormat.format(date.getTime());
    }
}
