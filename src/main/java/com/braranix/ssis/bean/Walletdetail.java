/*
 * Holds one page of fee rows plus two page-level values: a boolean last-page flag and willAccount,
 * an amount kept as text. Callers read getData() and loop over getServiceFeeList(). A pager can
 * stop once isLastPage() returns true. Every money and capacity field in the rows is a String, so
 * arithmetic needs parsing first.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * A page of service fees (serviceFeeList) with the amount awaiting settlement.
 */
public class Walletdetail {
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
         * A primitive boolean, so an absent flag reads false, which a pager takes as more pages to
         * come; Serverorder keeps the same flag as a string instead.
         */
        private boolean isLastPage;
        private String willAccount;
        private List<ServiceFeeListBean> serviceFeeList;

        public boolean isLastPage() {
            return isLastPage;
        }

        public String getWillAccount() {
            return willAccount;
        }

        public List<ServiceFeeListBean> getServiceFeeList() {
            return serviceFeeList;
        }

        public static class ServiceFeeListBean {
            private String serviceName;
            private String remaining;
            private String customerName;
            private String addressDetail;
            /**
             * A String here, whereas Serverorder rows keep capacity as a double, so it can be
             * shown directly but must be parsed before any computation.
             */
            private String capacity;
            private String beginTime;
            private String completeTime;
            private String serviceFee;
            private String comment;

            public String getServiceName() {
                return serviceName;
            }

            public String getRemaining() {
                return remaining;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getCapacity() {
                return capacity;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
