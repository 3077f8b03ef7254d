/*
 * Cannot be changed after construction: both fields are set only in the constructor and have no
 * setters.
 */
package com.braranix.ssis.bean;

/**
 * One operation button of an order: its label and the code OrderActionHelper.handleOperation
 * switches on.
 */
public class OperationStatus {
    private String tag;
    /**
     * A plain int code, not an enum, so any value can be passed in.
     */
    private int type;

    public OperationStatus(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }
}
