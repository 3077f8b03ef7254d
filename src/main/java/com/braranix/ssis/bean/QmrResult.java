/*
 * Serializable with two string fields, so an instance can travel through Java serialization; both
 * getters return null until the fields are filled.
 */
package com.braranix.ssis.bean;

import java.io.Serializable;

/**
 * An answer that carries only its result code and message.
 */
public class QmrResult implements Serializable {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
