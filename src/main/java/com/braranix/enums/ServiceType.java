package com.braranix.enums;

import android.text.TextUtils;

/**
 * 服务类型枚举
 */
public enum ServiceType {
    ITEM_0(0, "", "", "", ""),
    ITEM_1(1, "", "", "", ""),
    ITEM_2(2, "", "", "", ""),
    ITEM_3(3, "", "", "", ""),
    ITEM_4(4, "", "", "", ""),
    ITEM_5(5, "", "", "", ""),
    ITEM_6(6, "", "", "", ""),
    ITEM_7(7, "", "", "", ""),
    ITEM_8(8, "", "", "", ""),
    ITEM_9(9, "", "", "", ""),
    ITEM_10(10, "", "", "", ""),
    ITEM_11(11, "", "", "", ""),
    ITEM_12(12, "", "", "", ""),
    ITEM_13(13, "", "", "", "");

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

    public static ServiceType find(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (ServiceType type : values()) {
                if (type.title.contains(title)) {
                    return type;
                }
            }
            return ITEM_13;
        }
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
