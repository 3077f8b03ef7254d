/*
 * Holds one page of messages: a PageInfo with the paging numbers and flags, and the MessageInfo
 * list for that page.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageList2 {
    @Expose
    @SerializedName(value = "pageInfo")
    public PageInfo pageInfo;

    @Expose
    @SerializedName(value = "messages")
    public List<MessageInfo> messages;
}
