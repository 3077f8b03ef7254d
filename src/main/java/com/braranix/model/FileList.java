/*
 * Wraps the list of file entries found under the files key.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileList {
    @SerializedName("files")
    @Expose
    public List<FileInfo> files;

    /**
     * A non-static inner class, so code outside FileList needs an enclosing FileList instance to
     * create one with new. Each entry holds an id, a real-name string and several URL strings.
     */
    public class FileInfo {
        @SerializedName("fileRealName")
        @Expose
        public String fileRealName;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("ossUrl")
        @Expose
        public String ossUrl;
        @SerializedName("skipUrl")
        @Expose
        public String skipUrl;
        @SerializedName("thumbnail")
        @Expose
        public String thumbnail;
    }
}
