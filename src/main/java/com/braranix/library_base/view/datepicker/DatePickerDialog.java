/*
 * Shows a bottom dialog around a DateTimePicker, with buttons to confirm the picked date, jump to
 * tomorrow or three days ahead, or cancel. The date, cyclic scrolling, week visibility and
 * year/month are kept in fields. When they are set before onCreate, they take effect only after
 * onCreate builds the picker and replays them through applyState. A chosen date is checked against
 * optional minimum and maximum date strings. An out-of-range choice shows a toast and keeps the
 * dialog open; otherwise the listener receives the date and the dialog closes.
 */
package com.braranix.library_base.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期对话框
 *
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * These action codes only need to be distinct for the switch in handleQuickSelect; the day
     * offsets used there are written as literals.
     */
    private static final int ACTION_TOMORROW = 1;
    private static final int ACTION_THREE_DAYS = 3;
    private static final int ACTION_COMPLETE = 5;

    private boolean cyclic; // 是否循环

    private OnDateSelectListener listener;

    private Date date;

    /**
     * -1 means unset; setYearMonth leaves the picker alone while either value is negative. For
     * example, after initYear alone the year is set but month is still -1, so the picker is not
     * touched.
     */
    private int year = -1, month = -1;

    private DateTimePicker timePicker;

    private TextView weekText;

    private boolean showWeek = false;
    private DateTimePicker.PickerType type;

    private String minDate;
    private String maxDate;
    private String minDateTip="";
    private String maxDateTip="";

    public DatePickerDialog(@NonNull Context context) {
        super(context, ResourceIds.style.Dialog_Tip);
        this.type = DateTimePicker.PickerType.YEAR_MONTH_DAY;
    }

    public DatePickerDialog(Context context, DateTimePicker.PickerType type) {
        super(context, ResourceIds.style.Dialog_Tip);
        this.type = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.view_pickerview_time);
        //初始化控件
        findViewById(ResourceIds.id.complete).setOnClickListener(this);
        findViewById(ResourceIds.id.tomorrow).setOnClickListener(this);
        findViewById(ResourceIds.id.III_days).setOnClickListener(this);
        findViewById(ResourceIds.id.cancel).setOnClickListener(this);

        weekText = findViewById(ResourceIds.id.week);

        View timepickerview = findViewById(ResourceIds.id.timePicker);
        timePicker = new DateTimePicker(timepickerview, type);
        // Years before the picker's default first year (1970), e.g. birthdays, can be shown and picked.
        timePicker.setStartYear(1900);

        // The picker starts at the current date and time. applyState below then moves it to the
        // stored date, or to the current time again when no date is stored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePicker.setDateTime(year, month, day, hour, minute);
        timePicker.setTextSize(16f);
        // Keeps the week label in step with the wheels as the user scrolls.
        timePicker.setOnTimeSelectListener(time -> {
            int week = DateUtils.getDayOfWeek(time);
            weekText.setText(Weekday.fromCode(week).getLabel());
        });
        //设置默认选中的时间
        applyState();
        // 配置窗口
        setupWindow();
    }

    /**
     * Replays values stored by setters called before onCreate, while timePicker was still null.
     * setDate runs after setYearMonth, so its setDateTime call is the last one to position the
     * picker.
     */
    private void applyState() {
        setWeekVisible(showWeek);
        setYearMonth(year, month);
        updateWeekText(date);
        setDate(date);
        setCyclic(cyclic);
    }

    private void setWeekVisible(boolean isVisible) {
        this.showWeek = isVisible;
        if (weekText != null) {
            weekText.setVisibility(isVisible?View.VISIBLE:View.GONE);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourceIds.style.anim_slide_share_from_bottom);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCancelable(true);
    }

    /**
     * applyState passes this.date itself, so the argument and the field agree here. With no date,
     * the label shows today's weekday.
     */
    private void updateWeekText(Date date) {
        if (date != null) {
            int week = DateUtils.getDayOfWeek(this.date);
            weekText.setText(Weekday.fromCode(week).getLabel());
        } else {
            int week = DateUtils.getDayOfWeek(new Date());
            weekText.setText(Weekday.fromCode(week).getLabel());
        }
    }

    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
        if (timePicker == null|| year < 0 || month < 0) {
            return;
        }
        // Sets the picker's first year to the given year and places it on day 1 of the given
        // month.
        timePicker.setStartYear(year);
        timePicker.setDate(year, month, 1);
    }

    /**
     * Stores the date for applyState and, once the picker exists, moves the wheels there; null
     * means the current moment. The calendar fields are computed before the picker check but are
     * only used after it.
     */
    public void setDate(Date date) {
        this.date = date;
        // 设置日期
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (timePicker == null) {
            return;
        }else{
            timePicker.setDateTime(year, month, day, hour, minute);
            timePicker.setTextSize(16f);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (timePicker == null) {
            return;
        }else{
            timePicker.setCyclic(cyclic);
        }
    }

    /**
     * Only acts before onCreate has built the picker. It stores the current year for applyState,
     * which passes it to setYearMonth; that call still returns early unless a month has also been
     * set.
     */
    public void initYear() {
        if (timePicker == null) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
        }
    }


    /**
     * 按钮点击处理
     */
    @Override
    public void onClick(View view) {
        // Each id is tested separately. Cancel dismisses the dialog without calling the listener.
        if (view.getId() == ResourceIds.id.complete) {
            handleQuickSelect(ACTION_COMPLETE);
        }
        if (view.getId() == ResourceIds.id.cancel) {
            dismiss();
        }
        if (view.getId() == ResourceIds.id.tomorrow) {
            handleQuickSelect(ACTION_TOMORROW);
        }
        if (view.getId() == ResourceIds.id.III_days) {
            handleQuickSelect(ACTION_THREE_DAYS);
        }
    }
    /**
     * 快捷选择
     *
     * @param action 选择动作
     */
    private void handleQuickSelect(int action) {
        // With no listener set, the three date buttons do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        // Stays empty if parsing the picker's time fails, and that empty string then goes through
        // the range checks and parseDate.
        String newDate = "";
        switch (action) {
            case ACTION_TOMORROW:
                newDate = DateUtils.formatAfterDays(new Date(), 1, "yyyy-MM-dd");
                break;
            case ACTION_THREE_DAYS:
                newDate = DateUtils.formatAfterDays(new Date(), 3, "yyyy-MM-dd");
                break;
            case ACTION_COMPLETE:
                try {
                    // Converts the picker's text to a Date with DateTimePicker.dateFormat, then
                    // back to a string with DateUtils.formatDate. This way all three actions end
                    // as a formatted string sent through the same range checks.
                    newDate = DateUtils.formatDate(DateTimePicker.dateFormat.parse(timePicker.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

        // The minimum is checked first, and an empty bound skips its check. Example: when minDate
        // is set and the choice falls before it, minDateTip is shown and the dialog stays open for
        // another choice.
        if (StringUtils.isNotEmpty(minDate) && DateUtils.compareDate(newDate, minDate) < 0){
            ToastUtils.show(minDateTip);
        } else if (StringUtils.isNotEmpty(maxDate) && DateUtils.compareDate(newDate, maxDate) > 0) {
            ToastUtils.show(maxDateTip);
        } else {
            // The listener receives a Date parsed from the string with the yyyy-MM-dd pattern.
            // Only this branch closes the dialog.
            listener.onDateSelected(DateUtils.parseDate(newDate, "yyyy-MM-dd"));
            dismiss();
        }
    }

    /**
     * Bounds are date strings that DateUtils.compareDate compares with the chosen date; the tip is
     * the toast shown when that bound is crossed.
     */
    public void setMinDate(String date,String minDateTip) {
        this.minDate = date;
        this.minDateTip = minDateTip;
    }

    public void setMaxDate(String date,String maxDateTip) {
        this.maxDate = date;
        this.maxDateTip = maxDateTip;
    }

    /**
     * Only stores the flag, which takes effect in onCreate through applyState. Calling it after
     * the dialog is shown does not change the label.
     */
    public void setShowWeek(boolean isShowWeek) {
        this.showWeek = isShowWeek;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

}
