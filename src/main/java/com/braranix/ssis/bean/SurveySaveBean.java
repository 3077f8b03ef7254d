/*
 * Same two-field shape as ReservationInfo and QmrResult, with no setters, so both fields stay null
 * until the instance is filled.
 */
package com.braranix.ssis.bean;

/**
 * Answer of saving or submitting a roof survey: resultCode "1" is success, else resultMsg says why.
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
