/*
 * Holds one page of served orders. The page flags are the strings "true" and "false", not
 * booleans, so they must be compared with equals. Each row mixes public fields that can be written
 * directly with private ones read through getters.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the orders a service man serves (paged): its rows and the page flags.
 */
public class Myserverlist {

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
        private String isFirstPage;
        /** "true" or "false". */
        private String isLastPage;
        private List<ServiceOrdersListBean> serviceOrdersList;

        public String getIsFirstPage() {
            return isFirstPage;
        }

        public String getIsLastPage() {
            return isLastPage;
        }

        public List<ServiceOrdersListBean> getServiceOrdersList() {
            return serviceOrdersList;
        }

        public static class ServiceOrdersListBean {

            /** How long is left, or how long over ("超..."). */
            public String timeout;
            /**
             * Public, like timeout, so both can be set on a row directly.
             */
            public String plantNo;
            private String orderId;
            private String itemId;
            private String serviceName;
            /**
             * A double here, unlike the string serviceFee in MyserverDetail.
             */
            private double serviceFee;
            private String customerName;
            private String customerPhone;
            private String customerAddress;
            /**
             * Kept apart from combineStatus, which holds the step code.
             */
            private String serviceStatus;
            /** The service man's step code, e.g. "1002AZ"; named by statusName. */
            private String combineStatus;
            private String statusName;

            public String getOrderId() {
                return orderId;
            }

            public String getItemId() {
                return itemId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public double getServiceFee() {
                return serviceFee;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public String getCustomerAddress() {
                return customerAddress;
            }

            public String getServiceStatus() {
                return serviceStatus;
            }

            public String getCombineStatus() {
                return combineStatus;
            }

            /**
             * combineStatus and statusName are the only fields with setters, so a row's step and
             * its name can be replaced in place without fetching the page again.
             */
            public void setCombineStatus(String combineStatus) {
                this.combineStatus = combineStatus;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }
        }
    }
}
