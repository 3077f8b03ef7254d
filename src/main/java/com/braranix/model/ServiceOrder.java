/*
 * Order record with customer, address and service details. capacity is a BigDecimal, while the
 * fee, price and limit fields stay strings.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ServiceOrder {
    @SerializedName("addressDetail")
    @Expose
    public String addressDetail;
    @SerializedName("address")
    @Expose
    public String address;
    /**
     * BigDecimal keeps the sent digits exactly. A missing key leaves null, so callers must check
     * for null before calling methods on it.
     */
    @SerializedName("capacity")
    @Expose
    public BigDecimal capacity;
    @SerializedName("cementPier")
    @Expose
    public String cementPier;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("customerPhone")
    @Expose
    public String customerPhone;
    @SerializedName("gathererNumber")
    @Expose
    public String gathererNumber;
    /**
     * A String here but a BigDecimal in OrderReduce, so moving a value between the two needs
     * parsing.
     */
    @SerializedName("gathererPrice")
    @Expose
    public String gathererPrice;
    @SerializedName("serviceFee")
    @Expose
    public String serviceFee;
    @SerializedName("serviceLimit")
    @Expose
    public String serviceLimit;
    @SerializedName("serviceName")
    @Expose
    public String serviceName;
    @SerializedName("serviceRequirement")
    @Expose
    public String serviceRequirement;
    @SerializedName("serviceType")
    @Expose
    public String serviceType;
    @SerializedName("serviceContent")
    @Expose
    public String serviceContent;


}
