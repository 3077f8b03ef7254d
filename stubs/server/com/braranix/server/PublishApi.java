/*
 * Stand-in server: publishing an order (a new order's ids and price terms, its roof and parts), the wallet
 * overview and the customer list.
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

final class PublishApi {

    /** The photo types of a roof, each answered as its own list. */
    private static final String[] ROOF_PHOTO_TYPES = {"FDR_ROOF_2001", "FDR_ROOF_2007", "FDR_ROOF_2002", "FDR_ROOF_2008",
            "FDR_ROOF_2005", "FDR_ROOF_2006", "FDR_ROOF_2010", "FDR_ROOF_3001", "FDR_ROOF_2004"};
    private static final String[] ROOF_TEXTS = {"rooftype", "orientation", "meterparameter", "roofshelter", "haveeave",
            "tiletype", "buildingtype", "remark"};
    private static final String[] ROOF_NUMBERS = {"roofheight", "roofage", "orientationdegree", "floornumber",
            "tilesecondbeamdepth", "forecastdccablelength", "forecastaccablelength", "capacity", "gradient"};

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

            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderId"));
            data.add("itemId", order.get("itemId"));
            data.add("roofId", order.get("roofId"));
            data.add("gathererPrice", settings.get("gathererPrice"));
            boolean published = false;
            for (JsonElement element : server.table("publishOrders")) {
                JsonObject other = element.getAsJsonObject();
                published |= userName.equals(other.get("publisher").getAsString()) && !"draft".equals(other.get("status").getAsString());
            }
            data.addProperty("reduce", published ? BigDecimal.ZERO : settings.get("firstOrderReduce").getAsBigDecimal());
            data.addProperty("reduceComment", published ? "" : settings.get("firstOrderComment").getAsString());
            return data;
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
                for (JsonElement element : server.table("files")) {
                    JsonObject file = element.getAsJsonObject();
                    if (order.get("roofId").getAsString().equals(file.get("recordId").getAsString())
                            && type.equals(file.get("fileType").getAsString())) {
                        JsonObject photo = new JsonObject();
                        photo.add("id", file.get("id"));
                        photo.add("ossUrl", file.get("ossUrl"));
                        photos.add(photo);
                    }
                }
                data.add(type, photos);
            }
            return data;
        });

        // The user's wallet, from the wallet records: income counts once it is settled (awaiting
        // settlement until then), withdrawals and payments take money out, top-ups put it in.
        server.on("ssis/taodingaccount/serviceFee/myIncome", request -> {
            JsonObject user = request.user();
            BigDecimal settled = BigDecimal.ZERO;
            BigDecimal pending = BigDecimal.ZERO;
            BigDecimal carried = BigDecimal.ZERO;
            BigDecimal charged = BigDecimal.ZERO;
            BigDecimal paid = BigDecimal.ZERO;
            for (JsonElement element : server.table("walletRecords")) {
                JsonObject record = element.getAsJsonObject();
                if (!user.get("userName").getAsString().equals(record.get("userName").getAsString())) {
                    continue;
                }
                BigDecimal money = record.get("money").getAsBigDecimal();
                switch (record.get("type").getAsString()) {
                    case "income":
                        if (record.get("settled").getAsBoolean()) {
                            settled = settled.add(money);
                        } else {
                            pending = pending.add(money);
                        }
                        break;
                    case "carry":
                        carried = carried.add(money);
                        break;
                    case "charge":
                        charged = charged.add(money);
                        break;
                    case "pay":
                        paid = paid.add(money);
                        break;
                    default:
                        break;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("walletMoney", settled.add(charged).subtract(carried).subtract(paid).toPlainString());
            data.addProperty("willAccount", pending.toPlainString());
            data.addProperty("totalAccount", settled.add(pending).toPlainString());
            data.addProperty("carryMoney", carried.toPlainString());
            boolean hasPayPassword = user.has("payPassword") && !user.get("payPassword").getAsString().isEmpty();
            data.addProperty("payPassword", hasPayPassword ? "Y" : "N");
            return data;
        });

        // The user's customers of a category, a page at a time (pages count from 1).
        server.on("ssis/pepole/customer/queryCustomerByCategory", request -> {
            JsonObject user = request.user();
            int pageNum = Math.max(1, Integer.parseInt(request.require("pageNum")));
            int pageSize = Math.max(1, Integer.parseInt(request.require("pageSize")));
            JsonArray mine = new JsonArray();
            for (JsonElement element : server.table("customers")) {
                JsonObject customer = element.getAsJsonObject();
                if (user.get("userName").getAsString().equals(customer.get("owner").getAsString())
                        && request.require("category").equals(customer.get("category").getAsString())) {
                    mine.add(customer);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
                page.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("isFirstPage", pageNum == 1);
            data.addProperty("isLastPage", pageNum * pageSize >= mine.size());
            data.add("ssisCustomers", page);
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
