/*
 * Reduces a station lookup to one id: callers go getData(), then getPowerStation(), then getId(),
 * checking each step for null since nothing here fills them.
 */
package com.braranix.ssis.bean;

/**
 * The power station of an order item: data.powerStation.id.
 */
public class StationBean {

    private String resultCode;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PowerStationBean powerStation;

        public PowerStationBean getPowerStation() {
            return powerStation;
        }
    }

    public static class PowerStationBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
