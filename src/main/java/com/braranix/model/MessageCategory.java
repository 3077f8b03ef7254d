/*
 * One message category with a name, a value and an unread count.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageCategory {
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Kept as a string, so numeric use needs parsing, and parsing fails on null or empty text.
     */
    @SerializedName("unreadCount")
    @Expose
    public String unreadCount;
    @SerializedName("value")
    @Expose
    public String value;
}
