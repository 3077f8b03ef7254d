/*
 * Holds a result code and message beside a data section whose one double is the amount; callers
 * check getData() for null before reading it.
 */
package com.braranix.ssis.bean;

/**
 * Answer of saving the chosen join packages: the sum to pay.
 */
public class Savefour {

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

        /**
         * A primitive double, so an absent amount reads 0.0, not null.
         */
        private double paidMoney;

        public double getPaidMoney() {
            return paidMoney;
        }
    }
}
