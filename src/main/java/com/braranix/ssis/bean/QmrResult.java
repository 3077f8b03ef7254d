package com.braranix.ssis.bean;

/**
 * Answer of a submit (feedback, acceptance ...): resultCode "1" is success, else resultMsg says why.
 */
public class QmrResult {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
