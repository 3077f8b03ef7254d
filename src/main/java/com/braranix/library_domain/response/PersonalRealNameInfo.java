/*
 * Carries a person's real-name application as eleven private strings, which Gson fills from the
 * JSON keys named in the annotations and which plain getters and setters read or change. To pass
 * between Android components, it writes all eleven strings to a Parcel in declaration order, and
 * the protected Parcel constructor reads them back in that same order when CREATOR asks for a new
 * instance. No field is checked or converted: every value, including auditStatus and birth, stays
 * the raw string from the JSON, and keys that are absent leave their fields null.
 */
package com.braranix.library_domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PersonalRealNameInfo implements Parcelable {

    @SerializedName("address")
    private String address;
    @SerializedName("applyType")
    private String applyType;
    @SerializedName("auditStatus")
    private String auditStatus;
    @SerializedName("birth")
    private String birth;
    @SerializedName("cardFace")
    private String cardFace;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("cardOther")
    private String cardOther;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("sex")
    private String sex;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCardFace() {
        return cardFace;
    }

    public void setCardFace(String cardFace) {
        this.cardFace = cardFace;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardOther() {
        return cardOther;
    }

    public void setCardOther(String cardOther) {
        this.cardOther = cardOther;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: a field added to the class must be written and read
        // at the same position in both methods, or every later value shifts into the wrong field.
        dest.writeString(this.address);
        dest.writeString(this.applyType);
        dest.writeString(this.auditStatus);
        dest.writeString(this.birth);
        dest.writeString(this.cardFace);
        dest.writeString(this.cardId);
        dest.writeString(this.cardOther);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nationality);
        dest.writeString(this.sex);
    }

    /**
     * Gson and callers use this empty constructor, and the fields then stay null until they are
     * set.
     */
    public PersonalRealNameInfo() {
    }

    protected PersonalRealNameInfo(Parcel in) {
        this.address = in.readString();
        this.applyType = in.readString();
        this.auditStatus = in.readString();
        this.birth = in.readString();
        this.cardFace = in.readString();
        this.cardId = in.readString();
        this.cardOther = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.nationality = in.readString();
        this.sex = in.readString();
    }

    /**
     * Parcel and Bundle readers find this field by the exact name CREATOR to rebuild instances,
     * and newArray lets them allocate typed arrays.
     */
    public static final Parcelable.Creator<PersonalRealNameInfo> CREATOR = new Parcelable.Creator<PersonalRealNameInfo>() {
        @Override
        public PersonalRealNameInfo createFromParcel(Parcel source) {
            return new PersonalRealNameInfo(source);
        }

        @Override
        public PersonalRealNameInfo[] newArray(int size) {
            return new PersonalRealNameInfo[size];
        }
    };
}
