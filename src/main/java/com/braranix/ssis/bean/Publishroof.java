/*
 * Holds a response with a result code, a message and a data section that pairs one roof record
 * with nine photo lists of PhotoBean entries. Only getters are declared, so the shown code never
 * writes a field. A caller reads getData(), then the roof record or the one list it needs. An
 * unfilled object or list stays null, so each step has to be checked for null.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * The roof record of a published order (ssisPublishRoof; numbers are 0 while unset) and its photos,
 * one list per photo type FDR_ROOF_xxxx, each photo with its id and address.
 */
public class Publishroof {
    private String resultCode;
    private String resultMsg;
    /**
     * Null until filled, and getData() returns it as is, so a caller checks it before reaching the
     * roof record or any photo list.
     */
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each photo list is independent, and a list missing from the answer stays null rather than
     * empty, so a caller iterating FDR_ROOF_2001, for example, must test it for null first. The
     * lists are declared in no numeric order, and nothing shown relies on that order.
     */
    public static class DataBean {
        private SsisPublishRoofBean ssisPublishRoof;
        private List<PhotoBean> FDR_ROOF_2001;
        private List<PhotoBean> FDR_ROOF_2007;
        private List<PhotoBean> FDR_ROOF_2002;
        private List<PhotoBean> FDR_ROOF_2008;
        private List<PhotoBean> FDR_ROOF_2005;
        private List<PhotoBean> FDR_ROOF_2006;
        private List<PhotoBean> FDR_ROOF_2010;
        private List<PhotoBean> FDR_ROOF_3001;
        private List<PhotoBean> FDR_ROOF_2004;

        public SsisPublishRoofBean getSsisPublishRoof() {
            return ssisPublishRoof;
        }

        public List<PhotoBean> getFDR_ROOF_2001() {
            return FDR_ROOF_2001;
        }

        public List<PhotoBean> getFDR_ROOF_2007() {
            return FDR_ROOF_2007;
        }

        public List<PhotoBean> getFDR_ROOF_2002() {
            return FDR_ROOF_2002;
        }

        public List<PhotoBean> getFDR_ROOF_2008() {
            return FDR_ROOF_2008;
        }

        public List<PhotoBean> getFDR_ROOF_2005() {
            return FDR_ROOF_2005;
        }

        public List<PhotoBean> getFDR_ROOF_2006() {
            return FDR_ROOF_2006;
        }

        public List<PhotoBean> getFDR_ROOF_2010() {
            return FDR_ROOF_2010;
        }

        public List<PhotoBean> getFDR_ROOF_3001() {
            return FDR_ROOF_3001;
        }

        public List<PhotoBean> getFDR_ROOF_2004() {
            return FDR_ROOF_2004;
        }

        /**
         * A primitive field can't tell an unset value from a real zero, so a floor number of 0 may
         * mean either. String fields read null when unset. roofheight is an int here, unlike the
         * double roofheight in SurveyGetBean.RoofInfoBean.
         */
        public static class SsisPublishRoofBean {
            private String rooftype;
            private int roofheight;
            private int roofage;
            private String orientation;
            private double orientationdegree;
            private int floornumber;
            private String meterparameter;
            private String roofshelter;
            private String haveeave;
            private String tiletype;
            private double tilesecondbeamdepth;
            private double forecastdccablelength;
            private double forecastaccablelength;
            private String buildingtype;
            private double capacity;
            private double gradient;
            private String remark;

            public String getRooftype() {
                return rooftype;
            }

            public int getRoofheight() {
                return roofheight;
            }

            public int getRoofage() {
                return roofage;
            }

            public String getOrientation() {
                return orientation;
            }

            public double getOrientationdegree() {
                return orientationdegree;
            }

            public int getFloornumber() {
                return floornumber;
            }

            public String getMeterparameter() {
                return meterparameter;
            }

            public String getRoofshelter() {
                return roofshelter;
            }

            public String getHaveeave() {
                return haveeave;
            }

            public String getTiletype() {
                return tiletype;
            }

            public double getTilesecondbeamdepth() {
                return tilesecondbeamdepth;
            }

            public double getForecastdccablelength() {
                return forecastdccablelength;
            }

            public double getForecastaccablelength() {
                return forecastaccablelength;
            }

            public String getBuildingtype() {
                return buildingtype;
            }

            public double getCapacity() {
                return capacity;
            }

            public double getGradient() {
                return gradient;
            }

            public String getRemark() {
                return remark;
            }
        }

        /**
         * Two strings, id and ossUrl, either of which reads null if absent; nothing here checks
         * the address format.
         */
        public static class PhotoBean {
            private String id;
            private String ossUrl;

            public String getId() {
                return id;
            }

            public String getOssUrl() {
                return ossUrl;
            }
        }
    }
}
