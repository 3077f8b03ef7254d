/*
 * Holds one page of wallet records plus four page-level totals, all strings, and a boolean
 * last-page flag. Callers read getData(), show the totals and walk getServiceFeeList(), with each
 * level possibly null.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * A page of wallet records (getWalletLog) with the month's totals.
 */
public class Walletlog {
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
         * Reads false when absent, like Walletdetail's flag, so a pager treats a missing flag as
         * more pages to come.
         */
        private boolean isLastPage;
        private String totalAccount;
        private String willAccount;
        private String carryMoney;
        private String chargeMoney;
        private List<ServiceFeeListBean> serviceFeeList;

        public boolean isLastPage() {
            return isLastPage;
        }

        public String getTotalAccount() {
            return totalAccount;
        }

        public String getWillAccount() {
            return willAccount;
        }

        public String getCarryMoney() {
            return carryMoney;
        }

        public String getChargeMoney() {
            return chargeMoney;
        }

        public List<ServiceFeeListBean> getServiceFeeList() {
            return serviceFeeList;
        }

        /**
         * Shares its name with Walletdetail.DataBean.ServiceFeeListBean but not its fields, so the
         * two nested types are not interchangeable. Refer to it with its outer class to avoid a
         * clash.
         */
        public static class ServiceFeeListBean {
            private String type;
            private String chargeType;
            private String changeMoney;
            private String changeDescription;
            /**
             * Kept as plain text, so any masking or formatting is left to the code that shows it.
             */
            private String carryCardNumber;
            private String createTime;

            public String getType() {
                return type;
            }

            public String getChargeType() {
                return chargeType;
            }

            public String getChangeMoney() {
                return changeMoney;
            }

            public String getChangeDescription() {
                return changeDescription;
            }

            public String getCarryCardNumber() {
                return carryCardNumber;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
