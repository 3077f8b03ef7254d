/*
 * Models one record that Gson fills from JSON: eleven lists of ImageBean, each under its own
 * FDR_ROOF key, one list of SystemInfoListBean, and thirty plain strings. Every field is public
 * and unvalidated, so each value stays the raw text from the JSON. To cross Android component
 * boundaries it is a Parcelable: writeToParcel emits the thirty strings and then the twelve lists,
 * and the Parcel constructor reads them back in the same sequence. Each list element is delegated
 * to ImageBean or SystemInfoListBean, whose own field order is nested into this stream.
 */
package com.braranix.library_domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RichManListBean implements Parcelable {

    /**
     * Each image list is bound to its own JSON key. The keys do not run in numeric order (2006 is
     * declared after 4001), and the parcel order follows declaration order, not numeric order.
     */
    @SerializedName(value = "FDR_ROOF_2001")
    public List<ImageBean> fdrRoof2001Images;
    @SerializedName(value = "FDR_ROOF_2002")
    public List<ImageBean> fdrRoof2002Images;
    @SerializedName(value = "FDR_ROOF_2003")
    public List<ImageBean> fdrRoof2003Images;
    @SerializedName(value = "FDR_ROOF_2004")
    public List<ImageBean> fdrRoof2004Images;
    @SerializedName(value = "FDR_ROOF_2005")
    public List<ImageBean> fdrRoof2005Images;
    @SerializedName(value = "FDR_ROOF_2008")
    public List<ImageBean> fdrRoof2008Images;
    @SerializedName(value = "FDR_ROOF_2009")
    public List<ImageBean> fdrRoof2009Images;
    @SerializedName(value = "FDR_ROOF_2010")
    public List<ImageBean> fdrRoof2010Images;

    @SerializedName(value = "FDR_ROOF_3001")
    public List<ImageBean> fdrRoof3001Images;
    @SerializedName(value = "FDR_ROOF_4001")
    public List<ImageBean> fdrRoof4001Images;
    @SerializedName(value = "FDR_ROOF_2006")
    public List<ImageBean> fdrRoof2006Images;
    /**
     * SystemInfoListBean builds each element, so its parcel order is nested inside this one.
     */
    @SerializedName("systemInfoList")
    public List<SystemInfoListBean> systemInfoList;
    @SerializedName("address")
    public String address;
    @SerializedName("cityId")
    public String cityId;
    @SerializedName("com")
    public String com;
    @SerializedName("detailAddress")
    public String detailAddress;
    @SerializedName("floorNumber")
    public String floorNumber;
    @SerializedName("forecastACCableLength")
    public String forecastACCableLength;
    @SerializedName("forecastDCCableLength")
    public String forecastDCCableLength;
    @SerializedName("gradient")
    public String gradient;
    @SerializedName("haveEave")
    public String haveEave;
    @SerializedName("meterParameter")
    public String meterParameter;
    /**
     * The JSON key nu is bound to the field nuCode, so renaming the field leaves the wire name
     * unchanged; the same holds for every annotated field here.
     */
    @SerializedName("nu")
    public String nuCode;
    @SerializedName("nuDate")
    public String nuDate;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orientation")
    public String orientation;
    @SerializedName("orientationDegree")
    public String orientationDegree;
    @SerializedName("provinceId")
    public String provinceId;
    @SerializedName("remark")
    public String remark;
    @SerializedName("roofAge")
    public String roofAge;
    @SerializedName("roofHeight")
    public String roofHeight;
    @SerializedName("roofMaster")
    public String roofMaster;
    @SerializedName("roofTel")
    public String roofTel;
    @SerializedName("roofType")
    public String roofType;
    @SerializedName("servermanId")
    public String servermanId;
    @SerializedName("tileSecondBeamDepth")
    public String tileSecondBeamDepth;
    @SerializedName("tileType")
    public String tileType;
    @SerializedName("wattage")
    public String wattage;
    /**
     * 屋面板类型
     */
    @SerializedName("wumianbanleixing")
    public String roofPanelType;
    /**
     * 遮挡物
     */
    @SerializedName("zhedangwu")
    public String obstruction;
    /**
     * 装机意向
     */
    @SerializedName("zhuangjiyixiang")
    public String installIntention;
    @SerializedName("zoneId")
    public String zoneId;

    /**
     * Gson uses this no-argument constructor, so keys absent from the JSON leave their fields
     * null, and absent image keys leave the lists null rather than empty.
     */
    public RichManListBean() {

    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The thirty strings go first in a fixed order, and the Parcel constructor must read them
        // in exactly this sequence because a Parcel stores values by position, not by name.
        parcel.writeString(this.address);
        parcel.writeString(this.cityId);
        parcel.writeString(this.com);
        parcel.writeString(this.detailAddress);
        parcel.writeString(this.floorNumber);
        parcel.writeString(this.forecastACCableLength);
        parcel.writeString(this.forecastDCCableLength);
        parcel.writeString(this.gradient);
        parcel.writeString(this.haveEave);
        parcel.writeString(this.meterParameter);
        parcel.writeString(this.nuCode);
        parcel.writeString(this.nuDate);
        parcel.writeString(this.orderId);
        parcel.writeString(this.orientation);
        parcel.writeString(this.orientationDegree);
        parcel.writeString(this.provinceId);
        parcel.writeString(this.remark);
        parcel.writeString(this.roofAge);
        parcel.writeString(this.roofHeight);
        parcel.writeString(this.roofMaster);
        parcel.writeString(this.roofTel);
        parcel.writeString(this.roofType);
        parcel.writeString(this.servermanId);
        parcel.writeString(this.tileSecondBeamDepth);
        parcel.writeString(this.tileType);
        parcel.writeString(this.wattage);
        parcel.writeString(this.roofPanelType);
        parcel.writeString(this.obstruction);
        parcel.writeString(this.installIntention);
        parcel.writeString(this.zoneId);

        // writeTypedList writes the list size and then, for each element, a presence flag followed
        // by that element's own writeToParcel; a null list becomes a -1 marker. A null list
        // therefore reads back as null and an empty list as an empty ArrayList. For example, two
        // images give size 2, then a flag and five strings for each image, ten strings in all.
        parcel.writeTypedList(this.fdrRoof2001Images);
        parcel.writeTypedList(this.fdrRoof2002Images);
        parcel.writeTypedList(this.fdrRoof2003Images);
        parcel.writeTypedList(this.fdrRoof2004Images);
        parcel.writeTypedList(this.fdrRoof2005Images);
        parcel.writeTypedList(this.fdrRoof2008Images);
        parcel.writeTypedList(this.fdrRoof2009Images);
        parcel.writeTypedList(this.fdrRoof2010Images);
        parcel.writeTypedList(this.fdrRoof3001Images);
        parcel.writeTypedList(this.fdrRoof4001Images);
        parcel.writeTypedList(this.fdrRoof2006Images);
        // systemInfoList is written last, and moving it among the image lists would need the same
        // move in the reader.
        parcel.writeTypedList(this.systemInfoList);
    }

    /**
     * CREATOR calls this constructor when a parcel is read, and it mirrors writeToParcel field by
     * field.
     */
    protected RichManListBean(Parcel parcel) {
        this.address = parcel.readString();
        this.cityId = parcel.readString();
        this.com = parcel.readString();
        this.detailAddress = parcel.readString();
        this.floorNumber = parcel.readString();
        this.forecastACCableLength = parcel.readString();
        this.forecastDCCableLength = parcel.readString();
        this.gradient = parcel.readString();
        this.haveEave = parcel.readString();
        this.meterParameter = parcel.readString();
        this.nuCode = parcel.readString();
        this.nuDate = parcel.readString();
        this.orderId = parcel.readString();
        this.orientation = parcel.readString();
        this.orientationDegree = parcel.readString();
        this.provinceId = parcel.readString();
        this.remark = parcel.readString();
        this.roofAge = parcel.readString();
        this.roofHeight = parcel.readString();
        this.roofMaster = parcel.readString();
        this.roofTel = parcel.readString();
        this.roofType = parcel.readString();
        this.servermanId = parcel.readString();
        this.tileSecondBeamDepth = parcel.readString();
        this.tileType = parcel.readString();
        this.wattage = parcel.readString();
        this.roofPanelType = parcel.readString();
        this.obstruction = parcel.readString();
        this.installIntention = parcel.readString();
        this.zoneId = parcel.readString();

        // createTypedArrayList uses ImageBean.CREATOR for each element and returns a new
        // ArrayList, or null when the writer recorded a null list.
        this.fdrRoof2001Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2002Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2003Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2004Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2005Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2008Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2009Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2010Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof3001Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof4001Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        this.fdrRoof2006Images = parcel.createTypedArrayList(ImageBean.CREATOR);
        // This read must use SystemInfoListBean.CREATOR, because reading with ImageBean.CREATOR
        // would consume five strings per element where three were written.
        this.systemInfoList = parcel.createTypedArrayList(SystemInfoListBean.CREATOR);
    }

    /**
     * Parcel and Bundle readers look up this field by the name CREATOR, and newArray sizes typed
     * arrays for bulk reads.
     */
    public static final Parcelable.Creator<RichManListBean> CREATOR = new Parcelable.Creator() {
        public RichManListBean createFromParcel(Parcel source) {

            return new RichManListBean(source);
        }

        public RichManListBean[] newArray(int size) {

            return new RichManListBean[size];
        }
    };
}
