package com.braranix.ssis.bean;

/**
 * The answer to saving or submitting a roof survey: resultCode ("1" on success) and resultMsg.
 */
public class SurveySaveBean {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
