/*
 * Stand-in server: the steps a serverman or publisher takes on an order (book or rebook the site visit,
 * accept a published order's work) and the service trace of an order. Each step is kept on the order
 * ("orders" table) and recorded in its "trace" list, which the service trace shows.
 */
package com.braranix.server;

import static com.braranix.server.StandInServer.text;

import com.braranix.server.StandInServer.Fail;
import com.braranix.server.StandInServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class OrderStepsApi {

    private OrderStepsApi() {
    }

    static void register(StandInServer server) {
        // Books the site visit of an order waiting for it (2), or moves the booked one (1); it then waits
        // for the visit.
        server.on("ssis/order/appointment/save", request -> {
            JsonObject order = order(server, request, "serverman");
            String state = text(order, "combineStatus");
            if (!"2".equals(state) && !"1".equals(state)) {
                throw new Fail("订单状态已变更");
            }
            String time = request.require("appointmentTime");
            try {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            } catch (java.text.ParseException e) {
                throw new Fail("预约时间格式不正确");
            }
            order.addProperty("appointmentTime", time);
            order.addProperty("appointmentRemark", request.param("appointmentRemark"));
            order.addProperty("combineStatus", "1");
            trace(order, "2".equals(state) ? "预约上门" : "重新预约", "上门时间 " + time);
            return null;
        });

        // The publisher accepts the work of an order waiting for acceptance (2xxx); it then waits for the
        // evaluation.
        server.on("ssis/thirdpartyPublish/order/acceptanceThirdpartyPublishOrderItem", request -> {
            JsonObject order = order(server, request, "publisher");
            if (!text(order, "serviceStatus").startsWith("2")) {
                throw new Fail("订单状态已变更");
            }
            if (!"pass".equals(request.param("acceptanceStatus"))) {
                throw new Fail("验收结果不正确");
            }
            order.addProperty("acceptanceStatus", "pass");
            order.addProperty("acceptanceOpinion", request.require("acceptanceOpinion"));
            order.addProperty("combineStatus", "11");
            order.addProperty("serviceStatus", "9000");
            trace(order, "项目验收", request.param("acceptanceOpinion"));
            return null;
        });

        // The steps taken on an order so far, oldest first; the publisher and the serverman may see them.
        server.on("ssis/order/myOrderItem/serviceTrace", request -> {
            String userName = request.userName();
            JsonObject order = OrderApi.order(server, request);
            if (!userName.equals(text(order, "serverman")) && !userName.equals(text(order, "publisher"))) {
                throw new Fail("订单不存在");
            }
            JsonObject trace = new JsonObject();
            trace.add("traceRecord", order.has("trace") ? order.getAsJsonArray("trace") : new JsonArray());
            return trace;
        });
    }

    /** The order of the request's itemId and orderId, when the logged-in user is the one `field` names. */
    private static JsonObject order(StandInServer server, Request request, String field) throws Fail {
        JsonObject order = OrderApi.order(server, request);
        if (!request.userName().equals(text(order, field))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** Moves the order to the serverman's state and records the step in its service trace. */
    static void move(JsonObject order, String combineStatus, String title, String message) {
        order.addProperty("combineStatus", combineStatus);
        trace(order, title, message);
    }

    /** Adds a step to the order's service trace. */
    private static void trace(JsonObject order, String title, String message) {
        if (!order.has("trace")) {
            order.add("trace", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonArray msg = new JsonArray();
        if (message != null && !message.isEmpty()) {
            msg.add(message);
        }
        record.add("msg", msg);
        order.getAsJsonArray("trace").add(record);
    }
}
