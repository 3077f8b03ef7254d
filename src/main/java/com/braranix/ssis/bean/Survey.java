/*
 * Carries a roof survey inside a result wrapper. The outer object pairs resultCode and resultMsg
 * strings with a DataBean holding eleven lists of Image, one per FDR_ROOF code, and one
 * RoofInfoBean with the roof's measurements, location and contact fields. Callers go through
 * getData() and then an image-list getter or getRoofInfo(), each returning null until the matching
 * setter runs. OptionsBean, a separate nested type, holds four lists of strings. All accessors
 * simply store or return one field reference, with no checks, copies or conversions.
 */
package com.braranix.ssis.bean;

import java.util.List;

public class Survey {

    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Eleven image lists, 2001 through 2010 plus 3001, sit alongside a single roofInfo. Each can
     * be set independently, and any of them may be missing.
     */
    public static class DataBean {

        /**
         * Every image list starts as null, not empty, so a category that was never set makes its
         * getter return null. Loops over a list must check for null first.
         */
        private List<Image> FDR_ROOF_2001;
        private List<Image> FDR_ROOF_2002;
        private List<Image> FDR_ROOF_2003;
        private List<Image> FDR_ROOF_2004;
        private List<Image> FDR_ROOF_2005;
        private List<Image> FDR_ROOF_2006;
        private List<Image> FDR_ROOF_2007;
        private List<Image> FDR_ROOF_2008;
        private List<Image> FDR_ROOF_2009;
        private List<Image> FDR_ROOF_2010;
        /**
         * FDR_ROOF_3001 is the one list whose accessors keep the field's own name.
         */
        private List<Image> FDR_ROOF_3001;

        /**
         * roofInfo is null until setRoofInfo runs, so reading roof fields through getRoofInfo()
         * needs that call first.
         */
        private RoofInfoBean roofInfo;

        /**
         * Reached as getFDR_ROOF_3001, while the 2001 to 2010 lists use getImages_2001 through
         * getImages_2010. A search for getFDR_ROOF_2001 therefore finds nothing.
         */
        public List<Image> getFDR_ROOF_3001() {
            return FDR_ROOF_3001;
        }

        public void setFDR_ROOF_3001(List<Image> FDR_ROOF_3001) {
            this.FDR_ROOF_3001 = FDR_ROOF_3001;
        }

        public RoofInfoBean getRoofInfo() {
            return roofInfo;
        }

        public void setRoofInfo(RoofInfoBean roofInfo) {
            this.roofInfo = roofInfo;
        }

        /**
         * The accessor name images_2001 differs from the field name FDR_ROOF_2001. Renaming either
         * one leaves the other as it was, so code matching by field name and code matching by
         * accessor name see different keys.
         */
        public List<Image> getImages_2001() {
            return FDR_ROOF_2001;
        }

        public void setImages_2001(List<Image> FDR_ROOF_2001) {
            this.FDR_ROOF_2001 = FDR_ROOF_2001;
        }

        public List<Image> getImages_2002() {
            return FDR_ROOF_2002;
        }

        public void setImages_2002(List<Image> FDR_ROOF_2002) {
            this.FDR_ROOF_2002 = FDR_ROOF_2002;
        }

        public List<Image> getImages_2003() {
            return FDR_ROOF_2003;
        }

        public void setImages_2003(List<Image> FDR_ROOF_2003) {
            this.FDR_ROOF_2003 = FDR_ROOF_2003;
        }

        /**
         * This getter is declared as List<?>, so callers receive elements typed as Object and must
         * cast them to Image. setImages_2004 still takes a List<Image>.
         */
        public List<?> getImages_2004() {
            return FDR_ROOF_2004;
        }

        public void setImages_2004(List<Image> FDR_ROOF_2004) {
            this.FDR_ROOF_2004 = FDR_ROOF_2004;
        }

        public List<Image> getImages_2005() {
            return FDR_ROOF_2005;
        }

        /**
         * Stores the caller's list reference directly. Later changes the caller makes to that list
         * show through getImages_2005, and passing null clears the category.
         */
        public void setImages_2005(List<Image> image) {
            this.FDR_ROOF_2005 = image;
        }
        public List<Image> getImages_2006() {
            return FDR_ROOF_2006;
        }

        public void setImages_2006(List<Image> image) {
            this.FDR_ROOF_2006 = image;
        }
        public List<Image> getImages_2007() {
            return FDR_ROOF_2007;
        }

        public void setImages_2007(List<Image> image) {
            this.FDR_ROOF_2007 = image;
        }
        public List<Image> getImages_2008() {
            return FDR_ROOF_2008;
        }

