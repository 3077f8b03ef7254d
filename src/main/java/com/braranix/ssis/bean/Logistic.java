/*
 * Two levels are both named data: the outer DataBeanX holds the carrier, the waybill and the
 * state, and its own data is the list of trace entries.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the logistics query of an order: the carrier, the waybill number, the state ("3" is
 * signed for) and the trace, newest first.
 */
public class Logistic {

    /**
     * getData().getData() reaches the list of trace entries.
     */
    private DataBeanX data;
    private String resultCode;
    private String resultMsg;

    public DataBeanX getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public static class DataBeanX {

        /** Carrier code, e.g. "shunfeng". */
        private String com;
        /** Waybill number. */
        private String nu;
        /**
         * A string, so it is compared as text.
         */
        private String state;
        /** What the carrier says when it has no trace yet. */
        private String message;
        /**
         * Null or empty while the carrier has no trace.
         */
        private List<DataBean> data;

        public String getCom() {
            return com;
        }

        public String getNu() {
            return nu;
        }

        public String getState() {
            return state;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * The text of one trace entry; time is its timestamp as a string.
             */
            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
