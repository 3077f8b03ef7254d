/*
 * Stand-in server: a customer's power station (its generation from the stored readings, its parts, grid
 * connection and insurance, its alarms), the customer's dossier, and the weather service that the station
 * page asks (stored forecasts per city, answered in the weather service's own shape).
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.braranix.server.StandInServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomerApi {

    private CustomerApi() {
    }

    static void register(StandInServer server) {
        // The station's figures: total and latest day's generation (kWh) from its readings.
        server.on("ssis/powerStation/customer/powerStationPage", request -> {
            JsonObject station = station(server, request, "plantNo", request.require("plantNo"));
            double total = 0;
            String lastDay = "";
            for (JsonElement reading : station.getAsJsonArray("readings")) {
                total += reading.getAsJsonObject().get("electricity").getAsDouble();
                lastDay = max(lastDay, reading.getAsJsonObject().get("time").getAsString().substring(0, 10));
            }
            JsonObject map = new JsonObject();
            for (String field : new String[]{"plantNo", "city", "plantpower", "plantscale", "runStatus"}) {
                map.add(field, station.get(field));
            }
            map.addProperty("totalyield", Math.round(total));
            map.addProperty("dailyyield", sum(grouped(station, lastDay, 10)));
            JsonObject data = new JsonObject();
            data.add("map1", map);
            return data;
        });

        // Generation per hour of a day, per day of a month, per month of a year, or per year in total.
        server.on("ssis/powerStation/customer/drawLineData", request -> {
            JsonObject station = station(server, request, "plantNo", request.require("plantNo"));
            String type = request.require("type");
            Map<String, Double> points;
            if (type.equals("day")) {
                points = grouped(station, request.require("date"), 13);
            } else if (type.equals("month")) {
                points = grouped(station, request.require("date").substring(0, 7), 10);
            } else if (type.equals("year")) {
                points = grouped(station, request.require("date").substring(0, 4), 7);
            } else if (type.equals("total")) {
                points = grouped(station, "", 4);
            } else {
                throw new Fail("统计类型错误");
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Double> point : points.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("time", point.getKey());
                item.addProperty("electricity", point.getValue());
                list.add(item);
            }
            JsonObject mapData = new JsonObject();
            mapData.add("list", list);
            JsonObject data = new JsonObject();
            data.add("mapData", mapData);
            return data;
        });

        // The station of an order: grid connection (the installer's saved one first), parts, insurance, pictures.
        server.on("ssis/powerStation/getPowerStationInfo", request -> {
            String orderId = request.require("orderId");
            JsonObject station = station(server, request, "orderId", orderId);
            JsonObject grid = station.getAsJsonObject("grid").deepCopy();
            JsonObject order = server.find("orders", "orderId", orderId);
            if (order != null && order.has("powerStation")) {
                for (Map.Entry<String, JsonElement> saved : order.getAsJsonObject("powerStation").entrySet()) {
                    grid.add(saved.getKey(), saved.getValue());
                }
            }
            JsonObject images = new JsonObject();
            images.add("POWER_STATION_1001", FilesApi.files(server, orderId, "POWER_STATION_1001"));
            JsonObject data = new JsonObject();
            data.add("serPowerStationMap", grid);
            data.add("powerStationPartsInfoMap", station.get("parts"));
            data.add("productInsurance", station.get("insurance"));
            data.add("installGridImages", FilesApi.files(server, orderId, "INSTALL_GRID"));
            data.add("powerStationImages", images);
            return data;
        });

        // The station's alarms, newest first.
        server.on("ssis/pepole/customer/deviceAlarmlog", request -> {
            JsonObject data = new JsonObject();
            data.add("inverterInfo", alarms(station(server, request, "plantNo", request.require("plantNo"))));
            return data;
        });

        // The latest reading of the inverter behind a collector of that type, on one of the user's stations.
        server.on("ssis/pepole/customer/queryInverterInfo", request -> {
            String userName = request.userName();
            String collectorType = request.require("collectorType");
            JsonObject data = new JsonObject();
            for (JsonElement element : server.table("stations")) {
                JsonObject station = element.getAsJsonObject();
                if ((userName.equals(station.get("owner").getAsString()) || userName.equals(station.get("serverman").getAsString()))
                        && station.has("inverter") && collectorType.equals(station.getAsJsonObject("inverter").get("collectorType").getAsString())) {
                    data.add("inverterInfo", station.get("inverter"));
                }
            }
            return data;
        });

        // The customer's dossier: the customer, the station's roof and grid dates, its last alarm.
        server.on("ssis/pepole/customer/queryCustomerDossierByCustomerId", request -> {
            JsonObject customer = server.find("customers", "customerId", request.require("customerId"));
            JsonObject station = station(server, request, "plantNo", request.require("plantNo"));
            if (customer == null || !customer.get("customerId").equals(station.get("customerId"))) {
                throw new Fail("客户不存在");
            }
            JsonObject ssisCustomer = new JsonObject();
            ssisCustomer.add("customerName", customer.get("customerName"));
            ssisCustomer.add("customerPhone", customer.get("customerPhone"));
            ssisCustomer.add("address", customer.get("addressDetail"));
            JsonObject data = new JsonObject();
            data.add("ssisCustomer", ssisCustomer);
            for (String field : new String[]{"orderId", "roofmaster", "relationship", "keywordList", "completeTime", "qaEndTime"}) {
                data.add(field, station.get(field));
            }
            data.add("gridtime", station.getAsJsonObject("grid").get("gridtime"));
            data.add("gridtype", station.getAsJsonObject("grid").get("gridtype"));
            data.add("images_2001", FilesApi.files(server, station.get("orderId").getAsString(), "FDR_ROOF_2001"));
            JsonArray alarms = alarms(station);
            data.add("deviceAlarmlog", alarms.size() == 0 ? null : alarms.get(0));
            return data;
        });

        // The weather service (its own answer, not the app's envelope): the stored forecast of the city.
        server.on("weather_mini", request -> {
            JsonObject weather = server.find("weather", "city", request.param("city"));
            JsonObject answer = new JsonObject();
            if (weather == null) {
                answer.addProperty("desc", "invilad-citykey");
                answer.addProperty("status", 1002);
            } else {
                answer.addProperty("desc", "OK");
                answer.addProperty("status", 1000);
                answer.add("data", weather);
            }
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The station whose field has the value, when the user is its owner or its installer. */
    private static JsonObject station(StandInServer server, Request request, String field, String value) throws Fail {
        String userName = request.userName();
        JsonObject station = server.find("stations", field, value);
        if (station == null || !(userName.equals(station.get("owner").getAsString())
                || userName.equals(station.get("serverman").getAsString()))) {
            throw new Fail("电站不存在");
        }
        return station;
    }

    /** The readings whose time starts with the prefix, summed per the first `length` characters of their time. */
    private static Map<String, Double> grouped(JsonObject station, String prefix, int length) {
        Map<String, Double> points = new LinkedHashMap<>();
        for (JsonElement element : station.getAsJsonArray("readings")) {
            String time = element.getAsJsonObject().get("time").getAsString();
            if (time.startsWith(prefix)) {
                points.merge(time.substring(0, length), element.getAsJsonObject().get("electricity").getAsDouble(), Double::sum);
            }
        }
        return points;
    }

    private static double sum(Map<String, Double> points) {
        double total = 0;
        for (double value : points.values()) {
            total += value;
        }
        return total;
    }

    private static String max(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    private static JsonArray alarms(JsonObject station) {
        List<JsonElement> list = new ArrayList<>();
        station.getAsJsonArray("alarms").forEach(list::add);
        list.sort((a, b) -> b.getAsJsonObject().get("logTime").getAsString().compareTo(a.getAsJsonObject().get("logTime").getAsString()));
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }
}
