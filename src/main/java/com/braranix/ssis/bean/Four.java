/*
 * A list of buyable packages. Each DataBean holds the server's fields plus the public, mutable
 * count that the screen writes, so one object carries both the offer and the user's choice.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the join fees: the packages a service provider may buy, each with its price and discount.
 */
public class Four {

    private List<DataBean> data;
    private String resultCode;
    private String resultMsg;

    public List<DataBean> getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public static class DataBean {

        /** The number chosen on screen; 0 until changed, which counts as 1. */
        public int count;
        private String id;
        private String title;
        /**
         * A double, like discount, so amounts worked out from them carry binary rounding; 0.1, for
         * example, is not held exactly.
         */
        private double price;
        /** Factor on the price, e.g. 0.8. */
        private double discount;
        /** "Y": a number may be chosen; "N": one only. */
        private String isChooseNumber;
        /**
         * remark, label and describePic are plain strings passed through unchanged.
         */
        private String remark;
        private String label;
        private String describePic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public double getDiscount() {
            return discount;
        }

        public String getIsChooseNumber() {
            return isChooseNumber;
        }

        public String getRemark() {
            return remark;
        }

        public String getLabel() {
            return label;
        }

        public String getDescribePic() {
            return describePic;
        }
    }
}
