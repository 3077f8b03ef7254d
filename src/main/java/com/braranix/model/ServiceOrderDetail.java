/*
 * Holds the full detail of one service order: customer, logistics, power station data (held as a
 * RoofRecord), roof and service item objects, plus images, tips, extra demand and keywords.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceOrderDetail {
    @Expose
    @SerializedName(value = "customerInfo")
    public CustomerInfo customerInfo;

    @Expose
    @SerializedName(value = "logistics")
    public LogisticsInfo logistics;//物流信息

    @Expose
    @SerializedName(value = "powerStationInfo")
    public RoofRecord powerStationInfo;

    @Expose
    @SerializedName(value = "roofInfo")
    public RoofSurvey roofInfo;

    @Expose
    @SerializedName(value = "serviceItemInfo")
    public ServiceTask serviceItemInfo;

    /**
     * The image list is read only from the JSON key images_2001, so an image list under any other
     * key is ignored.
     */
    @Expose
    @SerializedName(value = "images_2001")
    public List<ImageInfo> images;

    @Expose
    @SerializedName(value = "tips")
    public String tips;

    @Expose
    @SerializedName(value = "extraDemand")
    public String extraDemand;

    @Expose
    @SerializedName(value = "keywordList")
    public List<String> keywordList;
}
