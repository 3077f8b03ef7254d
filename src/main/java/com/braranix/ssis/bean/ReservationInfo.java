/*
 * Holds two strings behind getters; writing "1".equals(getResultCode()) also copes with a null
 * code.
 */
package com.braranix.ssis.bean;

/**
 * Answer of booking a visit: resultCode "1" is success, else resultMsg says why.
 */
public class ReservationInfo {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