        public void setImages_2008(List<Image> image) {
            this.FDR_ROOF_2008 = image;
        }
        public List<Image> getImages_2009() {
            return FDR_ROOF_2009;
        }

        public void setImages_2009(List<Image> image) {
            this.FDR_ROOF_2009 = image;
        }
        public List<Image> getImages_2010() {
            return FDR_ROOF_2010;
        }

        public void setImages_2010(List<Image> image) {
            this.FDR_ROOF_2010 = image;
        }


        /**
         * Roof survey details: location, dimensions, forecast installation values, contacts and
         * owning ids. Numbers are stored as int or double, while several yes/no-style and
         * coordinate values are Strings.
         */
        public static class RoofInfoBean {

            /**
             * altitude is numeric, but latitude and longitude are Strings. Computing with the
             * coordinates needs Double.parseDouble, for example "31.2" becomes 31.2, and that call
             * throws on null or badly formed text.
             */
            private double altitude;
            private String buildingtype;
            private double capacity;
            /**
             * The int ids cityid, provinceid, zoneid, userid and id all default to 0 when never
             * set, so 0 cannot be told apart from a missing id.
             */
            private int cityid;
            /**
             * floornumber and roofage are whole numbers, so any fractional value must be truncated
             * or rounded before it is set.
             */
            private int floornumber;
            /**
             * The forecast cable lengths are doubles with no unit or range check in this class;
             * negative values are accepted as given.
             */
            private double forecastaccablelength;
            private double forecastdccablelength;
            private String forecastgroundlocation;
            private String forecastinverterlocation;
            private String forecastmeterlocation;
            /**
             * gradient and orientationdegree are numbers, while orientation is separate text.
             * Setting the degree does not update the text, and the reverse is also true.
             */
            private double gradient;
            /**
             * haveeave is text rather than a boolean, so tests on it must compare exact strings
             * and allow for null.
             */
            private String haveeave;
            /**
             * The numeric id here differs from orderid, which is a String just as orderId is in
             * Publish's ServiceOrdersListBean, so those two compare directly with equals.
             */
            private int id;
            /**
             * isusing is also text, not a boolean, and any value is accepted.
             */
            private String isusing;
            private String latitude;
            private String longitude;
            private String meterlocation;
            private String meterparameter;
            private String orderid;
            private String orientation;
            private double orientationdegree;
            private int provinceid;
            private String remark;
            private String roofaddress;
            private int roofage;
            private double roofheight;
            /**
             * roofmaster, rooftel and roofaddress are stored unchecked as Strings, so the phone in
             * rooftel keeps whatever format it was given.
             */
            private String roofmaster;
            private String roofshelter;
            private String rooftel;
            private String rooftype;
            /**
             * surveyor and usernick are free text kept apart from the numeric userid, and nothing
             * links a name to that id.
             */
            private String surveyor;
            private double tilesecondbeamdepth;
            private String tiletype;
            private int userid;
            private String usernick;
            private int zoneid;


            /**
             * Each RoofInfoBean accessor returns or replaces exactly one field with no conversion,
             * so a double set as 12.345 comes back as 12.345.
             */
            public double getAltitude() {
                return altitude;
            }

            public void setAltitude(double altitude) {
                this.altitude = altitude;
            }

            public String getBuildingtype() {
                return buildingtype;
            }

            public void setBuildingtype(String buildingtype) {
                this.buildingtype = buildingtype;
            }

            public double getCapacity() {
                return capacity;
            }

            public void setCapacity(double capacity) {
                this.capacity = capacity;
            }

            public int getCityid() {
                return cityid;
            }

            public void setCityid(int cityid) {
                this.cityid = cityid;
            }

            public int getFloornumber() {
                return floornumber;
            }

            public void setFloornumber(int floornumber) {
                this.floornumber = floornumber;
            }

            public double getForecastaccablelength() {
                return forecastaccablelength;
            }

            public void setForecastaccablelength(double forecastaccablelength) {
                this.forecastaccablelength = forecastaccablelength;
            }

            public double getForecastdccablelength() {
                return forecastdccablelength;
            }

            public void setForecastdccablelength(double forecastdccablelength) {
                this.forecastdccablelength = forecastdccablelength;
            }

            public String getForecastgroundlocation() {
                return forecastgroundlocation;
            }

            public void setForecastgroundlocation(String forecastgroundlocation) {
                this.forecastgroundlocation = forecastgroundlocation;
            }

            public String getForecastinverterlocation() {
                return forecastinverterlocation;
            }

