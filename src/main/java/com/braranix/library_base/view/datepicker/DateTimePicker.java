/*
 * Drives five wheel views (year, month, day, hour, minute) found inside a supplied layout, keeps
 * the day wheel's range in step with the chosen month and year, and reports the composed date to a
 * listener. Constructors only store the view and type. setDateTime looks up the wheels, fills
 * their ranges, sets starting values, wires change listeners and hides the wheels the PickerType
 * leaves out. It must run before setCyclic, setTextSize or getTime, and startYear and endYear must
 * be set before it for the year range to use them.
 */
package com.braranix.library_base.view.datepicker;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.lib.WheelView;
import com.braranix.library_base.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimePicker {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Each type hides the wheels it does not use and picks a text size in setDateTime.
     */
    public enum PickerType {
        ALL, YEAR_MONTH_DAY, HOUR_MIN, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    /**
     * formate pattern
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm" ,Locale.getDefault());

    private static final int DEFAULT_START_YEAR = 1970;
    private static final int DEFAULT_END_YEAR = 2100;

    /**
     * The year wheel's index plus startYear gives the year, so this offset must match the one used
     * when the wheels were built.
     */
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private OnTimeSelectListener listener;

    private PickerType type;
    private View view;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    public DateTimePicker(View view) {
        super();
        this.view = view;
        type = PickerType.ALL;
        setView(view);
    }

    public DateTimePicker(View view, PickerType type) {
        super();
        this.view = view;
        this.type = type;
        setView(view);
    }

    /**
     * Sets the time to midnight: hour and minute both 0.
     */
    public void setDate(int year,int monthOfYear,int dayOfMonth) {
        setDateTime(year, monthOfYear, dayOfMonth, 0, 0);
    }

    /**
     * monthOfYear is zero-based (0 = January), matching the month wheel's index, while dayOfMonth
     * is one-based.
     */
    public void setDateTime(final int year, final int monthOfYear,
                            final int dayOfMonth, final int hourOfDay, final int minute) {

        // Months with 31 and with 30 days are kept as strings because they are compared against
        // String.valueOf of a one-based month number; any other month is February.
        String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = new String[]{"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        Context context = view.getContext();
        // 年
        yearWheel = (WheelView) view.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        yearWheel.setLabel(context.getString(R.string.pickerview_year));// 添加文字
        // Year 2024 with the default start of 1970 selects index 54.
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // 月
        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setLabel(context.getString(R.string.pickerview_month));
        monthWheel.setCurrentItem(monthOfYear);

        // 日
        dayWheel = (WheelView) view.findViewById(R.id.day);

        // Sizes the day wheel for the starting month: e.g. monthOfYear 3 is April, which gets 30
        // days.
        if (list_big.contains(String.valueOf(monthOfYear + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(monthOfYear + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

        dayWheel.setLabel(context.getString(R.string.pickerview_day));
        // The wheel index is zero-based, so day 1 is item 0.
        dayWheel.setCurrentItem(dayOfMonth - 1);

        // 时
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel(context.getString(R.string.pickerview_hours));
        hourWheel.setCurrentItem(hourOfDay);

        // 分
        minuteWheel = (WheelView) view.findViewById(R.id.min);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel(context.getString(R.string.pickerview_minutes));
        minuteWheel.setCurrentItem(minute);

        /*
         * 联动监听实现
         */
        OnItemSelectedListener listener_year = index -> {
            // Recomputes the day range for the newly chosen year using the month wheel's current
            // value; only February can change, between 28 and 29.
            int year_num = index + startYear;

            // 修改日
            int maxItem = 31;
            if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                maxItem = 31;
            } else if (list_little.contains(String.valueOf(monthWheel
                    .getCurrentItem() + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                maxItem = 30;
            } else {
                if ((year_num % 4 == 0 && year_num % 100 != 0)
                        || year_num % 400 == 0) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    maxItem = 29;
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    maxItem = 28;
                }
            }
            // Clamps the selected day into the new range: 29 Feb 2024 moved to 2023 has index 28 >
            // 27, so it drops to 28 Feb.
            if (dayWheel.getCurrentItem() > maxItem - 1) {
                dayWheel.setCurrentItem(maxItem - 1);
            }
            if (listener != null) {
                // Reports the full wheel state as a Date parsed from getTime.
                listener.onTimeSelect(DateUtils.parseDate(getTime(), "yyyy-MM-dd HH:mm"));
            }
        };

        OnItemSelectedListener listener_month = index -> {
            // Wheel index 0 is January, so 1 is added to compare against the month lists.
            int month_num = index + 1;

            int maxItem = 31;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (list_big.contains(String.valueOf(month_num))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                maxItem = 31;
            } else if (list_little.contains(String.valueOf(month_num))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                maxItem = 30;
            } else {
                if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                        .getCurrentItem() + startYear) % 100 != 0)
                        || (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    maxItem = 29;
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    maxItem = 28;
                }
            }
            // The same clamp on a month change: 31 January moved to April has index 30 > 29 and
            // becomes 30 April.
            if (dayWheel.getCurrentItem() > maxItem - 1) {
                dayWheel.setCurrentItem(maxItem - 1);
            }
            if (listener != null) {
                listener.onTimeSelect(DateUtils.parseDate(getTime(), "yyyy-MM-dd HH:mm"));
            }
        };

        // A day change cannot invalidate the other wheels, so it only reports. The hour and minute
        // wheels get no listener and do not report.
        OnItemSelectedListener listener_day = index -> {
            if (listener != null) {
                listener.onTimeSelect(DateUtils.parseDate(getTime(), "yyyy-MM-dd HH:mm"));
            }
        };
        yearWheel.setOnItemSelectedListener(listener_year);
        monthWheel.setOnItemSelectedListener(listener_month);
        dayWheel.setOnItemSelectedListener(listener_day);

        // 根据选择器类型指定字体大小并隐藏不需要的滚轮
        int textSize = 6;
        // Sizes are 18 where four or five wheels share the width and 24 where two or three remain.
        switch (type) {
            case ALL:
                textSize = 18;
                break;
            case YEAR_MONTH_DAY:
                textSize = 24;
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case HOUR_MIN:
                textSize = 24;
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                textSize = 18;
                yearWheel.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                textSize = 24;
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
        }
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
    }

    public void setTextSize(float size) {
        dayWheel.setTextSize(size);
        monthWheel.setTextSize(size);
        yearWheel.setTextSize(size);
        hourWheel.setTextSize(size);
        minuteWheel.setTextSize(size);
    }

    public String getTime() {
        // Builds an unpadded "year-month-day hour:minute" string from wheel indices, adding
        // startYear to the year and 1 to the month and day. For example, indices 54, 2, 4, 9, 7
        // give "2024-3-5 9:7".
        return (yearWheel.getCurrentItem() + startYear) + "-" +
                (monthWheel.getCurrentItem() + 1) +
                "-" + (dayWheel.getCurrentItem() + 1) + " " +
                hourWheel.getCurrentItem() + ":" +
                minuteWheel.getCurrentItem();
    }

    public View getView() {
        return view;
    }

    /**
     * Only stores the view; the wheels are fetched from it on the next setDateTime.
     */
    public void setView(View view) {
        this.view = view;
    }

    public int getStartYear() {
        return startYear;
    }

    /**
     * Takes effect on the next setDateTime, which builds the year range and index offset. Changing
     * it afterwards shifts getTime's year without rebuilding the wheel.
     */
    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

}
