// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by the
// registry): a date/time picker dialog with year, month, day, hour, minute and second wheels (the
// type says which show), kept within the start and end dates; submit calls the listener back with
// the picked date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    /** The range, or null for none (also when the start comes after the end). */
    private final Calendar startDate;
    private final Calendar endDate;
    private final int startYear;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView secondWheel;
    private int minMonth;
    private int minDay;

    protected TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        boolean range = builder.startDate != null && builder.endDate != null
                && !builder.startDate.after(builder.endDate);
        startDate = range ? builder.startDate : null;
        endDate = range ? builder.endDate : null;
        startYear = range ? startDate.get(Calendar.YEAR) : DEFAULT_START_YEAR;
        int endYear = range ? endDate.get(Calendar.YEAR) : DEFAULT_END_YEAR;

        Calendar date = Calendar.getInstance();
        if (builder.date != null) {
            date.setTimeInMillis(builder.date.getTimeInMillis());
        }
        if (range && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        } else if (range && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }

        WheelView[] all = new WheelView[6];
        for (int i = 0; i < all.length; i++) {
            all[i] = addWheel(builder.style.contentSize, builder.style.cyclic);
            all[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            all[i].setLabel(builder.labels[i]);
        }
        yearWheel = all[0];
        monthWheel = all[1];
        dayWheel = all[2];
        hourWheel = all[3];
        minuteWheel = all[4];
        secondWheel = all[5];

        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setCurrentItem(date.get(Calendar.YEAR) - startYear);
        updateMonths(date.get(Calendar.MONTH) + 1);
        updateDays(date.get(Calendar.DAY_OF_MONTH));
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCurrentItem(date.get(Calendar.MINUTE));
        secondWheel.setAdapter(new NumericWheelAdapter(0, 59));
        secondWheel.setCurrentItem(date.get(Calendar.SECOND));

        // A new year or month changes which months and days there are; the picked ones stay where
        // they still exist.
        yearWheel.setOnItemSelectedListener(index -> {
            updateMonths(month());
            updateDays(day());
        });
        monthWheel.setOnItemSelectedListener(index -> updateDays(day()));
    }

    private int year() {
        return startYear + yearWheel.getCurrentItem();
    }

    private int month() {
        return minMonth + monthWheel.getCurrentItem();
    }

    private int day() {
        return minDay + dayWheel.getCurrentItem();
    }

    private boolean isStart(int year, int month) {
        return startDate != null && year == startDate.get(Calendar.YEAR)
                && (month == 0 || month == startDate.get(Calendar.MONTH) + 1);
    }

    private boolean isEnd(int year, int month) {
        return endDate != null && year == endDate.get(Calendar.YEAR)
                && (month == 0 || month == endDate.get(Calendar.MONTH) + 1);
    }

    /** Months of the picked year within the range, keeping the given month where it can. */
    private void updateMonths(int month) {
        int year = year();
        minMonth = isStart(year, 0) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = isEnd(year, 0) ? endDate.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
        monthWheel.setCurrentItem(Math.max(minMonth, Math.min(month, maxMonth)) - minMonth);
    }

    /** Days of the picked month within the range, keeping the given day where it can. */
    private void updateDays(int day) {
        int year = year();
        int month = month();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int maxDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        minDay = isStart(year, month) ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        if (isEnd(year, month)) {
            maxDay = Math.min(maxDay, endDate.get(Calendar.DAY_OF_MONTH));
        }
        dayWheel.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        dayWheel.setCurrentItem(Math.max(minDay, Math.min(day, maxDay)) - minDay);
    }

    @Override
    protected void returnData() {
        if (listener != null) {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year(), month() - 1, day(), hourWheel.getCurrentItem(),
                    minuteWheel.getCurrentItem(), secondWheel.getCurrentItem());
            // Passes null as the view, where the library passes the clicked submit view.
            listener.onTimeSelect(picked.getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private boolean[] type = {true, true, true, false, false, false};
        private final String[] labels = new String[6];
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            style.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            style.submitText = submitText;
            return this;
        }

        /** The wheels' text size. */
        public Builder setContentSize(int contentSize) {
            style.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            style.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            style.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            style.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            style.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            style.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            style.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            style.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            style.titleBgColor = titleBgColor;
            return this;
        }

        /** The wheels' background. */
        public Builder setBgColor(int bgColor) {
            style.bgColor = bgColor;
            return this;
        }

        /** The date the wheels start on (now if none). */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels[0] = year;
            labels[1] = month;
            labels[2] = day;
            labels[3] = hours;
            labels[4] = mins;
            labels[5] = seconds;
            return this;
        }

        /** Kept; the wheels show their label beside the centre item. */
        public Builder isCenterLabel(boolean centerLabel) {
            // The value is never read, so the label always shows beside the centre item only; in
            // the library, false puts the label on every item.
            this.centerLabel = centerLabel;
            return this;
        }

        /** A centred dialog instead of a sheet at the bottom. */
        public Builder isDialog(boolean isDialog) {
            style.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
