/*
 * Pairs a MessageCategory with a MessageInfo. msgType may come from the JSON, but
 * MessageGroup.getEntries overwrites it with the key the entry was read under.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageEntry {
    @Expose
    @SerializedName(value = "type")
    public MessageCategory type;

    @Expose
    @SerializedName(value = "msg")
    public MessageInfo msg;

    @Expose
    @SerializedName(value = "msgType")
    public String msgType; // NOTICE/SERVICE/ORDER/TEAM/SECRETARY
}
