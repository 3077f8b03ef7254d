/*
 * Record of one roof installation as the server returns it, whose lower-case JSON keys
 * @SerializedName maps to camel-case fields. The field types are mixed: capacity is a double,
 * while roofPitch, serUserId and userId are ints. Gson sets those primitives to 0 when the key is
 * missing, and the string fields stay null.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoofRecord {

    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("addressstr")
    @Expose
    public String addressStr;
    @SerializedName("alarm")
    @Expose
    public String alarm;
    /**
     * A double here, whereas RoofSurvey and ServiceOrder use BigDecimal, so converting between
     * them can change the decimal representation.
     */
    @SerializedName("capacity")
    @Expose
    public double capacity;
    @SerializedName("cityid")
    @Expose
    public String cityId;
    @SerializedName("clientid")
    @Expose
    public String clientId;
    @SerializedName("createtime")
    @Expose
    public String createTime;
    @SerializedName("customerid")
    @Expose
    public String customerId;
    @SerializedName("gridtime")
    @Expose
    public String gridTime;   //设备并网时间
    @SerializedName("gridtype")
    @Expose
    public String gridType;   //并网类型
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("img")
    @Expose
    public String img;
    @SerializedName("isgrid")
    @Expose
    public String isGrid;         //并网状态
    /**
     * Coordinates stay as strings, unlike the numeric fields in this class.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("orderid")
    @Expose
    public String orderId;
    @SerializedName("plantunit")
    @Expose
    public String plantUnit;  //业务单位
    @SerializedName("powername")
    @Expose
    public String powerName;  //电站名称
    @SerializedName("provinceid")
    @Expose
    public String provinceId;
    @SerializedName("roofid")
    @Expose
    public String roofId;
    @SerializedName("roofpitch")
    @Expose
    public int roofPitch;
    @SerializedName("serimg")
    @Expose
    public String serImg;
    @SerializedName("seruserid")
    @Expose
    public int serUserId;
    @SerializedName("simcardno")
    @Expose
    public String simCardNo;
    @SerializedName("source")
    @Expose
    public String source;
    @SerializedName("userid")
    @Expose
    public int userId;
    @SerializedName("zoneid")
    @Expose
    public String zoneId;
    @SerializedName("cusimg")
    @Expose
    public String cusImg;    //用户头像
}
