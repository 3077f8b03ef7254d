/*
 * Enumerates fourteen service stages whose int codes run from 0 to 13 in declaration order, each
 * with four text fields that are blank for every constant; find turns a text code into a constant
 * by scanning all values in order.
 */
package com.braranix.enums;

import android.text.TextUtils;

/**
 * 服务类型枚举
 * find(code) reads the server's combineStatus as the constant's code in decimal: "1" WAIT_INSTALL,
 * "2" WAIT_APPOINTMENT, "3" ARRIVAL_CHECK, "4" INSTALLING, "10" WAIT_ACCEPTANCE, "11" WAIT_EVALUATE,
 * "12" COMPLETED, "13" CLOSED, "0" and "5".."9" ITEM_n; any other non-empty code gives CLOSED.
 */
public enum ServiceType {
    ITEM_0(0, "", "", "", ""),
    WAIT_INSTALL(1, "", "", "", ""),
    WAIT_APPOINTMENT(2, "", "", "", ""),
    ARRIVAL_CHECK(3, "", "", "", ""),
    INSTALLING(4, "", "", "", ""),
    ITEM_5(5, "", "", "", ""),
    ITEM_6(6, "", "", "", ""),
    ITEM_7(7, "", "", "", ""),
    ITEM_8(8, "", "", "", ""),
    ITEM_9(9, "", "", "", ""),
    WAIT_ACCEPTANCE(10, "", "", "", ""),
    WAIT_EVALUATE(11, "", "", "", ""),
    COMPLETED(12, "", "", "", ""),
    CLOSED(13, "", "", "", "");

    /**
     * code is the only field that find reads; the four strings are simply handed back by their
     * getters.
     */
    private int code;
    private String title;
    private String subtitle;
    private String description;
    private String value;

    ServiceType(int code, String title, String subtitle, String description, String value) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.value = value;
    }

    public static ServiceType find(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (ServiceType type : values()) {
                // The int becomes its decimal string and is compared exactly, so "01", " 1" or
                // "1.0" match no constant and end up as CLOSED, even though they read as 1.
                if (String.valueOf(type.code).equals(code)) {
                    return type;
                }
            }
            return CLOSED;
        }
        // TextUtils.isEmpty is true for both null and "", so either input yields null rather than
        // a constant, and callers must check for it.
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
