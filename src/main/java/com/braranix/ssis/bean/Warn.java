/*
 * Unwraps to a list of log rows, each with a time, a logType1 code and a note, all strings.
 * Callers go getData().getInverterInfo() and then iterate, testing each step for null.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * A plant's alarm log (pepole/customer/deviceAlarmlog), newest first.
 */
public class Warn {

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
        /**
         * Null when the answer has no rows; the list keeps the order it was filled in, since
         * nothing here sorts it.
         */
        private List<InverterInfoBean> inverterInfo;

        public List<InverterInfoBean> getInverterInfo() {
            return inverterInfo;
        }

        public static class InverterInfoBean {
            private String logTime;
            private String logType1;
            private String note;

            public String getLogTime() {
                return logTime;
            }

            public String getLogType1() {
                return logType1;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
