/*
 * Survey record for one roof, mapping all-lower-case JSON keys to camel-case fields. It mixes
 * types: capacity is a BigDecimal, and ids and counts such as cityId, floorNumber, roofAge and
 * userId are ints. Measurements such as the cable lengths, gradient and roofHeight are doubles,
 * and descriptive fields are strings. Primitive fields cannot be null, so a missing key reads as 0
 * and cannot be told apart from a real zero.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class RoofSurvey {

    @SerializedName("buildingtype")
    @Expose
    public String buildingType;
    @SerializedName("capacity")
    @Expose
    public BigDecimal capacity;
    /**
     * An int here, while RoofRecord and OrderItem keep these ids as strings, so comparisons across
     * the models need conversion.
     */
    @SerializedName("cityid")
    @Expose
    public int cityId;
    @SerializedName("floornumber")
    @Expose
    public int floorNumber;
    @SerializedName("forecastaccablelength")
    @Expose
    public double forecastAcableLength;
    @SerializedName("forecastdccablelength")
    @Expose
    public double forecastDcCableLength;
    @SerializedName("forecastgroundlocation")
    @Expose
    public String forecastGroundLocation;
    @SerializedName("forecastinverterlocation")
    @Expose
    public String forecastInverterLocation;
    @SerializedName("forecastmeterlocation")
    @Expose
    public String forecastMeterLocation;
    @SerializedName("gradient")
    @Expose
    public double gradient;
    @SerializedName("haveeave")
    @Expose
    public String haveEave;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("isusing")
    @Expose
    public String isUsing;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("meterlocation")
    @Expose
    public String meterLocation;
    @SerializedName("meterparameter")
    @Expose
    public String meterParameter;
    @SerializedName("orderid")
    @Expose
    public String orderId;
    @SerializedName("orientation")
    @Expose
    public String orientation;
    /**
     * A numeric degree kept alongside the string orientation, so both a text value and a number
     * can arrive for the same roof.
     */
    @SerializedName("orientationdegree")
    @Expose
    public double orientationDegree;
    @SerializedName("provinceid")
    @Expose
    public int provinceId;
    @SerializedName("remark")
    @Expose
    public String remark;
    @SerializedName("roofaddress")
    @Expose
    public String roofAddress;
    @SerializedName("roofage")
    @Expose
    public int roofAge;
    @SerializedName("roofheight")
    @Expose
    public double roofHeight;
    @SerializedName("roofmaster")
    @Expose
    public String roofMaster;
    @SerializedName("roofshelter")
    @Expose
    public String roofShelter;
    @SerializedName("rooftel")
    @Expose
    public String roofTel;
    @SerializedName("rooftype")
    @Expose
    public String roofType;
    @SerializedName("surveyor")
    @Expose
    public String surveyor;
    @SerializedName("tilesecondbeamdepth")
    @Expose
    public double tileSecondBeamDepth;
    @SerializedName("tiletype")
    @Expose
    public String tileType;
    @SerializedName("userid")
    @Expose
    public int userId;
    @SerializedName("usernick")
    @Expose
    public String userNick;
    @SerializedName("zoneid")
    @Expose
    public int zoneId;
}
