/*
 * Stand-in server: the order detail and order step endpoints (an order of the pool, an order the user
 * received or published, its logistics trace, its upload-data page and its roof survey). Orders are the
 * "orders" table; each carries its list fields, its detail fields and, once there are, its logistics and
 * roof survey. Uploaded pictures are the "files" table ({id, recordId, fileType, ossUrl, fileRealName}).
 */
package com.braranix.server;

import static com.braranix.server.StandInServer.text;

import com.braranix.server.StandInServer.Fail;
import com.braranix.server.StandInServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StepsApi {

    private static final String[] ITEM_FIELDS = {"orderId", "itemId", "serviceName", "serviceType", "serviceKind",
            "serviceContent", "serviceRequirement", "serviceFee", "actualPayMoney", "capacity", "serviceLimit",
            "beginTime", "endTime", "qaTime", "address", "addressDetail", "customerName", "customerPhone",
            "systemSupplier", "gathererNumber", "gathererPrice", "cementPier", "serviceStatus", "combineStatus",
            "statusName"};

    private StepsApi() {
    }

    static void register(StandInServer server) {
        // An order of the pool, for a logged-in user who may take it.
        server.on("ssis/order/myOrderItem/receiveOrderDetail", request -> {
            request.user();
            return pick(OrderApi.order(server, request), ITEM_FIELDS);
        });

        // An order of the pool as anyone may see it.
        server.on("ssis/order/unauthorized/queryOrderdItemListPart", request -> {
            JsonObject order = OrderApi.order(server, request);
            JsonObject detail = new JsonObject();
            detail.add("customerMap", pick(order, "customerName", "customerPhone", "addressDetail"));
            detail.add("serviceItemInfoMap", pick(order, "serviceName", "serviceContent", "serviceRequirement",
                    "beginTime", "endTime", "capacity", "qaTime", "serviceFee"));
            return detail;
        });

        // An order the user received: its service item, customer, roof survey, logistics and roof pictures.
        server.on("ssis/order/myOrderItem/getOrderItemDetail", request -> {
            JsonObject order = ownOrder(request, OrderApi.order(server, request), "serverman");
            JsonObject detail = new JsonObject();
            detail.add("serviceItemInfo", pick(order, ITEM_FIELDS));
            detail.add("customerInfo", pick(order, "customerId", "customerName", "customerPhone", "address", "addressDetail"));
            detail.add("roofInfo", order.get("roofInfo"));
            detail.add("logistics", logistics(order));
            detail.add("keywordList", order.get("keywordList"));
            JsonElement roof = order.get("roofInfo");
            detail.add("images_2001", roof == null ? new JsonArray()
                    : FilesApi.files(server, roof.getAsJsonObject().get("id").getAsString(), "FDR_ROOF_2001"));
            return detail;
        });

        // An order the user published: the order item, its roof design pictures and its logistics.
        server.on("ssis/thirdpartyShow/order/getThirdpartyItemInfo", request -> {
            JsonObject order = ownOrder(request, OrderApi.order(server, request), "publisher");
            JsonObject detail = new JsonObject();
            detail.add("orderItem", pick(order, ITEM_FIELDS));
            detail.add("FDR_ROOF_4001", FilesApi.files(server, order.get("orderId").getAsString(), "FDR_ROOF_4001"));
            detail.add("logistics", logistics(order));
            return detail;
        });

        // The trace of an order's shipment, newest first.
        server.on("ssis/common/query/logisticsBylogisticsId", request -> {
            request.user();
            JsonObject order = server.find("orders", "orderId", request.param("orderId"));
            JsonObject logistics = order == null ? null : (JsonObject) order.get("logistics");
            if (logistics == null || !logistics.get("logisticsId").getAsString().equals(request.param("logisticsId"))) {
                throw new Fail("暂无物流信息");
            }
            JsonObject trace = new JsonObject();
            trace.add("com", logistics.get("logisticsCompany"));
            trace.add("nu", logistics.get("logisticsNumber"));
            trace.add("state", logistics.get("state"));
            JsonArray steps = logistics.has("traces") ? logistics.getAsJsonArray("traces") : new JsonArray();
            trace.add("data", steps);
            if (steps.size() == 0) {
                trace.addProperty("message", "暂无物流轨迹");
            }
            return trace;
        });

        // The pictures uploaded so far for a service order, in its 12 groups.
        server.on("ssis/order/myOrderItem/uploadData", request -> {
            request.user();
            JsonObject order = server.find("orders", "orderId", request.require("orderId"));
            if (order == null) {
                throw new Fail("订单不存在");
            }
            JsonObject groups = new JsonObject();
            for (int group = 1001; group <= 1012; group++) {
                groups.add("SERVICE_ORDER_" + group, FilesApi.files(server, order.get("orderId").getAsString(), "SERVICE_ORDER_" + group));
            }
            return groups;
        });

        // The roof survey of an order with its pictures; none before the first save.
        server.on("ssis/order/survey/get", request -> {
            request.user();
            JsonObject order = server.find("orders", "orderId", request.require("orderId"));
            if (order == null || !order.has("roofInfo")) {
                throw new Fail("暂无勘测记录");
            }
            JsonObject roof = order.getAsJsonObject("roofInfo");
            JsonObject survey = new JsonObject();
            survey.add("roofInfo", roof);
            for (String group : new String[]{"2002", "2003", "2005", "2007", "2008", "2009", "2010", "3001"}) {
                survey.add("FDR_ROOF_" + group, FilesApi.files(server, roof.get("id").getAsString(), "FDR_ROOF_" + group));
            }
            return survey;
        });
    }

    /** The order, when the logged-in user is the one its field names (the publisher or the serverman). */
    private static JsonObject ownOrder(Request request, JsonObject order, String field) throws Fail {
        if (!request.userName().equals(text(order, field))) {
            throw new Fail("无权查看该订单");
        }
        return order;
    }

    /** The order's shipment as the detail pages show it, without its trace; null before it ships. */
    private static JsonObject logistics(JsonObject order) {
        if (!order.has("logistics")) {
            return null;
        }
        JsonObject logistics = order.getAsJsonObject("logistics").deepCopy();
        logistics.remove("traces");
        return logistics;
    }

    /** A new object with the fields of record that it has, of those named. */
    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                picked.add(field, record.get(field));
            }
        }
        return picked;
    }
}
