// Stand-in for Android-PickerView's R (com.bigkoo.pickerview, not served by the registry): the wheel ids and label strings, which live in the app's own resources.
package com.bigkoo.pickerview;

public final class R {

    public static final class id {
        public static final int year = com.braranix.ssis.R.id.year;
        public static final int month = com.braranix.ssis.R.id.month;
        public static final int day = com.braranix.ssis.R.id.day;
        public static final int hour = com.braranix.ssis.R.id.hour;
        public static final int min = com.braranix.ssis.R.id.min;
    }

    public static final class string {
        public static final int pickerview_year = com.braranix.ssis.R.string.pickerview_year;
        public static final int pickerview_month = com.braranix.ssis.R.string.pickerview_month;
        public static final int pickerview_day = com.braranix.ssis.R.string.pickerview_day;
        public static final int pickerview_hours = com.braranix.ssis.R.string.pickerview_hours;
        public static final int pickerview_minutes = com.braranix.ssis.R.string.pickerview_minutes;
    }
}
