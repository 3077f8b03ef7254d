/*
 * Maps five message categories to an int code, a name string, a blank description and a drawable
 * id, and fromName turns a name back into its category.
 */
package com.braranix.enums;

import com.braranix.constants.R;

/**
 * @Description 消息的类型
 */
public enum MessageType {

    /**
     * Codes run from 0 to 4 in declaration order, and each name string equals the constant's own
     * identifier.
     */
    NOTICE(0, "NOTICE", "", R.drawable.svg_icon_notice),
    ORDER(1, "ORDER", "", R.drawable.svg_icon_order),
    SECRETARY(2, "SECRETARY", "", R.drawable.svg_icon_secretary),
    SERVICE(3, "SERVICE", "", R.drawable.svg_icon_service),
    TEAM(4, "TEAM", "", R.drawable.svg_icon_team);

    private int code;
    private String name;
    private String description;
    private int iconRes;

    private MessageType(int code, String name, String description, int iconRes) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.iconRes = iconRes;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Compares each constant's name using equals, so the match is exact and case-sensitive; null,
     * "notice" or any unknown name falls through to NOTICE, never to null.
     */
    public static MessageType fromName(String name) {
        for (MessageType type : values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return NOTICE;
    }
}
