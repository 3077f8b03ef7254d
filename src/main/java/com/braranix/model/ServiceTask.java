/*
 * Full record of one service task as the server sends it, adding acceptance, settlement and update
 * fields, plus qaTime, seBeginTime and seEndTime, to the order fields. Only capacity is a
 * BigDecimal; every other field, including fees, times and ids, is a String that stays null when
 * its key is absent. Nothing here converts or validates the values.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ServiceTask {

    @SerializedName("acceptanceOpinion")
    @Expose
    public String acceptanceOpinion;
    /**
     * This status, like combineStatus, serviceStatus and settleStatus, is a string, so compare it
     * with equals, because == tests identity.
     */
    @SerializedName("acceptanceStatus")
    @Expose
    public String acceptanceStatus;
    @SerializedName("beginTime")
    @Expose
    public String beginTime;
    @SerializedName("capacity")
    @Expose
    public BigDecimal capacity;
    @SerializedName("cementPier")
    @Expose
    public String cementPier;
    @SerializedName("combineStatus")
    @Expose
    public String combineStatus;
    @SerializedName("completeTime")
    @Expose
    public String completeTime;
    @SerializedName("createBy")
    @Expose
    public String createBy;
    @SerializedName("createTime")
    @Expose
    public String createTime;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    @SerializedName("gathererNumber")
    @Expose
    public String gathererNumber;
    @SerializedName("gathererPrice")
    @Expose
    public String gathererPrice;
    @SerializedName("itemId")
    @Expose
    public String itemId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("publishmanUserId")
    @Expose
    public String publishmanUserId;
    @SerializedName("qaTime")
    @Expose
    public String qaTime;
    /**
     * seBeginTime and seEndTime are separate keys from beginTime and endTime, and this class keeps
     * all four independently.
     */
    @SerializedName("seBeginTime")
    @Expose
    public String seBeginTime;
    @SerializedName("seEndTime")
    @Expose
    public String seEndTime;
    @SerializedName("servermanId")
    @Expose
    public String servermanId;
    @SerializedName("serviceContent")
    @Expose
    public String serviceContent;
    /**
     * serviceFee and gathererPrice are text, and parsing them with new BigDecimal throws
     * NumberFormatException on empty or malformed input.
     */
    @SerializedName("serviceFee")
    @Expose
    public String serviceFee;
    @SerializedName("serviceItem")
    @Expose
    public String serviceItem;
    @SerializedName("serviceKind")
    @Expose
    public String serviceKind;
    @SerializedName("serviceLimit")
    @Expose
    public String serviceLimit;
    @SerializedName("serviceName")
    @Expose
    public String serviceName;
    @SerializedName("serviceRequirement")
    @Expose
    public String serviceRequirement;
    @SerializedName("serviceStatus")
    @Expose
    public String serviceStatus;
    @SerializedName("serviceType")
    @Expose
    public String serviceType;
    @SerializedName("settleStatus")
    @Expose
    public String settleStatus;
    @SerializedName("statusName")
    @Expose
    public String statusName;
    @SerializedName("systemSupplier")
    @Expose
    public String systemSupplier;
    /**
     * updateBy and updateTime sit alongside createBy and createTime as plain strings.
     */
    @SerializedName("updateBy")
    @Expose
    public String updateBy;
    @SerializedName("updateTime")
    @Expose
    public String updateTime;
    @SerializedName("userId")
    @Expose
    public String userId;
}
