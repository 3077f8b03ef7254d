/*
 * Serializable together with its DataBean, so a whole certification result can be put into an
 * Intent or Bundle as one object. The record's id comes back with the answer and is kept alongside
 * the details.
 */
package com.braranix.ssis.bean;

import java.io.Serializable;

/**
 * The answer to a company certification: result code and message, and the stored record.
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

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The stored certification record: its id and the details the user can correct. */
    public static class DataBean implements Serializable {
        private String id;
        private String companyName;
        /**
         * Kept as text, so leading zeros and any letters in the registration number survive.
         */
        private String regNum;
        private String companyAddress;
        private String corporation;

        public String getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getRegNum() {
            return regNum;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCorporation() {
            return corporation;
        }
    }
}
