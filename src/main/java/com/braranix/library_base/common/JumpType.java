/*
 * Maps integer jump codes to jump kinds, each with a code and a display label.
 */
package com.braranix.library_base.common;

public enum JumpType {
    TYPE_H5(0, "H5"),
    TYPE_DEFAULT(100, "不跳转");

    private int code;
    private String label;

    JumpType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Scans values() for a matching code, so 0 gives TYPE_H5 and an unknown code such as 5 falls
     * back to TYPE_DEFAULT.
     */
    public static JumpType fromCode(int code) {
        for (JumpType type : JumpType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return TYPE_DEFAULT;
    }
}
