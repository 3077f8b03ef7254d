/*
 * Holds one message as decoded by Gson: ids, view targets for iOS, H5 and Android with viewParam
 * and viewType, title, cutline, creation time, image strings, content, type, bizType, status, link
 * and timeText.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageInfo {
    @Expose
    @SerializedName(value = "id")
    public String id;

    @Expose
    @SerializedName(value = "msgId")
    public String msgId;

    @Expose
    @SerializedName(value = "viewIosUri")
    public String viewIosUri;

    @Expose
    @SerializedName(value = "viewH5Uri")
    public String viewH5Uri;

    @Expose
    @SerializedName(value = "viewParam")
    public String viewParam;

    @Expose
    @SerializedName(value = "viewAndroidUri")
    public String viewAndroidUri;

    @Expose
    @SerializedName(value = "viewType")
    public String viewType;

    @Expose
    @SerializedName(value = "title")
    public String title;

    @Expose
    @SerializedName(value = "cutline")
    public String cutline;

    /**
     * createTime and timeText are both raw strings, and nothing here converts one into the other.
     */
    @Expose
    @SerializedName(value = "createTime")
    public String createTime;

    /**
     * images is null, not empty, when its key is missing, because Gson leaves unset fields at
     * their default value.
     */
    @Expose
    @SerializedName(value = "images")
    public List<String> images;

    @Expose
    @SerializedName(value = "content")
    public String content;

    @Expose
    @SerializedName(value = "type")
    public String type;

    @Expose
    @SerializedName(value = "bizType")
    public String bizType;

    @Expose
    @SerializedName(value = "status")
    public String status;

    @Expose
    @SerializedName(value = "linkUrl")
    public String linkUrl;

    @Expose
    @SerializedName(value = "timeText")
    public String timeText;
}
