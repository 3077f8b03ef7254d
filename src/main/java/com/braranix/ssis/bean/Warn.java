package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the alarm log of a power station (by plantNo): one row per inverter alarm.
 */
public class Warn {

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

    public static class DataBean {

        private List<InverterInfoBean> inverterInfo;

        public List<InverterInfoBean> getInverterInfo() {
            return inverterInfo;
        }

        public static class InverterInfoBean {

            private String logTime;
            /** Alarm type. */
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
