/*
 * Both next-status values are plain strings, the code and the text to show for it.
 */
package com.braranix.ssis.bean;

/**
 * The answer of an order step (confirm the visit, installation, grid connection, remind to check): the
 * result and the order's next status with its name.
 */
public class NextStatus {

    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nextStatus;
        private String nextStatusName;

        public String getNextStatus() {
            return nextStatus;
        }

        public String getNextStatusName() {
            return nextStatusName;
        }
    }
}
