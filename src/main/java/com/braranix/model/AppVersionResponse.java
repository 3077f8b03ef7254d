/*
 * Response body for one app release, nested under the appInfo key. AppInfo is a static nested
 * class, so Gson builds it without an outer instance.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppVersionResponse {
    @SerializedName("appInfo")
    @Expose
    public AppInfo appInfo;

    public static class AppInfo {
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * A primitive int, so a missing key leaves 0 rather than null.
         */
        @SerializedName("versionCode")
        @Expose
        public int versionCode;
        @SerializedName("versionName")
        @Expose
        public String versionName;
        /**
         * Read from a JSON array of strings; a missing key leaves null, not an empty list.
         */
        @SerializedName("comment")
        @Expose
        public List<String> comment;
        @SerializedName("download")
        @Expose
        public String download;
        /**
         * False when the key is absent.
         */
        @SerializedName("localApk")
        @Expose
        public boolean localApk;
        @SerializedName("oss")
        @Expose
        public String oss;
        @SerializedName("apkMd5")
        @Expose
        public String apkMd5;
    }
}
