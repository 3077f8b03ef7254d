/*
 * Stand-in server: the order steps that the serverman fills in with photos: the roof survey (saved or
 * submitted into the order's "roofInfo"; its photos are the "files" of the survey's id) ...
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.braranix.server.StandInServer.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UploadStepsApi {

    private static final String[] SURVEY_TEXTS = {"roofmaster", "rooftel", "roofaddress", "rooftype", "orientation",
            "meterparameter", "roofshelter", "haveeave", "tiletype", "buildingtype", "remark"};
    private static final String[] SURVEY_INTEGERS = {"roofage", "floornumber", "provinceid", "cityid", "zoneid"};
    private static final String[] SURVEY_DECIMALS = {"roofheight", "tilesecondbeamdepth", "forecastdccablelength",
            "forecastaccablelength", "capacity", "gradient"};

    private UploadStepsApi() {
    }

    static void register(StandInServer server) {
        // Saves (opt=save) or submits (opt=submit) the roof survey of the serverman's order: the first
        // save makes it (a new id), later ones change it.
        server.on("ssis/order/survey/save", request -> {
            JsonObject order = servermanOrder(server, request, request.require("orderid"));
            String opt = request.require("opt");
            if (!opt.equals("save") && !opt.equals("submit")) {
                throw new Fail("操作类型错误");
            }
            JsonObject roof = order.has("roofInfo") ? order.getAsJsonObject("roofInfo") : null;
            if (roof == null) {
                roof = new JsonObject();
                roof.addProperty("id", nextRoofId(server));
                roof.addProperty("orderid", order.get("orderId").getAsString());
            } else if (!request.param("id").isEmpty() && !request.param("id").equals(roof.get("id").getAsString())) {
                throw new Fail("勘测记录不存在");
            }
            JsonObject changed = roof.deepCopy();
            for (String field : SURVEY_TEXTS) {
                changed.addProperty(field, request.param(field));
            }
            for (String field : SURVEY_INTEGERS) {
                String value = request.param(field);
                try {
                    if (value.isEmpty()) {
                        changed.remove(field);
                    } else {
                        changed.addProperty(field, Long.parseLong(value));
                    }
                } catch (NumberFormatException e) {
                    throw new Fail(field + "格式错误");
                }
            }
            for (String field : SURVEY_DECIMALS) {
                String value = request.param(field);
                try {
                    if (value.isEmpty()) {
                        changed.remove(field);
                    } else {
                        changed.addProperty(field, Double.parseDouble(value));
                    }
                } catch (NumberFormatException e) {
                    throw new Fail(field + "格式错误");
                }
            }
            changed.addProperty("status", opt);
            order.add("roofInfo", changed);
            return null;
        });
    }

    /** The order of the id, when the logged-in user is its serverman. */
    static JsonObject servermanOrder(StandInServer server, Request request, String orderId) throws Fail {
        String userName = request.user().get("userName").getAsString();
        JsonObject order = server.find("orders", "orderId", orderId);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        if (!order.has("servermanId") || !userName.equals(order.get("servermanId").getAsString())) {
            throw new Fail("无权操作该订单");
        }
        return order;
    }

    /** One more than the highest roof survey id of all orders. */
    private static long nextRoofId(StandInServer server) {
        long max = 0;
        for (JsonElement element : server.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("roofInfo")) {
                max = Math.max(max, order.getAsJsonObject("roofInfo").get("id").getAsLong());
            }
        }
        return max + 1;
    }
}
