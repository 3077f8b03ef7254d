/*
 * Paging metadata decoded by Gson. Page number, page size, total and page count are strings, so
 * arithmetic on them needs parsing first. firstPage and lastPage are booleans.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfo {
    @Expose
    @SerializedName(value = "pageNum")
    public String pageNum;

    @Expose
    @SerializedName(value = "pageSize")
    public String pageSize;

    @Expose
    @SerializedName(value = "total")
    public String total;

    @Expose
    @SerializedName(value = "pageCount")
    public String pageCount;

    @Expose
    @SerializedName(value = "firstPage")
    public boolean firstPage;

    @Expose
    @SerializedName(value = "lastPage")
    public boolean lastPage;
}
