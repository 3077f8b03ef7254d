/*
 * An image record decoded by Gson, with an id, the ossUrl and skipUrl strings, a thumbnail and
 * fileRealName. Every field is a string, and none is validated.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageInfo {
    @Expose
    @SerializedName(value = "id")
    public String id;

    @Expose
    @SerializedName(value = "ossUrl")
    public String ossUrl;

    @Expose
    @SerializedName(value = "skipUrl")
    public String skipUrl;

    @Expose
    @SerializedName(value = "thumbnail")
    public String thumbnail; // 缩略图

    @Expose
    @SerializedName(value = "fileRealName")
    public String fileRealName;
}
