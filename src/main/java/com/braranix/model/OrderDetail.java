/*
 * Reads an order detail from two JSON objects, customerMap and serviceItemInfoMap. Each goes into
 * a nested static class holding only the customer's contact fields or the service item's terms.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderDetail {
    @Expose
    @SerializedName(value = "customerMap")
    public CustomerMap customerMap;

    @Expose
    @SerializedName(value = "serviceItemInfoMap")
    public ServiceItemDetail serviceItemInfoMap;

    /**
     * The customer subset: name, phone and address detail only.
     */
    public static class CustomerMap {
        @Expose
        @SerializedName(value = "customerName")
        public String customerName;

        @Expose
        @SerializedName(value = "customerPhone")
        public String customerPhone;

        @Expose
        @SerializedName(value = "addressDetail")
        public String addressDetail;
    }

    /**
     * The service item subset: name, content, requirement, begin and end times, capacity, qaTime
     * and fee.
     */
    public static class ServiceItemDetail {
        @Expose
        @SerializedName(value = "serviceName")
        public String serviceName;

        @Expose
        @SerializedName(value = "serviceContent")
        public String serviceContent;

        @Expose
        @SerializedName(value = "serviceRequirement")
        public String serviceRequirement;

        @Expose
        @SerializedName(value = "beginTime")
        public String beginTime;

        @Expose
        @SerializedName(value = "endTime")
        public String endTime;

        /**
         * capacity uses BigDecimal, so Gson keeps the exact decimal digits of the JSON number
         * instead of passing them through double.
         */
        @Expose
        @SerializedName(value = "capacity")
        public BigDecimal capacity;

        @Expose
        @SerializedName(value = "qaTime")
        public String qaTime;

        /**
         * serviceFee stays text, unlike capacity.
         */
        @Expose
        @SerializedName(value = "serviceFee")
        public String serviceFee;
    }
}
