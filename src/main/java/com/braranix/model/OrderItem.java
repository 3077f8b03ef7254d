/*
 * Flat mirror of one service order item as the server sends it, with every value kept as a String,
 * including amounts, times and ids. Gson fills each field from the key named in @SerializedName
 * and leaves a field null when its key is absent, so any value here may be null. Nothing in this
 * class validates or converts, so callers must parse amounts and times themselves.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class OrderItem {

    /**
     * Times such as this one, arriveTime, auditTime and beginTime are raw text in whatever format
     * the server sends.
     */
    @SerializedName("acceptanceTime")
    @Expose
    public String acceptanceTime;
    /**
     * An amount held as text, so arithmetic needs parsing. For example, new
     * BigDecimal(actualPayMoney) throws NumberFormatException on an empty string and
     * NullPointerException on null.
     */
    @SerializedName("actualPayMoney")
    @Expose
    public String actualPayMoney;
    @SerializedName("actualPayRemark")
    @Expose
    public String actualPayRemark;
    @SerializedName("addressDetail")
    @Expose
    public String addressDetail;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("arriveTime")
    @Expose
    public String arriveTime;
    @SerializedName("auditOpinion")
    @Expose
    public String auditOpinion;
    @SerializedName("auditPerson")
    @Expose
    public String auditPerson;
    /**
     * A status code held as text, so compare it with equals rather than ==, because == on strings
     * tests identity.
     */
    @SerializedName("auditStatus")
    @Expose
    public String auditStatus;
    @SerializedName("auditTime")
    @Expose
    public String auditTime;
    @SerializedName("beginTime")
    @Expose
    public String beginTime;
    @SerializedName("capacity")
    @Expose
    public String capacity;
    @SerializedName("cementPier")
    @Expose
    public String cementPier;
    @SerializedName("cityId")
    @Expose
    public String cityId;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("customerPhone")
    @Expose
    public String customerPhone;
    /**
     * firstFee groups with firstPayStatus, firstPayTime and firstPayType, and lastFee with the
     * matching last fields. All eight are independent strings, and no link between them is
     * enforced here.
     */
    @SerializedName("firstFee")
    @Expose
    public String firstFee;
    @SerializedName("firstPayStatus")
    @Expose
    public String firstPayStatus;
    @SerializedName("firstPayTime")
    @Expose
    public String firstPayTime;
    @SerializedName("firstPayType")
    @Expose
    public String firstPayType;
    @SerializedName("gatherer")
    @Expose
    public String gatherer;
    @SerializedName("gathererNumber")
    @Expose
    public String gathererNumber;
    @SerializedName("gathererPrice")
    @Expose
    public String gathererPrice;
    @SerializedName("gridFee")
    @Expose
    public String gridFee;
    @SerializedName("gridServiceLimit")
    @Expose
    public String gridServiceLimit;
    @SerializedName("installFee")
    @Expose
    public String installFee;
    @SerializedName("installServiceLimit")
    @Expose
    public String installServiceLimit;
    @SerializedName("itemId")
    @Expose
    public String itemId;
    @SerializedName("itemSource")
    @Expose
    public String itemSource;
    @SerializedName("lastFee")
    @Expose
    public String lastFee;
    @SerializedName("lastPayStatus")
    @Expose
    public String lastPayStatus;
    @SerializedName("lastPayTime")
    @Expose
    public String lastPayTime;
    @SerializedName("lastPayType")
    @Expose
    public String lastPayType;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    /**
     * provinceId, cityId and zoneId are strings here, while RoofSurvey holds the same-named ids as
     * ints, so comparing values across the two needs conversion.
     */
    @SerializedName("provinceId")
    @Expose
    public String provinceId;
    @SerializedName("publishmanUserId")
    @Expose
    public String publishmanUserId;
    @SerializedName("receiveStatus")
    @Expose
    public String receiveStatus;
    @SerializedName("servermanId")
    @Expose
    public String servermanId;
    @SerializedName("servermanName")
    @Expose
    public String servermanName;
    @SerializedName("serviceContent")
    @Expose
    public String serviceContent;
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
    @SerializedName("systemSupplier")
    @Expose
    public String systemSupplier;
    @SerializedName("telephone")
    @Expose
    public String telephone;
    @SerializedName("zoneId")
    @Expose
    public String zoneId;
}
