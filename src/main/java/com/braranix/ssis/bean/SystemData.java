/*
 * Holds a result code, a result message and one nested data object, which in turn holds four
 * sub-objects and a list of Image values. All the classes are plain holders: each private field
 * has a getter and setter that store and return it unchanged, with no checks, copying or defaults
 * beyond Java's own. Nothing here reads or validates resultCode, so the meaning of a given code is
 * not decided in this file. The nested types are static, so each can be created and filled without
 * an outer instance.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Top-level result holder; data and both strings stay null until their setters are called.
 */
public class SystemData {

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
     * Holds the four sub-objects and the image list. Any of them is null if never set, so a caller
     * reaching into it must check each one.
     */
    public static class DataBean {

        private PowerStationImagesBean powerStationImages;
        private PowerStationPartsInfoMapBean powerStationPartsInfoMap;
        private ProductInsuranceBean productInsurance;
        private SerPowerStationMapBean serPowerStationMap;
        /**
         * The setter stores the caller's list reference and the getter returns that same
         * reference, so later changes to the list show through the getter.
         */
        private List<Image> installGridImages;


        public PowerStationImagesBean getPowerStationImages() {
            return powerStationImages;
        }

        public void setPowerStationImages(PowerStationImagesBean powerStationImages) {
            this.powerStationImages = powerStationImages;
        }

        public PowerStationPartsInfoMapBean getPowerStationPartsInfoMap() {
            return powerStationPartsInfoMap;
        }

        public void setPowerStationPartsInfoMap(PowerStationPartsInfoMapBean powerStationPartsInfoMap) {
            this.powerStationPartsInfoMap = powerStationPartsInfoMap;
        }

        public ProductInsuranceBean getProductInsurance() {
            return productInsurance;
        }

        public void setProductInsurance(ProductInsuranceBean productInsurance) {
            this.productInsurance = productInsurance;
        }

        public SerPowerStationMapBean getSerPowerStationMap() {
            return serPowerStationMap;
        }

        public void setSerPowerStationMap(SerPowerStationMapBean serPowerStationMap) {
            this.serPowerStationMap = serPowerStationMap;
        }

        public List<Image> getInstallGridImages() {
            return installGridImages;
        }

        public void setInstallGridImages(List<Image> installGridImages) {
            this.installGridImages = installGridImages;
        }

        /**
         * Wraps a single image list under a field whose name is kept as it stands; the getter and
         * setter names follow it exactly, underscores and digits included.
         */
        public static class PowerStationImagesBean {


            private List<Image> POWER_STATION_1001;

            public List<Image> getPOWER_STATION_1001() {
                return POWER_STATION_1001;
            }

            public void setPOWER_STATION_1001(List<Image> POWER_STATION_1001) {
                this.POWER_STATION_1001 = POWER_STATION_1001;
            }
        }

        /**
         * Four string fields with accessors, plus qaTime, a public field with no getter or setter
         * that is read and written directly.
         */
        public static class PowerStationPartsInfoMapBean {

            private String bingwangpeidiangui;
            private String caijiqi;
            private String guangfuzujian;
            private String nibianqi;
            public String qaTime;

            public String getBingwangpeidiangui() {
                return bingwangpeidiangui;
            }

            public void setBingwangpeidiangui(String bingwangpeidiangui) {
                this.bingwangpeidiangui = bingwangpeidiangui;
            }

            public String getCaijiqi() {
                return caijiqi;
            }

            public void setCaijiqi(String caijiqi) {
                this.caijiqi = caijiqi;
            }

            public String getGuangfuzujian() {
                return guangfuzujian;
            }

            public void setGuangfuzujian(String guangfuzujian) {
                this.guangfuzujian = guangfuzujian;
            }

            public String getNibianqi() {
                return nibianqi;
            }

            public void setNibianqi(String nibianqi) {
                this.nibianqi = nibianqi;
            }
        }

        /**
         * Mostly strings, with id as an int and insuredMoney as a double. The start, end and
         * creation times are plain strings, so no date format is checked or parsed here.
         */
        public static class ProductInsuranceBean {

            private String creatTime;
            /**
             * Primitive, so an unset id reads as 0 rather than null, and a missing value cannot be
             * told from a real 0.
             */
            private int id;
            private String insureCompany;
            private String insureProject;
            private String insuredEndTime;
            /**
             * A double, so an unset amount reads as 0.0 and stored values are subject to binary
             * floating-point rounding.
             */
            private double insuredMoney;
            private String insuredStartTime;
            private String kindOfInsurance;
            /**
             * Kept as a string, not a number, so leading zeros or non-digit characters survive as
             * given.
             */
            private String orderId;
            private String remark;
            private String tableName;

            public String getCreatTime() {
                return creatTime;
            }

            public void setCreatTime(String creatTime) {
                this.creatTime = creatTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInsureCompany() {
                return insureCompany;
            }

            public void setInsureCompany(String insureCompany) {
                this.insureCompany = insureCompany;
            }

            public String getInsureProject() {
                return insureProject;
            }

            public void setInsureProject(String insureProject) {
                this.insureProject = insureProject;
            }

            public String getInsuredEndTime() {
                return insuredEndTime;
            }

            public void setInsuredEndTime(String insuredEndTime) {
                this.insuredEndTime = insuredEndTime;
            }

            public double getInsuredMoney() {
                return insuredMoney;
            }

            public void setInsuredMoney(double insuredMoney) {
                this.insuredMoney = insuredMoney;
            }

            public String getInsuredStartTime() {
                return insuredStartTime;
            }

            public void setInsuredStartTime(String insuredStartTime) {
                this.insuredStartTime = insuredStartTime;
            }

            public String getKindOfInsurance() {
                return kindOfInsurance;
            }

            public void setKindOfInsurance(String kindOfInsurance) {
                this.kindOfInsurance = kindOfInsurance;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTableName() {
                return tableName;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }
        }

        /**
         * capacity is a double that defaults to 0.0, while the other four fields are strings that
         * stay null until set.
         */
        public static class SerPowerStationMapBean {

            private double capacity;
            private String gridtime;
            private String gridtype;
            private String plantunit;
            private String simcardno;

            public double getCapacity() {
                return capacity;
            }

            public void setCapacity(double capacity) {
                this.capacity = capacity;
            }

            public String getGridtime() {
                return gridtime;
            }

            public void setGridtime(String gridtime) {
                this.gridtime = gridtime;
            }

            public String getGridtype() {
                return gridtype;
            }

            public void setGridtype(String gridtype) {
                this.gridtype = gridtype;
            }

            public String getPlantunit() {
                return plantunit;
            }

            public void setPlantunit(String plantunit) {
                this.plantunit = plantunit;
            }

            public String getSimcardno() {
                return simcardno;
            }

            public void setSimcardno(String simcardno) {
                this.simcardno = simcardno;
            }
        }
    }
}
