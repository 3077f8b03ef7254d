/*
 * Has no data field, so only the result code and message of an answer are kept.
 */
package com.braranix.ssis.bean;

/**
 * An answer read only for its result code and message (the power station save).
 */
public class CodeInfo {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
