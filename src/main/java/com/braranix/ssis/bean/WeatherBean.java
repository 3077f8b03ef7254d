/*
 * Reduces the forecast to entries that hold only a type string. getData() and getForecast() can
 * each be null, and get(0) throws on an empty list, so check the size before reading the first
 * day.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * The weather service's answer for a city (weather_mini): desc "OK" and the forecast, today first.
 */
public class WeatherBean {

    private String desc;
    private DataBean data;

    public String getDesc() {
        return desc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ForecastBean> forecast;

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        public static class ForecastBean {
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}
