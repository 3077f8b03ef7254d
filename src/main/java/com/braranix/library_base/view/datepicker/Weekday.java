/*
 * Maps day-of-week codes 1 to 7, starting with Sunday, to Chinese weekday labels, and any other
 * code to unknown. The date picker uses it for its week label.
 */
package com.braranix.library_base.view.datepicker;

/**
 * 星期数
 *
 */
public enum Weekday {

    sunday(1, "星期天"),
    monday(2, "星期一"),
    tuesday(3, "星期二"),
    wednesday(4, "星期三"),
    thursday(5, "星期四"),
    friday(6, "星期五"),
    saturday(7, "星期六"),
    unknown(0, "未知");

    /**
     * The fields can be changed through the setters, and enum constants are shared, so a change
     * affects every user of that day.
     */
    private int code;
    private String label;

    Weekday(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The numbering matches java.util.Calendar's DAY_OF_WEEK values, where SUNDAY is 1. Example: 4
     * gives wednesday, while 0, 8 or any negative code gives unknown.
     */
    public static Weekday fromCode(int code) {
        Weekday weekday;
        switch (code) {
            case 1:
                weekday = sunday;
                break;
            case 2:
                weekday = monday;
                break;
            case 3:
                weekday = tuesday;
                break;
            case 4:
                weekday = wednesday;
                break;
            case 5:
                weekday = thursday;
                break;
            case 6:
                weekday = friday;
                break;
            case 7:
                weekday = saturday;
                break;
            default:
                weekday = unknown;
        }
        return weekday;
    }

}
