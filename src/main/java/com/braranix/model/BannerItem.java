/*
 * One banner entry: an image path, a title, audit fields, an integer skipType and a set of
 * skip-prefixed strings.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName("createBy")
    @Expose
    public String createBy;
    @SerializedName("createTime")
    @Expose
    public String createTime;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("path")
    @Expose
    public String path;
    /**
     * A primitive int, so a missing key yields 0, and a non-numeric string in the JSON makes Gson
     * throw a JsonSyntaxException.
     */
    @SerializedName("skipType")
    @Expose
    public int skipType;
    @SerializedName("skipUrl")
    @Expose
    public String skipUrl;
    @SerializedName("skipContent")
    @Expose
    public String skipContent;
    @SerializedName("skipImagePath")
    @Expose
    public String skipImagePath;
    @SerializedName("skipTitle")
    @Expose
    public String skipTitle;
    @SerializedName("skipShareUrl")
    @Expose
    public String skipShareUrl;
    @SerializedName("title")
    @Expose
    public String title;
}
