/*
 * Holds the login request body that Gson turns into JSON, with each public field written under the
 * key named in its @SerializedName. toString renders every field as one line of text.
 */
package com.braranix.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("pushRegid")
    @Expose
    public String pushRegid;
    @SerializedName("deviceId")
    @Expose
    public String deviceId;
    /**
     * Set when the object is constructed, so it is sent as android unless a caller overwrites it.
     * The other fields start null, and under Gson's default settings null fields are left out of
     * the JSON.
     */
    @SerializedName("deviceType")
    @Expose
    public String deviceType = "android";
    @SerializedName("deviceBrand")
    @Expose
    public String deviceBrand;
    @SerializedName("deviceModel")
    @Expose
    public String deviceModel;
    @SerializedName("osVersion")
    @Expose
    public String osVersion;
    @SerializedName("appVersion")
    @Expose
    public String appVersion;
    /**
     * Coordinates are kept as strings, so whatever text the caller puts here is sent unchanged.
     */
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("latitude")
    @Expose
    public String latitude;

    /**
     * Joins all eleven fields in declaration order. A null field prints as the text null inside
     * the quotes, for example pushRegid='null'.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
                "userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", pushRegid='" + pushRegid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
