package com.braranix.ssis.bean;

/**
 * The bare answer of a request that returns no data: resultCode ("1" on success) and resultMsg.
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
