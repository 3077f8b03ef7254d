/*
 * Stand-in server: the order steps that the serverman fills in with photos: the roof survey (saved or
 * submitted into the order's "roofInfo"; its photos are the "files" of the survey's id), the acceptance of
 * the delivered goods (the order's "acceptanceGoods", photos of type acceptanceGoods under the order id), the
 * report of a problem (the "feedbacks" table, photos of type abnormalFeedback under the order id), the
 * evaluation of a finished service (the "evaluations" table, photos of type "RECEIVE_EVALUATION " under the
 * item id) and the power station of an installed order (one per roof survey, with the survey's id; the
 * order's "powerStation", its photo of type POWER_STATION_1001 under the order id). A submitted survey
 * moves the order on from 0 (to survey) to 3 (goods check), the goods check to 4 (installing) and the
 * serverman's evaluation from 11 (to evaluate) to 12 (done).
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.braranix.server.StandInServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
            if (opt.equals("submit") && "0".equals(StandInServer.text(order, "combineStatus"))) {
                OrderStepsApi.move(order, "3", "勘测表", null);
            }
            return null;
        });

        acceptanceGoods(server);
        abnormalFeedback(server);
        evaluation(server, "ssis/evaluation/save/receiveOrderEvaluation", "serverman",
                "logisticsSpeed", "informationReal", "accessoriesFull", "acceptProgress");
        evaluation(server, "ssis/evaluation/save/publishOrderEvaluation", "publisher",
                "constructionSpeed", "constructionQuality", "safetyGuarantee", "serviceAttitude");
        powerStation(server);
    }

    /** The power station of the serverman's order: the one of its roof survey; none without a survey. */
    private static void powerStation(StandInServer server) {
        server.on("ssis/powerStation/getPowerStation", request -> {
            JsonObject order = servermanOrder(server, request, request.require("orderId"));
            JsonObject station = null;
            if (order.has("powerStation")) {
                station = order.getAsJsonObject("powerStation");
            } else if (order.has("roofInfo")) {
                station = new JsonObject();
                station.add("id", order.getAsJsonObject("roofInfo").get("id"));
            }
            JsonObject data = new JsonObject();
            data.add("powerStation", station);
            return data;
        });

        // Saves the station's grid connection: type (全额上网 or 余电上网), date, plant unit and SIM card.
        server.on("ssis/powerStation/savePowerStation", request -> {
            JsonObject order = servermanOrder(server, request, request.require("orderId"));
            if (!order.has("roofInfo") || !order.getAsJsonObject("roofInfo").get("id").getAsString().equals(request.param("id"))) {
                throw new Fail("没有查询到屋顶，无法添加电站");
            }
            String gridType = request.require("gridtype");
            if (!gridType.equals("全额上网") && !gridType.equals("余电上网")) {
                throw new Fail("并网类型错误");
            }
            if (!request.require("gridtime").matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new Fail("并网日期格式错误");
            }
            JsonObject station = new JsonObject();
            station.addProperty("id", request.param("id"));
            station.addProperty("gridtype", gridType);
            station.addProperty("gridtime", request.param("gridtime"));
            station.addProperty("plantunit", request.require("plantunit"));
            station.addProperty("simcardno", request.param("simcardno"));
            order.add("powerStation", station);
            return null;
        });
    }

    /**
     * An evaluation of an order item by the user its field names (the serverman evaluates the delivery, the
     * publisher the construction): each grade 1 to 5 stars, a remark, the photos uploaded for the item
     * that no earlier evaluation of it holds; once per item and user.
     */
    private static void evaluation(StandInServer server, String path, String evaluator, String... grades) {
        server.on(path, request -> {
            String userName = request.userName();
            JsonObject order = OrderApi.order(server, request);
            if (!userName.equals(StandInServer.text(order, evaluator))) {
                throw new Fail("无权评价该订单");
            }
            JsonArray held = new JsonArray();
            for (JsonElement element : server.table("evaluations")) {
                JsonObject earlier = element.getAsJsonObject();
                if (earlier.get("itemId").getAsString().equals(request.param("itemId"))) {
                    if (earlier.get("userName").getAsString().equals(userName)) {
                        throw new Fail("该订单已评价");
                    }
                    held.addAll(earlier.getAsJsonArray("fileIds"));
                }
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("orderId", request.param("orderId"));
            evaluation.addProperty("itemId", request.param("itemId"));
            evaluation.addProperty("userName", userName);
            for (String grade : grades) {
                int stars;
                try {
                    stars = Integer.parseInt(request.require(grade));
                } catch (NumberFormatException e) {
                    stars = 0;
                }
                if (stars < 1 || stars > 5) {
                    throw new Fail("请先完成对此次服务的评分");
                }
                evaluation.addProperty(grade, stars);
            }
            evaluation.addProperty("remark", request.param("remark"));
            JsonArray ids = new JsonArray();
            for (JsonElement photo : FilesApi.files(server, request.param("itemId"), "RECEIVE_EVALUATION ")) {
                if (!held.contains(photo.getAsJsonObject().get("id"))) {
                    ids.add(photo.getAsJsonObject().get("id"));
                }
            }
            evaluation.add("fileIds", ids);
            server.table("evaluations").add(evaluation);
            if (evaluator.equals("serverman") && "11".equals(StandInServer.text(order, "combineStatus"))) {
                order.addProperty("combineStatus", "12");
            }
            return null;
        });
    }

    /** The serverman reports a problem of the order: a text and the photos not yet sent with a report. */
    private static void abnormalFeedback(StandInServer server) {
        server.on("ssis/order/feedback/abnormalFeedback", request -> {
            JsonObject order = servermanOrder(server, request, request.require("orderId"));
            if (!order.get("itemId").getAsString().equals(request.require("itemId"))) {
                throw new Fail("订单不存在");
            }
            String text = request.require("text");
            JsonArray sent = new JsonArray();
            for (JsonElement feedback : server.table("feedbacks")) {
                sent.addAll(feedback.getAsJsonObject().getAsJsonArray("fileIds"));
            }
            JsonArray ids = new JsonArray();
            for (JsonElement photo : FilesApi.files(server, order.get("orderId").getAsString(), "abnormalFeedback")) {
                if (!sent.contains(photo.getAsJsonObject().get("id"))) {
                    ids.add(photo.getAsJsonObject().get("id"));
                }
            }
            if (ids.size() == 0) {
                throw new Fail("请至少上传一张照片！");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("orderId", order.get("orderId").getAsString());
            feedback.addProperty("itemId", order.get("itemId").getAsString());
            feedback.addProperty("userName", order.get("serverman").getAsString());
            feedback.addProperty("text", text);
            feedback.add("fileIds", ids);
            server.table("feedbacks").add(feedback);
            return null;
        });
    }

    /**
     * The serverman's acceptance of the goods: parameter {"orderIdIsOk", "packaging": "1" fine, "0" not,
     * "question"}; a problem needs a description and at least one photo.
     */
    private static void acceptanceGoods(StandInServer server) {
        server.on("ssis/order/feedback/acceptanceGoods", request -> {
            JsonObject order = servermanOrder(server, request, request.require("orderId"));
            if (!order.get("itemId").getAsString().equals(request.require("itemId"))) {
                throw new Fail("订单不存在");
            }
            JsonObject parameter;
            try {
                parameter = new JsonParser().parse(request.require("parameter")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("参数格式错误");
            }
            String orderIdIsOk = parameter.has("orderIdIsOk") ? parameter.get("orderIdIsOk").getAsString() : "";
            String packaging = parameter.has("packaging") ? parameter.get("packaging").getAsString() : "";
            String question = parameter.has("question") ? parameter.get("question").getAsString() : "";
            JsonArray photos = FilesApi.files(server, order.get("orderId").getAsString(), "acceptanceGoods");
            if ((orderIdIsOk.equals("0") || packaging.equals("0")) && (question.length() < 2 || photos.size() == 0)) {
                throw new Fail("请详细描述问题并上传照片");
            }
            JsonObject acceptance = new JsonObject();
            acceptance.addProperty("orderIdIsOk", orderIdIsOk);
            acceptance.addProperty("packaging", packaging);
            acceptance.addProperty("question", question);
            JsonArray ids = new JsonArray();
            for (JsonElement photo : photos) {
                ids.add(photo.getAsJsonObject().get("id"));
            }
            acceptance.add("fileIds", ids);
            order.add("acceptanceGoods", acceptance);
            if ("3".equals(StandInServer.text(order, "combineStatus"))) {
                OrderStepsApi.move(order, "4", "到货验收", question);
            }
            return null;
        });
    }

    /** The order of the id, when the logged-in user is its serverman. */
    static JsonObject servermanOrder(StandInServer server, Request request, String orderId) throws Fail {
        String userName = request.userName();
        JsonObject order = server.find("orders", "orderId", orderId);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        if (!userName.equals(StandInServer.text(order, "serverman"))) {
            throw new Fail("无权操作该订单");
        }
        return order;
    }

    /** One more than the highest roof id of all orders (their surveys) and orders being published (their roofs). */
    static long nextRoofId(StandInServer server) {
        long max = 0;
        for (JsonElement element : server.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("roofInfo")) {
                max = Math.max(max, order.getAsJsonObject("roofInfo").get("id").getAsLong());
            }
        }
        for (JsonElement element : server.table("publishOrders")) {
            max = Math.max(max, element.getAsJsonObject().getAsJsonObject("roof").get("id").getAsLong());
        }
        return max + 1;
    }
}
