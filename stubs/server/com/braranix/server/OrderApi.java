/*
 * Stand-in server: the main screen's endpoints (home feed, order pool, grab and take, the lists of the
 * orders a user published or serves and their row steps, audit state, personal centre figures).
 *
 * An order ("orders" table) is one order item: published by "publisher"; open to grab while its
 * serviceKind is "" (the app's grab code, TaskState.GRAB_SINGLE) and no one serves it, or assigned to
 * "assignee" under another kind until that user takes it; then "serverman" serves it. serviceStatus is
 * the publisher's view (ServiceStatus keys: 0001 to publish, 0002 waiting for a taker, 1xxx processing,
 * 2002 waiting for acceptance: ServiceStatus.DELAYED, which reads 2000/2001 as still under way; 9000 done),
 * combineStatus the server man's (ServiceType codes, in the order of the steps: 2 to book a visit, 1 booked,
 * 0 on site to survey, 3 check the goods, 4 installing, 10 waiting for acceptance, 11 to evaluate, 12 done,
 * 13 closed).
 */
package com.braranix.server;

import static com.braranix.server.StandInServer.text;

import com.braranix.server.StandInServer.Fail;
import com.braranix.server.StandInServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class OrderApi {

    static final String GRAB_KIND = "";
    static final String WAITING = "0002";
    static final String PROCESSING = "1112";
    static final String ACCEPTANCE = "2000";
    static final String PUBLISHER_ACCEPTANCE = "2002";

    private static final Map<String, String> SERVICE_STATUS_NAMES = new LinkedHashMap<>();
    private static final Map<String, String> COMBINE_STATUS_NAMES = new LinkedHashMap<>();

    static {
        SERVICE_STATUS_NAMES.put("0001", "待发布");
        SERVICE_STATUS_NAMES.put("0002", "待接单");
        SERVICE_STATUS_NAMES.put("1", "处理中");
        SERVICE_STATUS_NAMES.put("2", "待验收");
        SERVICE_STATUS_NAMES.put("9", "已完成");
        COMBINE_STATUS_NAMES.put("0", "待勘察");
        COMBINE_STATUS_NAMES.put("1", "待上门");
        COMBINE_STATUS_NAMES.put("2", "待预约");
        COMBINE_STATUS_NAMES.put("3", "到货验收");
        COMBINE_STATUS_NAMES.put("4", "安装中");
        COMBINE_STATUS_NAMES.put("10", "待验收");
        COMBINE_STATUS_NAMES.put("11", "待评价");
        COMBINE_STATUS_NAMES.put("12", "已完成");
        COMBINE_STATUS_NAMES.put("13", "已关闭");
    }

    private OrderApi() {
    }

    static void register(StandInServer server) {
        // The home feed: banners, the marquee notices and the open grab orders (of a city, and matching the
        // search words, when given); no login needed.
        server.on("ssis/order/unauthorized/queryOrderdItemList", request -> {
            String city = request.param("city");
            List<JsonObject> open = orders(server, order -> isOpenGrab(order)
                    && (city.isEmpty() || cityName(city).equals(cityName(text(order, "city"))))
                    && matches(order, request.param("searchCriteria")));
            JsonObject data = page(request, open, order -> summary(server, order, false), "serviceOrdersList");
            data.add("bannerImagesList", server.table("banners"));
            JsonArray notices = new JsonArray();
            for (JsonElement notice : server.table("notices")) {
                notices.add(notice.getAsJsonObject().get("content"));
            }
            data.add("bannerMessageList", notices);
            data.addProperty("serverListCount", open.size());
            int servermen = 0;
            for (JsonElement user : server.table("users")) {
                if ("serverman".equals(text(user.getAsJsonObject(), "role"))) {
                    servermen++;
                }
            }
            data.addProperty("serverManCount", String.valueOf(servermen));
            JsonObject user = server.userOf(request.param("token"));
            data.addProperty("newMessage", user != null && hasNewMessage(server, user));
            return data;
        });

        // The pool: open grab orders and the orders assigned to the user, of one kind ("" = every kind).
        server.on("ssis/order/operate/queryNewOrderItemPoolByKind", request -> {
            String userName = name(request.user());
            String kind = request.param("serviceKind");
            List<JsonObject> pool = orders(server, order -> (isOpenGrab(order) || isAssignedTo(order, userName))
                    && (kind.isEmpty() || kind.equals(text(order, "serviceKind"))));
            return page(request, pool, order -> poolItem(server, order), "serviceOrderItemPoolMap");
        });

        server.on("ssis/order/operate/robOrder", request -> {
            JsonObject user = provider(server, request);
            JsonObject order = order(server, request);
            if (!isOpenGrab(order)) {
                throw new Fail("该订单已被抢");
            }
            serve(order, user);
            return null;
        });

        server.on("ssis/order/operate/receiveOrder", request -> {
            JsonObject user = provider(server, request);
            JsonObject order = order(server, request);
            if (!isAssignedTo(order, name(user))) {
                throw new Fail("该订单不可接");
            }
            serve(order, user);
            return null;
        });

        // The orders the user published, in one state (serverCriteria: a ServiceStatus key).
        server.on("ssis/thirdpartyShow/order/getThirdpartyItemList", request -> {
            String userName = name(request.user());
            String criteria = request.require("serverCriteria");
            List<JsonObject> published = orders(server, order -> userName.equals(text(order, "publisher"))
                    && inServiceState(text(order, "serviceStatus"), criteria));
            return page(request, published, order -> summary(server, order, false), "serviceOrdersList");
        });

        // The orders the user serves, in one stage (serverCriteria 1111 under way, 2000 waiting for
        // acceptance, 9000 done), matching the search words when given.
        server.on("ssis/order/myOrderItem/queryMyOrderItemList", request -> {
            String userName = name(request.user());
            String criteria = request.require("serverCriteria");
            List<JsonObject> served = orders(server, order -> userName.equals(text(order, "serverman"))
                    && criteria.equals(stageOf(text(order, "combineStatus"))) && matches(order, request.param("searchCriteria")));
            return page(request, served, order -> summary(server, order, true), "serviceOrdersList");
        });

        // On site, the serverman surveys the roof (0); the submitted survey leads to the goods check.
        server.on("ssis/order/appointment/confirmVisit", request -> step(server, request, "1", "0", null, "已上门"));

        server.on("ssis/order/myOrderItem/installComplete", request -> step(server, request, "4", "10", PUBLISHER_ACCEPTANCE, "安装完成"));

        // Reminds the publisher to accept the work: a message to the publisher, counted on the order.
        server.on("ssis/order/survey/remindCheck", request -> {
            JsonObject order = servedOrder(server, request);
            if (!"10".equals(text(order, "combineStatus"))) {
                throw new Fail("订单状态已变更");
            }
            order.addProperty("remindCount", order.has("remindCount") ? order.get("remindCount").getAsInt() + 1 : 1);
            JsonObject message = new JsonObject();
            message.addProperty("msgId", "m" + (server.table("messages").size() + 1));
            message.addProperty("userName", text(order, "publisher"));
            message.addProperty("type", "ORDER");
            message.addProperty("title", "订单消息");
            message.addProperty("content", "服务商提醒您验收订单" + text(order, "orderId"));
            message.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            message.addProperty("status", "unread");
            server.table("messages").add(message);
            return null;
        });

        // The user's audit state; a state not applied for yet is null, as the screens read it.
        server.on("ssis/authentication/getAuthenticationAuditStatus", request -> {
            JsonObject user = request.user();
            JsonObject status = new JsonObject();
            JsonObject audit = MineApi.audit(user);
            for (String field : new String[]{"applicationInfoStatus", "applyType", "qualificationAuditStatus", "realNameAuditStatus", "type"}) {
                status.addProperty(field, text(audit, field).isEmpty() ? null : text(audit, field));
            }
            return status;
        });

        server.on("ssis/personal/center/personalCenterFirstPage", request -> {
            JsonObject user = request.user();
            String userName = name(user);
            JsonObject profile = new JsonObject();
            profile.addProperty("account", text(user, "telephone"));
            JsonObject personal = MineApi.profileOf(server, user);
            profile.addProperty("nick", personal.has("nick") ? text(personal, "nick") : text(user, "alias"));
            profile.addProperty("name", text(user, "realName"));
            profile.addProperty("portrait", text(personal, "portrait").isEmpty() ? null : text(personal, "portrait"));
            profile.addProperty("type", text(user, "role"));
            profile.addProperty("status", text(MineApi.audit(user), "realNameAuditStatus"));
            profile.addProperty("service_area", text(user, "serviceArea"));
            profile.addProperty("credit_score", String.valueOf(MineApi.creditScore(server, user)));
            profile.addProperty("starLevel", orZero(text(user, "starLevel")));
            profile.addProperty("walletMoney", WalletApi.balance(server, userName).toPlainString());
            profile.addProperty("sendOrderCount", String.valueOf(orders(server, order -> userName.equals(text(order, "publisher"))).size()));
            profile.addProperty("receiveOrderCount", String.valueOf(orders(server, order -> userName.equals(text(order, "serverman"))).size()));
            profile.addProperty("customerCount", String.valueOf(count(server, "customers", "owner", userName)));
            profile.addProperty("evaluateCount", String.valueOf(count(server, "evaluations", "userName", userName)));
            profile.addProperty("newMessage", hasNewMessage(server, user));
            return profile;
        });
    }

    /** Moves a served order one step: it must be at `from`; the answer names the next state. */
    private static Object step(StandInServer server, Request request, String from, String to, String serviceStatus,
                               String title) throws Fail {
        JsonObject order = servedOrder(server, request);
        if (!from.equals(text(order, "combineStatus"))) {
            throw new Fail("订单状态已变更");
        }
        OrderStepsApi.move(order, to, title, null);
        if (serviceStatus != null) {
            order.addProperty("serviceStatus", serviceStatus);
        }
        JsonObject next = new JsonObject();
        next.addProperty("nextStatus", to);
        next.addProperty("nextStatusName", COMBINE_STATUS_NAMES.get(to));
        return next;
    }

    private static JsonObject servedOrder(StandInServer server, Request request) throws Fail {
        JsonObject user = request.user();
        JsonObject order = server.find("orders", "itemId", request.require("itemId"));
        if (order == null || !name(user).equals(text(order, "serverman"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** The order of the request's itemId and orderId. */
    static JsonObject order(StandInServer server, Request request) throws Fail {
        JsonObject order = server.find("orders", "itemId", request.require("itemId"));
        if (order == null || !text(order, "orderId").equals(request.param("orderId"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** Only a service provider (role serverman, or a passed qualification audit) takes orders. */
    private static JsonObject provider(StandInServer server, Request request) throws Fail {
        JsonObject user = request.user();
        boolean passed = "pass".equals(text(MineApi.audit(user), "qualificationAuditStatus"));
        if (!"serverman".equals(text(user, "role")) && !passed) {
            throw new Fail("请先进行服务商认证");
        }
        return user;
    }

    private static void serve(JsonObject order, JsonObject user) {
        order.addProperty("serverman", name(user));
        order.addProperty("serviceStatus", PROCESSING);
        order.addProperty("combineStatus", "2");
    }

    private static boolean isOpenGrab(JsonObject order) {
        return GRAB_KIND.equals(text(order, "serviceKind")) && text(order, "serverman").isEmpty()
                && WAITING.equals(text(order, "serviceStatus"));
    }

    private static boolean isAssignedTo(JsonObject order, String userName) {
        return !GRAB_KIND.equals(text(order, "serviceKind")) && userName.equals(text(order, "assignee"))
                && text(order, "serverman").isEmpty() && WAITING.equals(text(order, "serviceStatus"));
    }

    /** 0001 and 0002 are single states; the others stand for their range (1xxx, 2xxx, 9xxx). */
    private static boolean inServiceState(String status, String criteria) {
        if (status.isEmpty() || criteria.isEmpty()) {
            return false;
        }
        return criteria.startsWith("0") ? criteria.equals(status) : status.charAt(0) == criteria.charAt(0);
    }

    /** The search words (searchCriteria) are in the order's service name, address, customer or number; none = every order. */
    private static boolean matches(JsonObject order, String words) {
        for (String field : new String[]{"serviceName", "addressDetail", "customerName", "orderId"}) {
            if (text(order, field).contains(words)) {
                return true;
            }
        }
        return false;
    }

    private static String stageOf(String combineStatus) {
        int code;
        try {
            code = Integer.parseInt(combineStatus);
        } catch (NumberFormatException e) {
            return "9000";
        }
        return code < 10 ? "1111" : code == 10 ? ACCEPTANCE : "9000";
    }

    private static String statusName(String serviceStatus) {
        if (SERVICE_STATUS_NAMES.containsKey(serviceStatus)) {
            return SERVICE_STATUS_NAMES.get(serviceStatus);
        }
        return serviceStatus.isEmpty() ? "" : SERVICE_STATUS_NAMES.getOrDefault(serviceStatus.substring(0, 1), "");
    }

    private static List<JsonObject> orders(StandInServer server, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.table("orders")) {
            if (filter.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** One page of rows (pageNum from 1, pageSize 20 unless given) under the list key, with the page flags. */
    private static JsonObject page(Request request, List<JsonObject> all, Function<JsonObject, JsonObject> row, String key) throws Fail {
        int pageNum;
        int pageSize;
        try {
            pageNum = request.param("pageNum").isEmpty() ? 1 : Integer.parseInt(request.param("pageNum"));
            pageSize = request.param("pageSize").isEmpty() ? 20 : Integer.parseInt(request.param("pageSize"));
        } catch (NumberFormatException e) {
            throw new Fail("分页参数错误");
        }
        if (pageNum < 1 || pageSize < 1) {
            throw new Fail("分页参数错误");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement order : StandInServer.page(all, pageNum, pageSize)) {
            rows.add(row.apply(order.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add(key, rows);
        data.addProperty("isFirstPage", pageNum == 1);
        data.addProperty("isLastPage", pageNum * pageSize >= all.size());
        return data;
    }

    private static JsonObject poolItem(StandInServer server, JsonObject order) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"itemId", "orderId", "serviceName", "serviceKind", "serviceFee", "addressDetail",
                "serviceLimit", "endTime"}) {
            item.addProperty(field, text(order, field));
        }
        item.add("capacity", order.get("capacity"));
        item.addProperty("publishmanName", publishmanName(server, order));
        return item;
    }

    /** A list row; a served order (forServerman) is named by its combineStatus, else by its serviceStatus. */
    private static JsonObject summary(StandInServer server, JsonObject order, boolean forServerman) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"itemId", "orderId", "serviceName", "serviceKind", "serviceFee", "actualPayMoney",
                "addressDetail", "customerName", "customerPhone", "serviceLimit", "serviceStatus", "combineStatus",
                "createTime", "endTime"}) {
            row.addProperty(field, text(order, field));
        }
        row.add("capacity", order.get("capacity"));
        row.addProperty("publishmanName", publishmanName(server, order));
        row.addProperty("customerAddress", text(order, "addressDetail"));
        JsonObject serverman = server.find("users", "userName", text(order, "serverman"));
        row.addProperty("servermanName", serverman == null ? "" : text(serverman, "alias"));
        row.addProperty("statusName", forServerman ? COMBINE_STATUS_NAMES.getOrDefault(text(order, "combineStatus"), "")
                : statusName(text(order, "serviceStatus")));
        return row;
    }

    private static String publishmanName(StandInServer server, JsonObject order) {
        JsonObject publisher = server.find("users", "userName", text(order, "publisher"));
        return publisher == null ? "" : text(publisher, "alias");
    }

    private static boolean hasNewMessage(StandInServer server, JsonObject user) {
        for (JsonElement element : server.table("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (name(user).equals(text(message, "userName")) && !"read".equals(text(message, "status"))) {
                return true;
            }
        }
        return false;
    }

    private static int count(StandInServer server, String table, String field, String value) {
        int n = 0;
        for (JsonElement element : server.table(table)) {
            if (value.equals(text(element.getAsJsonObject(), field))) {
                n++;
            }
        }
        return n;
    }

    /** A city's name without its 市: the city picker's "杭州" and the region list's "杭州市" are one city. */
    private static String cityName(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static String name(JsonObject user) {
        return user.get("userName").getAsString();
    }

    private static String orZero(String value) {
        return value.isEmpty() ? "0" : value;
    }
}
