/*
 * Stand-in server: publishing an order (a new order's ids and price terms, its roof and parts; saved, it
 * becomes an order item of the "orders" table waiting for its fee, 0001), paying its fee from the wallet
 * (then it waits for a taker, 0002) and the customer list.
 */
package com.braranix.server;

import static com.braranix.server.StandInServer.text;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

final class PublishApi {

    /** The photo types of a roof, each answered as its own list. */
    private static final String[] ROOF_PHOTO_TYPES = {"FDR_ROOF_2001", "FDR_ROOF_2007", "FDR_ROOF_2002", "FDR_ROOF_2008",
            "FDR_ROOF_2005", "FDR_ROOF_2006", "FDR_ROOF_2010", "FDR_ROOF_3001", "FDR_ROOF_2004"};
    private static final String[] ROOF_TEXTS = {"rooftype", "orientation", "meterparameter", "roofshelter", "haveeave",
            "tiletype", "buildingtype", "remark"};
    private static final String[] ROOF_NUMBERS = {"roofheight", "roofage", "orientationdegree", "floornumber",
            "tilesecondbeamdepth", "forecastdccablelength", "forecastaccablelength", "capacity", "gradient"};

    /** What a saved order keeps as sent. */
    private static final String[] ORDER_FIELDS = {"orderId", "itemId", "serviceItem", "serviceRequirement", "installFee",
            "serviceFee", "actualPayMoney", "cementPier", "gatherer", "customerName", "customerPhone", "addressDetail",
            "provinceId", "cityId", "zoneId", "logisticsCompany", "logisticsNumber", "arrivalTime"};
    private static final String[] PART_FIELDS = {"systemSupplier", "moduleName", "moduleType", "moduleCount", "inverterName",
            "inverterCount", "distributionBoxName", "distributionBoxType"};

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    private PublishApi() {
    }

    /** A new id, unique in this server: the prefix and a number. */
    private static String newId(String prefix) {
        return prefix + lastId.incrementAndGet();
    }

