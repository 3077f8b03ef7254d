/*
 * Carries the upload page's current pictures as twelve separate Image lists, one field per group
 * rather than a map. Adding a group therefore means adding a field and a getter here. There is no
 * lookup by code, so a caller that handles all twelve groups calls each getSERVICE_ORDER_10xx()
 * getter in turn.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the upload-data page of a service order: the pictures uploaded so far in each of its 12
 * groups, SERVICE_ORDER_1001 to SERVICE_ORDER_1012.
 */
public class UploadDataInfo {

    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Null if the answer carries no data; check it before any group getter.
     */
    public static class DataBean {

        /**
         * A list absent from the answer stays null rather than empty, so test each one before
         * size() or iteration.
         */
        private List<Image> SERVICE_ORDER_1001;
        private List<Image> SERVICE_ORDER_1002;
        private List<Image> SERVICE_ORDER_1003;
        private List<Image> SERVICE_ORDER_1004;
        private List<Image> SERVICE_ORDER_1005;
        private List<Image> SERVICE_ORDER_1006;
        private List<Image> SERVICE_ORDER_1007;
        private List<Image> SERVICE_ORDER_1008;
        private List<Image> SERVICE_ORDER_1009;
        private List<Image> SERVICE_ORDER_1010;
        private List<Image> SERVICE_ORDER_1011;
        private List<Image> SERVICE_ORDER_1012;

        public List<Image> getSERVICE_ORDER_1001() {
            return SERVICE_ORDER_1001;
        }

        public List<Image> getSERVICE_ORDER_1002() {
            return SERVICE_ORDER_1002;
        }

        public List<Image> getSERVICE_ORDER_1003() {
            return SERVICE_ORDER_1003;
        }

        public List<Image> getSERVICE_ORDER_1004() {
            return SERVICE_ORDER_1004;
        }

        public List<Image> getSERVICE_ORDER_1005() {
            return SERVICE_ORDER_1005;
        }

        public List<Image> getSERVICE_ORDER_1006() {
            return SERVICE_ORDER_1006;
        }

        public List<Image> getSERVICE_ORDER_1007() {
            return SERVICE_ORDER_1007;
        }

        public List<Image> getSERVICE_ORDER_1008() {
            return SERVICE_ORDER_1008;
        }

        public List<Image> getSERVICE_ORDER_1009() {
            return SERVICE_ORDER_1009;
        }

        public List<Image> getSERVICE_ORDER_1010() {
            return SERVICE_ORDER_1010;
        }

        public List<Image> getSERVICE_ORDER_1011() {
            return SERVICE_ORDER_1011;
        }

        public List<Image> getSERVICE_ORDER_1012() {
            return SERVICE_ORDER_1012;
        }
    }
}
