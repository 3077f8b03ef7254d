/*
 * Exposes one value, data.walletMoney, as a string, so any sum or comparison needs parsing first;
 * getData() is null when the answer has no data section.
 */
package com.braranix.ssis.bean;

/**
 * The wallet's balance (myIncome) as the withdraw screen reads it.
 */
public class Wallet {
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
        private String walletMoney;

        public String getWalletMoney() {
            return walletMoney;
        }
    }
}
