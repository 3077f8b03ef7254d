/*
 * Wraps one page of open orders: the result code and message, then a data section with the page's
 * order rows and a last-page flag kept as text. Because isLastPage is a public String and not a
 * boolean, callers compare it with "true". That is unlike the boolean flags in Walletdetail and
 * Walletlog.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the order pool (the open orders, paged): its rows and whether this is the last page.
 */
public class Serverorder {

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

        /** "true" or "false". */
        public String isLastPage;
        private List<ServiceOrdersListBean> serviceOrdersList;

        public List<ServiceOrdersListBean> getServiceOrdersList() {
            return serviceOrdersList;
        }

        public static class ServiceOrdersListBean {

            private String serviceName;
            /**
             * Kept as text, so any arithmetic on the fee needs parsing first; capacity, by
             * contrast, is a double that reads 0.0 when absent.
             */
            private String serviceFee;
            private double capacity;
            private String customerAddress;
            /**
             * Both times are plain strings passed on unparsed, in whatever format the answer
             * carries.
             */
            private String endTime;
            private String completeTime;
            /** Status code, e.g. "9000" done. */
            private String serviceStatus;

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public double getCapacity() {
                return capacity;
            }

            public String getCustomerAddress() {
                return customerAddress;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public String getServiceStatus() {
                return serviceStatus;
            }
        }
    }
}
