/*
 * Stand-in server: publishing an order (a new order's ids and price terms, its roof and parts; saved, it
 * becomes an order item of the "orders" table waiting for its fee, 0001, with its region named from the
 * region list that the app picks from, src/main/assets/address.json), paying its fee from the wallet
 * (then it waits for a taker, 0002) and the customer list.
 */
package com.braranix.server;

import static com.braranix.server.StandInServer.text;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
            "serviceFee", "actualPayMoney", "customerName", "customerPhone", "addressDetail", "provinceId", "cityId",
            "zoneId"};
    /** The shipment's fields as sent, kept in the order's "logistics". */
    private static final String[] LOGISTICS_FIELDS = {"logisticsCompany", "logisticsNumber", "arrivalTime"};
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
            // The roof's id is a number: the site survey of the order goes on with this roof.
            JsonObject roof = new JsonObject();
            roof.addProperty("id", UploadStepsApi.nextRoofId(server));
            order.addProperty("roofId", roof.get("id").getAsString());
            order.addProperty("publisher", userName);
            order.addProperty("status", "draft");
            order.add("roof", roof);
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
        // paid, with what the steps kept (customer and its region, requirement, logistics, extras; the
        // roof and parts saved on their own) and its service time (from now, for the days given). The fee
        // is the price less the draft's discount.
        Map<String, String> regions = regionNames();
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
            order.addProperty("cementPier", request.number("cementPier").stripTrailingZeros().toPlainString());
            order.addProperty("gathererNumber", request.param("gatherer"));
            order.addProperty("serviceLimit", request.require("installServiceLimit"));
            order.addProperty("address", regions.getOrDefault(request.param("provinceId"), "")
                    + regions.getOrDefault(request.param("cityId"), "") + regions.getOrDefault(request.param("zoneId"), ""));
            order.addProperty("city", regions.getOrDefault(request.param("cityId"), ""));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar time = Calendar.getInstance();
            order.addProperty("beginTime", format.format(time.getTime()));
            time.add(Calendar.DAY_OF_MONTH, request.number("installServiceLimit").intValue());
            order.addProperty("endTime", format.format(time.getTime()));
            if (draft.has("parts")) {
                order.add("systemSupplier", draft.getAsJsonObject("parts").get("systemSupplier"));
            }
            if (!request.param("logisticsNumber").isEmpty()) {
                JsonObject logistics = new JsonObject();
                logistics.addProperty("logisticsId", nextLogisticsId(server));
                logistics.addProperty("orderId", order.get("orderId").getAsString());
                for (String name : LOGISTICS_FIELDS) {
                    logistics.addProperty(name, request.param(name));
                }
                logistics.addProperty("logisticsStatus", "运输中");
                order.add("logistics", logistics);
            }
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

    /** One more than the highest shipment id of the orders. */
    private static int nextLogisticsId(StandInServer server) {
        int max = 0;
        for (JsonElement element : server.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("logistics")) {
                max = Math.max(max, order.getAsJsonObject("logistics").get("logisticsId").getAsInt());
            }
        }
        return max + 1;
    }

    /** id → name of each province, city and district of the region list that the app picks from. */
    private static Map<String, String> regionNames() {
        Map<String, String> names = new HashMap<>();
        try {
            addRegions(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.regions",
                    "src/main/assets/address.json"))), StandardCharsets.UTF_8)), names);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }

    private static void addRegions(JsonElement regions, Map<String, String> names) {
        for (JsonElement element : regions.getAsJsonArray()) {
            JsonObject region = element.getAsJsonObject();
            names.put(region.get("ID").getAsString(), region.get("name").getAsString());
            for (String level : new String[]{"city", "zone"}) {
                if (region.has(level)) {
                    addRegions(region.get(level), names);
                }
            }
        }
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
