/*
 * Holds one MessageEntry for each of the JSON keys NOTICE, ORDER, SECRETARY, SERVICE and TEAM.
 * getEntries flattens them into a list and tags each entry with its key.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageGroup {
    @Expose
    @SerializedName(value = "NOTICE")
    public MessageEntry notice;

    @Expose
    @SerializedName(value = "ORDER")
    public MessageEntry order;

    @Expose
    @SerializedName(value = "SECRETARY")
    public MessageEntry secretary;

    @Expose
    @SerializedName(value = "SERVICE")
    public MessageEntry service;

    @Expose
    @SerializedName(value = "TEAM")
    public MessageEntry team;

    /**
     * Tags each entry, then returns them in the order notice, service, order, team, secretary,
     * which differs from the field order. All five slots must be non-null, or the tag line for the
     * null slot throws a NullPointerException.
     */
    public List<MessageEntry> getEntries() {
        List<MessageEntry> entries = new ArrayList<>();
        notice.msgType = "NOTICE";
        order.msgType = "ORDER";
        secretary.msgType = "SECRETARY";
        service.msgType = "SERVICE";
        team.msgType = "TEAM";
        entries.add(notice);
        entries.add(service);
        entries.add(order);
        entries.add(team);
        entries.add(secretary);
        return entries;
    }
}
