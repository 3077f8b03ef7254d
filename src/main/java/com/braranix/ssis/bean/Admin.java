/*
 * Holds the answer to the card lookup. data has two independent parts, the bank card and the
 * serverman account, and either one can be null on its own, so each part must be checked
 * separately before use.
 */
package com.braranix.ssis.bean;

/**
 * The user's withdrawal accounts (getBankCardByUserId): the bound bank card and the bound settlement
 * (大富翁) account, each null while none is bound.
 */
public class Admin {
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
         * Can be null while serverman is set, and the other way round.
         */
        private SsisBankBean ssisBank;
        private ServermanBean serverman;

        public SsisBankBean getSsisBank() {
            return ssisBank;
        }

        public ServermanBean getServerman() {
            return serverman;
        }

        public static class SsisBankBean {
            /**
             * A primitive int, so a missing bankId reads as 0, not null.
             */
            private int bankId;
            private String bankCard;
            /**
             * The ID number, cardholder and phone are plain strings taken as the server sends
             * them, with no checks or masking here.
             */
            private String idCardNumber;
            private String cardUser;
            private String bankPhone;
            private String bankType;
            private String bankIcon;

            public int getBankId() {
                return bankId;
            }

            public String getBankCard() {
                return bankCard;
            }

            public String getIdCardNumber() {
                return idCardNumber;
            }

            public String getCardUser() {
                return cardUser;
            }

            public String getBankPhone() {
                return bankPhone;
            }

            public String getBankType() {
                return bankType;
            }

            public String getBankIcon() {
                return bankIcon;
            }
        }

        /**
         * Its only field is the account name.
         */
        public static class ServermanBean {
            private String bigrichmanName;

            public String getBigrichmanName() {
                return bigrichmanName;
            }
        }
    }
}
