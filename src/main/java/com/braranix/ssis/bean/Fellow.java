/*
 * Keeps the trace three levels down, at data.traceRecord. Each record has a title, a time string
 * and a list of message lines.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the service trace: resultCode "1" is success, else resultMsg says why; data holds the
 * steps taken on the order, each with its title, time and message lines.
 */
public class Fellow {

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
         * Kept in the order the server sends it; nothing here sorts it.
         */
        private List<TraceRecordBean> traceRecord;

        public List<TraceRecordBean> getTraceRecord() {
            return traceRecord;
        }

        public static class TraceRecordBean {

            private String title;
            private String time;
            /**
             * A list, so one step can carry several lines; null if the record has none.
             */
            private List<String> msg;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public List<String> getMsg() {
                return msg;
            }
        }
    }
}
