/*
 * Holds one customer record decoded by Gson: audit fields, identifiers, name, sex, phone, address
 * parts, relationship, category, protect time and a follow-up record. Every value is a plain
 * string except the two region ids. Nothing is checked or converted after parsing.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInfo {
    /**
     * The four audit fields (createBy, createTime, updateBy, updateTime) keep the server's text as
     * it arrives. No date parsing happens here.
     */
    @Expose
    @SerializedName(value = "createBy")
    public String createBy;

    @Expose
    @SerializedName(value = "createTime")
    public String createTime;

    @Expose
    @SerializedName(value = "updateBy")
    public String updateBy;

    @Expose
    @SerializedName(value = "updateTime")
    public String updateTime;

    @Expose
    @SerializedName(value = "customerId")
    public String customerId;

    @Expose
    @SerializedName(value = "userId")
    public String userId;

    @Expose
    @SerializedName(value = "customerName")
    public String customerName;

    @Expose
    @SerializedName(value = "customerSex")
    public String customerSex;

    @Expose
    @SerializedName(value = "address")
    public String address;

    @Expose
    @SerializedName(value = "customerPhone")
    public String customerPhone;

    /**
     * provinceId and cityId are long, so the JSON value must be a number, and a missing key leaves
     * 0. The zoneId field below is text instead.
     */
    @Expose
    @SerializedName(value = "provinceId")
    public long provinceId;

    @Expose
    @SerializedName(value = "cityId")
    public long cityId;

    @Expose
    @SerializedName(value = "zoneId")
    public String zoneId;

    @Expose
    @SerializedName(value = "relationship")
    public String relationship;

    @Expose
    @SerializedName(value = "category")
    public String category;

    @Expose
    @SerializedName(value = "protectTime")
    public String protectTime;

    @Expose
    @SerializedName(value = "addressDetail")
    public String addressDetail;

    @Expose
    @SerializedName(value = "followRecord")
    public String followRecord;
}
