/*
 * Basic user fields decoded by Gson, with value equality over birth, nick, portrait, sex and
 * telephone. The type field is decoded but left out of both equals and hashCode.
 */
package com.braranix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBasicInfo {
    @Expose
    @SerializedName(value = "birth")
    public String birth;

    @Expose
    @SerializedName(value = "nick")
    public String nick;

    @Expose
    @SerializedName(value = "portrait")
    public String portrait;

    @Expose
    @SerializedName(value = "sex")
    public String sex;

    @Expose
    @SerializedName(value = "telephone")
    public String telephone;

    @Expose
    @SerializedName(value = "type")
    public String type;

    /**
     * Two objects are equal only if both are exactly this class and each of the five compared
     * fields is either equal or null on both sides. For example, two instances that differ only in
     * type are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBasicInfo that = (UserBasicInfo) o;

        if (birth != null ? !birth.equals(that.birth) : that.birth != null) return false;
        if (nick != null ? !nick.equals(that.nick) : that.nick != null) return false;
        if (portrait != null ? !portrait.equals(that.portrait) : that.portrait != null)
            return false;
        if (sex != null ? !sex.equals(that.sex) : that.sex != null) return false;
        return telephone != null ? telephone.equals(that.telephone) : that.telephone == null;

    }

    /**
     * Combines the same five fields with the multiplier 31, counting null as 0. Equal objects
     * therefore always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = birth != null ? birth.hashCode() : 0;
        result = 31 * result + (nick != null ? nick.hashCode() : 0);
        result = 31 * result + (portrait != null ? portrait.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (telephone != null ? telephone.hashCode() : 0);
        return result;
    }
}
