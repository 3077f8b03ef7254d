/*
 * Keeps the chart points three levels down, at data.mapData.list. Each point pairs a time label
 * with a float electricity value, in the order the server sends them.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * A plant's generation over a period (powerStation/customer/drawLineData): one point per time label.
 */
public class ChartBean {

    private String resultCode;
    private String resultMsg;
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

    public static class DataBean {
        private MapDataBean mapData;

        public MapDataBean getMapData() {
            return mapData;
        }

        public static class MapDataBean {
            /**
             * Null if the answer has no list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String time;
                /**
                 * A primitive float, so a missing value reads as 0.0 and a gap in the data looks
                 * like zero output.
                 */
                private float electricity;

                public String getTime() {
                    return time;
                }

                public float getElectricity() {
                    return electricity;
                }
            }
        }
    }
}
