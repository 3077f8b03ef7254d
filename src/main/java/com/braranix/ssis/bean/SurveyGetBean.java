/*
 * Carries the saved state of a roof survey: a result code and message, then a data section with
 * one RoofInfoBean and eight image lists keyed by group code. Callers read getData(), then
 * getRoofInfo() for the form values and each getFDR_ROOF_xxxx() for the pictures of one group. Any
 * of these levels may be null. The lists use the Image type shared with UploadDataInfo and
 * UploadFinishBean, so a picture from an upload answer has the same shape as one from this survey.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of the roof survey of an order: the survey record (roofInfo; its id is the record the
 * survey photos are uploaded to) and its photos by group, FDR_ROOF_2002 to FDR_ROOF_3001.
 */
public class SurveyGetBean {

    /**
     * Null until filled; check it before calling getRoofInfo() or any list getter.
     */
    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public static class DataBean {

        /**
         * The record and the image lists are independent fields, so the lists can be set while
         * this is null and the reverse.
         */
        private RoofInfoBean roofInfo;
        /**
         * The eight groups are 2002, 2003, 2005, 2007 to 2010 and 3001. Unlike
         * Publishroof.DataBean this set has 2003 and 2009 but no 2001, 2004 or 2006. A group code
         * found in one class therefore has no getter in the other.
         */
        private List<Image> FDR_ROOF_2002;
        private List<Image> FDR_ROOF_2003;
        private List<Image> FDR_ROOF_2005;
        private List<Image> FDR_ROOF_2007;
        private List<Image> FDR_ROOF_2008;
        private List<Image> FDR_ROOF_2009;
        private List<Image> FDR_ROOF_2010;
        private List<Image> FDR_ROOF_3001;

        public RoofInfoBean getRoofInfo() {
            return roofInfo;
        }

        public List<Image> getFDR_ROOF_2002() {
            return FDR_ROOF_2002;
        }

        public List<Image> getFDR_ROOF_2003() {
            return FDR_ROOF_2003;
        }

        public List<Image> getFDR_ROOF_2005() {
            return FDR_ROOF_2005;
        }

        public List<Image> getFDR_ROOF_2007() {
            return FDR_ROOF_2007;
        }

        public List<Image> getFDR_ROOF_2008() {
            return FDR_ROOF_2008;
        }

        public List<Image> getFDR_ROOF_2009() {
            return FDR_ROOF_2009;
        }

        public List<Image> getFDR_ROOF_2010() {
            return FDR_ROOF_2010;
        }

        public List<Image> getFDR_ROOF_3001() {
            return FDR_ROOF_3001;
        }

        /**
         * The survey fields as the form shows them; numbers read 0 when not filled in yet.
         */
        public static class RoofInfoBean {

            /**
             * An int, so a record not yet saved reads 0 instead of null, and 0 can't be told from
             * an absent id.
             */
            private int id;
            private String roofmaster;
            private String rooftel;
            private String roofaddress;
            private String location;
            private String rooftype;
            /**
             * A double here, whereas Publishroof's roof record keeps roofheight as an int;
             * floornumber and roofage are int in both.
             */
            private double roofheight;
            private int roofage;
            private String orientation;
            private int floornumber;
            private String meterparameter;
            private String tiletype;
            private String roofshelter;
            private String haveeave;
            private String buildingtype;
            private double forecastdccablelength;
            private double forecastaccablelength;
            private double capacity;
            private double tilesecondbeamdepth;
            private String remark;
            /**
             * Province, city and zone are int ids, each 0 when unset, held beside the free-text
             * roofaddress and location strings.
             */
            private int provinceid;
            private int cityid;
            private int zoneid;
            private double gradient;

            public int getId() {
                return id;
            }

            public String getRoofmaster() {
                return roofmaster;
            }

            public String getRooftel() {
                return rooftel;
            }

            public String getRoofaddress() {
                return roofaddress;
            }

            public String getLocation() {
                return location;
            }

            public String getRooftype() {
                return rooftype;
            }

            public double getRoofheight() {
                return roofheight;
            }

            public int getRoofage() {
                return roofage;
            }

            public String getOrientation() {
                return orientation;
            }

            public int getFloornumber() {
                return floornumber;
            }

            public String getMeterparameter() {
                return meterparameter;
            }

            public String getTiletype() {
                return tiletype;
            }

            public String getRoofshelter() {
                return roofshelter;
            }

            public String getHaveeave() {
                return haveeave;
            }

            public String getBuildingtype() {
                return buildingtype;
            }

            public double getForecastdccablelength() {
                return forecastdccablelength;
            }

            public double getForecastaccablelength() {
                return forecastaccablelength;
            }

            public double getCapacity() {
                return capacity;
            }

            public double getTilesecondbeamdepth() {
                return tilesecondbeamdepth;
            }

            public String getRemark() {
                return remark;
            }

            public int getProvinceid() {
                return provinceid;
            }

            public int getCityid() {
                return cityid;
            }

            public int getZoneid() {
                return zoneid;
            }

            public double getGradient() {
                return gradient;
            }
        }
    }
}
