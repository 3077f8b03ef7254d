/*
 * Paging parameters shared by list requests; Gson writes these inherited fields alongside any
 * field a subclass adds.
 */
package com.braranix.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageRequest implements Serializable {

    @Expose
    @SerializedName("pageNum")
    public String pageNum;
    /**
     * Defaults to 20 per page, and like pageNum it is a string.
     */
    @Expose
    @SerializedName("pageSize")
    public String pageSize = "20";

    public PageRequest() {
    }

}
