/*
 * Pairs the account to transfer into (payee, bank and card number) with the payId for the
 * recharge.
 */
package com.braranix.ssis.bean;

/**
 * The account to pay into (offline transfer) and the payment id that a recharge is booked under.
 */
public class Gironews {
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
        private String incomePerson;
        private String bankName;
        /**
         * A string, so a long card number keeps all its digits and any leading zeros.
         */
        private String incomeCardId;
        /**
         * Separate from the bank details; it names the payment, not the account.
         */
        private String payId;

        public String getIncomePerson() {
            return incomePerson;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIncomeCardId() {
            return incomeCardId;
        }

        public String getPayId() {
            return payId;
        }
    }
}