            public void setForecastinverterlocation(String forecastinverterlocation) {
                this.forecastinverterlocation = forecastinverterlocation;
            }

            public String getForecastmeterlocation() {
                return forecastmeterlocation;
            }

            public void setForecastmeterlocation(String forecastmeterlocation) {
                this.forecastmeterlocation = forecastmeterlocation;
            }

            public double getGradient() {
                return gradient;
            }

            public void setGradient(double gradient) {
                this.gradient = gradient;
            }

            public String getHaveeave() {
                return haveeave;
            }

            public void setHaveeave(String haveeave) {
                this.haveeave = haveeave;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIsusing() {
                return isusing;
            }

            public void setIsusing(String isusing) {
                this.isusing = isusing;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getMeterlocation() {
                return meterlocation;
            }

            public void setMeterlocation(String meterlocation) {
                this.meterlocation = meterlocation;
            }

            public String getMeterparameter() {
                return meterparameter;
            }

            public void setMeterparameter(String meterparameter) {
                this.meterparameter = meterparameter;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getOrientation() {
                return orientation;
            }

            public void setOrientation(String orientation) {
                this.orientation = orientation;
            }

            public double getOrientationdegree() {
                return orientationdegree;
            }

            public void setOrientationdegree(double orientationdegree) {
                this.orientationdegree = orientationdegree;
            }

            public int getProvinceid() {
                return provinceid;
            }

            public void setProvinceid(int provinceid) {
                this.provinceid = provinceid;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRoofaddress() {
                return roofaddress;
            }

            public void setRoofaddress(String roofaddress) {
                this.roofaddress = roofaddress;
            }

            public int getRoofage() {
                return roofage;
            }

            public void setRoofage(int roofage) {
                this.roofage = roofage;
            }

            public double getRoofheight() {
                return roofheight;
            }

            public void setRoofheight(double roofheight) {
                this.roofheight = roofheight;
            }

            public String getRoofmaster() {
                return roofmaster;
            }

            public void setRoofmaster(String roofmaster) {
                this.roofmaster = roofmaster;
            }

            public String getRoofshelter() {
                return roofshelter;
            }

            public void setRoofshelter(String roofshelter) {
                this.roofshelter = roofshelter;
            }

            public String getRooftel() {
                return rooftel;
            }

            public void setRooftel(String rooftel) {
                this.rooftel = rooftel;
            }

            public String getRooftype() {
                return rooftype;
            }

            public void setRooftype(String rooftype) {
                this.rooftype = rooftype;
            }

            public String getSurveyor() {
                return surveyor;
            }

            public void setSurveyor(String surveyor) {
                this.surveyor = surveyor;
            }

            public double getTilesecondbeamdepth() {
                return tilesecondbeamdepth;
            }

            public void setTilesecondbeamdepth(double tilesecondbeamdepth) {
                this.tilesecondbeamdepth = tilesecondbeamdepth;
            }

            public String getTiletype() {
                return tiletype;
            }

            public void setTiletype(String tiletype) {
                this.tiletype = tiletype;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getUsernick() {
                return usernick;
            }

            public void setUsernick(String usernick) {
                this.usernick = usernick;
            }

            public int getZoneid() {
                return zoneid;
            }

            public void setZoneid(int zoneid) {
                this.zoneid = zoneid;
            }

        }
        /**
         * Four string lists named after RoofInfoBean's roofshelter, tiletype, buildingtype and
         * rooftype fields. DataBean declares no field of this type, so it is not reached through
         * getData(), and nothing here checks that a RoofInfoBean value appears in the matching
         * list.
         */
        public  static class OptionsBean{

            /**
             * All four lists are null until set. Entry order is whatever order the list passed to
             * the setter had.
             */
            private List<String> roofShelter;
            private List<String> tileType;
            private List<String> buildingType;
            private List<String> roofType;

            /**
             * The list getters return the stored list itself rather than a copy, so edits made
             * through a returned list change this bean's contents.
             */
            public List<String> getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(List<String> buildingType) {
                this.buildingType = buildingType;
            }

            public List<String> getRoofShelter() {
                return roofShelter;
            }

            public void setRoofShelter(List<String> roofShelter) {
                this.roofShelter = roofShelter;
            }

            public List<String> getRoofType() {
                return roofType;
            }

            public void setRoofType(List<String> roofType) {
                this.roofType = roofType;
            }

            /**
             * getTileType follows the same rule: it returns null before setTileType and the stored
             * reference afterwards.
             */
            public List<String> getTileType() {
                return tileType;
            }

            public void setTileType(List<String> tileType) {
                this.tileType = tileType;
            }
        }

    }
}
