/*
 * Carries one power-station record inside a two-level wrapper. The outer object pairs resultCode
 * and resultMsg with a DataBean, whose single Map1Bean holds the station's city, plant number,
 * scale, run status and yield figures. Callers go through getData(), then getMap1(), then a field
 * getter, and each object step returns null until its setter has been called.
 */
package com.braranix.ssis.bean;

public class PowerStationPage {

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

    public static class DataBean {

        private Map1Bean map1;

        public Map1Bean getMap1() {
            return map1;
        }

        public void setMap1(Map1Bean map1) {
            this.map1 = map1;
        }

        public static class Map1Bean {

            private String city;
            /**
             * dailyyield is a double while plantpower and totalyield are ints, so only dailyyield
             * keeps fractions. A fractional total must be cast to int before setTotalyield, and
             * the cast truncates toward zero: 12.7 becomes 12.
             */
            private double dailyyield;
            private String plantNo;
            private int plantpower;
            /**
             * plantscale and runStatus are free-form Strings, and no set of allowed values is
             * enforced here. Any comparison against them must match the exact stored text, using
             * equals rather than ==.
             */
            private String plantscale;
            private String runStatus;
            private int totalyield;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public double getDailyyield() {
                return dailyyield;
            }

            public void setDailyyield(double dailyyield) {
                this.dailyyield = dailyyield;
            }

            public String getPlantNo() {
                return plantNo;
            }

            public void setPlantNo(String plantNo) {
                this.plantNo = plantNo;
            }

            public int getPlantpower() {
                return plantpower;
            }

            public void setPlantpower(int plantpower) {
                this.plantpower = plantpower;
            }

            public String getPlantscale() {
                return plantscale;
            }

            public void setPlantscale(String plantscale) {
                this.plantscale = plantscale;
            }

            public String getRunStatus() {
                return runStatus;
            }

            public void setRunStatus(String runStatus) {
                this.runStatus = runStatus;
            }

            public int getTotalyield() {
                return totalyield;
            }

            public void setTotalyield(int totalyield) {
                this.totalyield = totalyield;
            }
        }
    }
}
