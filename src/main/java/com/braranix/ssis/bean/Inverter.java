/*
 * Wraps inverter readings in three nested levels. The outer object pairs resultCode and resultMsg
 * strings with a DataBean, the DataBean carries one InverterInfoBean, and that bean holds an
 * InvTime string and ten double readings. Reading a value means walking getData(), then
 * getInverterInfo(), then the field getter, and both object levels return null until their setters
 * have run. Every accessor is a plain read or write of one field, with no checks or conversion.
 */
package com.braranix.ssis.bean;

public class Inverter {

    /**
     * getData() returns null on a fresh instance, so a chained call such as
     * getData().getInverterInfo() throws a NullPointerException until setData has been called.
     */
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

        /**
         * Same rule one level down: getInverterInfo() is null until setInverterInfo runs, so every
         * reading getter needs both levels filled first.
         */
        private InverterInfoBean inverterInfo;

        public InverterInfoBean getInverterInfo() {
            return inverterInfo;
        }

        public void setInverterInfo(InverterInfoBean inverterInfo) {
            this.inverterInfo = inverterInfo;
        }

        public static class InverterInfoBean {

            /**
             * The double readings default to 0.0, so a reading that was never set cannot be told
             * apart from a real zero. The field names start with a capital letter, and the
             * accessors keep that spelling after get and set, as in getIa and getUab.
             */
            private double Ia;
            /**
             * InvTime stays raw text: nothing here parses or checks its format, so whatever string
             * is passed to setInvTime comes back unchanged from getInvTime.
             */
            private String InvTime;
            private double Ipv1;
            private double Ipv2;
            private double Ipv3;
            private double Ipv4;
            private double Uab;
            private double Upv1;
            private double Upv2;
            private double Upv3;
            private double Upv4;

            public double getIa() {
                return Ia;
            }

            public void setIa(double Ia) {
                this.Ia = Ia;
            }

            public String getInvTime() {
                return InvTime;
            }

            public void setInvTime(String InvTime) {
                this.InvTime = InvTime;
            }

            public double getIpv1() {
                return Ipv1;
            }

            public void setIpv1(double Ipv1) {
                this.Ipv1 = Ipv1;
            }

            public double getIpv2() {
                return Ipv2;
            }

            public void setIpv2(double Ipv2) {
                this.Ipv2 = Ipv2;
            }

            public double getIpv3() {
                return Ipv3;
            }

            public void setIpv3(double Ipv3) {
                this.Ipv3 = Ipv3;
            }

            public double getIpv4() {
                return Ipv4;
            }

            public void setIpv4(double Ipv4) {
                this.Ipv4 = Ipv4;
            }

            public double getUab() {
                return Uab;
            }

            public void setUab(double Uab) {
                this.Uab = Uab;
            }

            public double getUpv1() {
                return Upv1;
            }

            public void setUpv1(double Upv1) {
                this.Upv1 = Upv1;
            }

            public double getUpv2() {
                return Upv2;
            }

            public void setUpv2(double Upv2) {
                this.Upv2 = Upv2;
            }

            public double getUpv3() {
                return Upv3;
            }

            public void setUpv3(double Upv3) {
                this.Upv3 = Upv3;
            }

            public double getUpv4() {
                return Upv4;
            }

            public void setUpv4(double Upv4) {
                this.Upv4 = Upv4;
            }
        }
    }
}
