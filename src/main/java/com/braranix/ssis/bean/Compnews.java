package com.braranix.ssis.bean;

import java.io.Serializable;

/**
 * The answer to a company certification: result code and message.
 */
public class Compnews implements Serializable {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
