/*
 * Serializable together with its DataBean, so a personal certification result can be put into an
 * Intent or Bundle as one object.
 */
package com.braranix.ssis.bean;

import java.io.Serializable;

/**
 * The answer to a personal certification: result code and message, and the stored record.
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

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The stored certification record: its id and the details the user can correct. */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        /**
         * A string, so leading zeros are kept.
         */
        private String cardId;
        /**
         * The birth date as the server sends it, not parsed here.
         */
        private String birth;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCardId() {
            return cardId;
        }

        public String getBirth() {
            return birth;
        }

        public String getAddress() {
            return address;
        }
    }
}
