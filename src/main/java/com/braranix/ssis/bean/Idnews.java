package com.braranix.ssis.bean;

import java.io.Serializable;

/**
 * The answer to a personal certification: result code and message.
 */
public class Idnews implements Serializable {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
