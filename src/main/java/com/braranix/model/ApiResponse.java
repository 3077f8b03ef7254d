/*
 * Generic response envelope that wraps a payload with a result code and a message, both strings.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("resultCode")
    @Expose
    public String resultCode;
    @SerializedName("resultMsg")
    @Expose
    public String resultMsg;
    /**
     * Gson fills this as T only when it is given the full generic type, such as through a
     * TypeToken; otherwise type erasure leaves a generic map.
     */
    @SerializedName("data")
    @Expose
    public T data;
}