    static void register(StandInServer server) {
        // Starting to publish: a new draft order of the user, with one item and one roof, and the terms the
        // price is made of (data-collector price; the first-order discount while the user has published
        // nothing yet).
        server.on("ssis/thirdpartyPublish/order/getThirdpartyPublishOrderIdAndItemId", request -> {
            JsonObject user = request.user();
            String userName = user.get("userName").getAsString();
            JsonObject settings = server.state.getAsJsonObject("publishSettings");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", newId("PO"));
            order.addProperty("itemId", newId("PI"));
            order.addProperty("roofId", newId("PR"));
            order.addProperty("publisher", userName);
            order.addProperty("status", "draft");
            order.add("roof", new JsonObject());
            server.table("publishOrders").add(order);
            boolean published = false;
            for (JsonElement element : server.table("publishOrders")) {
                JsonObject other = element.getAsJsonObject();
                published |= userName.equals(other.get("publisher").getAsString()) && !"draft".equals(other.get("status").getAsString());
            }
            order.addProperty("reduce", published ? BigDecimal.ZERO : settings.get("firstOrderReduce").getAsBigDecimal());

            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderId"));
            data.add("itemId", order.get("itemId"));
            data.add("roofId", order.get("roofId"));
            data.add("gathererPrice", settings.get("gathererPrice"));
            data.add("reduce", order.get("reduce"));
            data.addProperty("reduceComment", published ? "" : settings.get("firstOrderComment").getAsString());
            return data;
        });

        // Saving the order: the draft becomes an order item waiting for its fee (0001), open to grab once
        // paid, with what the steps kept (customer, requirement, logistics, extras; the roof and parts
        // saved on their own). The fee is the price less the draft's discount.
        server.on("ssis/thirdpartyPublish/order/saveThirdpartyPublishOrderItem", request -> {
            JsonObject user = request.user();
            JsonObject draft = orderOf(server, user, request.require("orderId"));
            String itemId = request.require("itemId");
            JsonObject order = server.find("orders", "itemId", itemId);
            if (!itemId.equals(draft.get("itemId").getAsString()) || order != null && !"0001".equals(text(order, "serviceStatus"))) {
                throw new Fail("订单不可修改");
            }
            BigDecimal fee = request.number("serviceFee");
            if (request.number("actualPayMoney").compareTo(fee.subtract(draft.get("reduce").getAsBigDecimal()).max(BigDecimal.ZERO)) != 0) {
                throw new Fail("订单金额有误");
            }
            if (order == null) {
                order = new JsonObject();
                server.table("orders").add(order);
            }
            for (String name : ORDER_FIELDS) {
                order.addProperty(name, request.param(name));
            }
            order.addProperty("capacity", request.number("capacity"));
            order.addProperty("serviceLimit", request.require("installServiceLimit"));
            order.addProperty("serviceName", "AZ".equals(request.param("serviceItem")) ? "民居光伏安装" : "");
            order.addProperty("serviceKind", OrderApi.GRAB_KIND);
            order.addProperty("serviceStatus", "0001");
            order.addProperty("combineStatus", "");
            order.addProperty("publisher", user.get("userName").getAsString());
            order.add("roofInfo", draft.get("roof"));
            order.add("parts", draft.get("parts"));
            draft.addProperty("status", "saved");
            return null;
        });

        // Paying an order's fee from the wallet, with the pay password: a payment record takes the
        // fee out of the wallet and the order waits for a taker.
        server.on("ssis/pay/walletPay", request -> {
            JsonObject user = request.user();
            String userName = user.get("userName").getAsString();
            if (!user.has("payPassword") || user.get("payPassword").getAsString().isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!user.get("payPassword").getAsString().equals(request.param("password"))) {
                throw new Fail("支付密码错误");
            }
            JsonObject order = server.find("orders", "itemId", request.require("transactionId"));
            if (order == null || !userName.equals(text(order, "publisher"))
                    || !"0001".equals(text(order, "serviceStatus"))) {
                throw new Fail("订单不存在或已支付");
            }
            BigDecimal fee = order.get("actualPayMoney").getAsBigDecimal().setScale(2, RoundingMode.HALF_EVEN);
            if (request.number("transactionFee").compareTo(fee) != 0) {
                throw new Fail("支付金额有误");
            }
            if (WalletApi.balance(server, userName).compareTo(fee) < 0) {
                throw new Fail("余额不足");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userName", userName);
            record.addProperty("type", "pay");
            record.addProperty("money", fee);
            record.addProperty("itemId", order.get("itemId").getAsString());
            server.table("walletRecords").add(record);
            order.addProperty("serviceStatus", OrderApi.WAITING);
            return null;
        });

        // The parts of an order being published, as the parts step sends them.
        server.on("ssis/thirdpartyPublish/order/saveThirdpartyPublishPowerstationParts", request -> {
            JsonObject order = orderOf(server, request.user(), request.require("orderId"));
            JsonObject parts = new JsonObject();
            for (String name : PART_FIELDS) {
                parts.addProperty(name, request.require(name));
            }
            order.add("parts", parts);
            return null;
        });

        // The roof of an order being published (by its roof id): the fields given, numbers checked.
        server.on("ssis/thirdpartyPublish/order/saveThirdpartyPublishFdrRoof", request -> {
            JsonObject order = server.find("publishOrders", "roofId", request.require("roofId"));
            orderOf(server, request.user(), order == null ? "" : order.get("orderId").getAsString());
            JsonObject roof = order.getAsJsonObject("roof");
            for (String name : ROOF_TEXTS) {
                roof.addProperty(name, request.param(name));
            }
            for (String name : ROOF_NUMBERS) {
                if (!request.param(name).isEmpty()) {
                    roof.addProperty(name, request.number(name));
                }
            }
            roof.addProperty("status", request.param("opt"));
            return null;
        });

        // The parts of an order of the user: null until they are saved.
        server.on("ssis/thirdpartyShow/order/getThirdpartyPublishPowerstationParts", request -> {
            JsonObject order = orderOf(server, request.user(), request.require("orderId"));
            JsonObject data = new JsonObject();
            data.add("powerstationPart", order.has("parts") ? order.get("parts") : null);
            return data;
        });

        // The roof of an order of the user (by its roof id, or by the order when no roof id is given):
        // each field as saved (numbers 0, texts "" while unset) and its photos by type.
        server.on("ssis/thirdpartyShow/order/getThirdpartyRoofInfo", request -> {
            JsonObject order = orderOf(server, request.user(), request.require("orderId"));
            String roofId = request.param("roofId");
            if (!roofId.isEmpty() && !roofId.equals(order.get("roofId").getAsString())) {
                throw new Fail("屋顶信息不存在");
            }
            JsonObject saved = order.getAsJsonObject("roof");
            JsonObject roof = new JsonObject();
            for (String name : ROOF_TEXTS) {
                roof.addProperty(name, saved.has(name) ? saved.get(name).getAsString() : "");
            }
            for (String name : ROOF_NUMBERS) {
                roof.addProperty(name, saved.has(name) ? saved.get(name).getAsBigDecimal() : BigDecimal.ZERO);
            }
            JsonObject data = new JsonObject();
            data.add("ssisPublishRoof", roof);
            for (String type : ROOF_PHOTO_TYPES) {
                JsonArray photos = new JsonArray();
                for (JsonElement file : FilesApi.files(server, order.get("roofId").getAsString(), type)) {
                    JsonObject photo = new JsonObject();
                    photo.add("id", file.getAsJsonObject().get("id"));
                    photo.add("ossUrl", file.getAsJsonObject().get("ossUrl"));
                    photos.add(photo);
                }
                data.add(type, photos);
            }
            return data;
        });

        // The user's customers of a category, a page at a time (pages count from 1).
        server.on("ssis/pepole/customer/queryCustomerByCategory", request -> {
            JsonObject user = request.user();
            int pageNum = Math.max(1, Integer.parseInt(request.require("pageNum")));
            int pageSize = Math.max(1, Integer.parseInt(request.require("pageSize")));
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement element : server.table("customers")) {
                JsonObject customer = element.getAsJsonObject();
                if (user.get("userName").getAsString().equals(customer.get("owner").getAsString())
                        && request.require("category").equals(customer.get("category").getAsString())) {
                    mine.add(customer);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("isFirstPage", pageNum == 1);
            data.addProperty("isLastPage", pageNum * pageSize >= mine.size());
            data.add("ssisCustomers", StandInServer.page(mine, pageNum, pageSize));
            return data;
        });
    }

    /** An order that the user published (or is publishing). */
    static JsonObject orderOf(StandInServer server, JsonObject user, String orderId) throws Fail {
        JsonObject order = server.find("publishOrders", "orderId", orderId);
        if (order == null || !user.get("userName").getAsString().equals(order.get("publisher").getAsString())) {
            throw new Fail("订单不存在");
        }
        return order;
    }
}
