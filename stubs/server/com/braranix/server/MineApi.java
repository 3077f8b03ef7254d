/*
 * Stand-in server: the personal centre (credit score, personal data and portrait, pay password, feedback),
 * messages and the app's latest version with its package.
 */
package com.braranix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MineApi {

    /** The message categories, each listed by ssis/msg/listType. */
    private static final String[] MESSAGE_TYPES = {"NOTICE", "ORDER", "SECRETARY", "SERVICE", "TEAM"};

    private MineApi() {
    }

    static void register(StandInServer server) {
        // The user's stored credit: the sum is the base score plus the weighted score.
        server.on("ssis/personal/center/getCreditSdcore", request -> {
            JsonObject profile = profileOf(server, request.user());
            JsonObject credit = profile.has("credit") ? profile.getAsJsonObject("credit") : new JsonObject();
            int basics = credit.has("basicsCreditScore") ? credit.get("basicsCreditScore").getAsInt() : 0;
            int dynamic = credit.has("dynamicCreditScore") ? credit.get("dynamicCreditScore").getAsInt() : 0;
            JsonObject info = new JsonObject();
            info.addProperty("basicsCreditScore", basics);
            info.addProperty("dynamicCreditScore", dynamic);
            info.addProperty("sumCreditScore", basics + dynamic);
            info.add("time", credit.get("time"));
            info.add("description", credit.get("description"));
            return info;
        });

        // The user's profile (nick name, else the alias); its real-name state, from the user's audit
        // status, is Y (passed), C (being checked) or N.
        server.on("ssis/personal/data/getPersonalData", request -> {
            JsonObject user = request.user();
            JsonObject profile = profileOf(server, user);
            JsonObject info = new JsonObject();
            info.add("nick", profile.has("nick") ? profile.get("nick") : user.get("alias"));
            info.add("sex", profile.get("sex"));
            info.add("birth", profile.get("birth"));
            info.add("portrait", profile.get("portrait"));
            info.add("telephone", user.get("telephone"));
            String realName = text(user, "realNameAuditStatus");
            info.addProperty("type", "pass".equals(realName) ? "Y" : "checking".equals(realName) ? "C" : "N");
            JsonObject wrapper = new JsonObject();
            wrapper.add("user", info);
            return wrapper;
        });

        // Stores the fields of the profile that the user edited.
        server.on("ssis/personal/data/editPersonalData", request -> {
            JsonObject profile = profileOf(server, request.user());
            for (String field : new String[]{"nick", "sex", "birth"}) {
                if (request.params.containsKey(field)) {
                    profile.addProperty(field, request.param(field));
                }
            }
            return null;
        });

        // userName → the bytes of the user's uploaded portrait, served under the address kept in the profile.
        Map<String, byte[]> portraits = new HashMap<>();
        server.on("ssis/system/user/changePortrait", request -> {
            String userName = request.user().get("userName").getAsString();
            if (request.files.isEmpty()) {
                throw new StandInServer.Fail("请选择头像");
            }
            portraits.put(userName, request.files.values().iterator().next());
            profileOf(server, request.user()).addProperty("portrait",
                    "http://api.example/ssis/system/user/portrait?userName=" + userName + "&at=" + System.currentTimeMillis());
            return null;
        });
        server.on("ssis/system/user/portrait", request -> {
            byte[] portrait = portraits.get(request.require("userName"));
            if (portrait == null) {
                throw new StandInServer.Fail("头像不存在");
            }
            return portrait;
        });

        // The pay password that wallet payments ask for.
        server.on("ssis/system/user/setPayPassword", request -> {
            JsonObject user = request.user();
            user.addProperty("payPassword", request.require("payPassword"));
            return null;
        });

        // Keeps the user's feedback.
        server.on("ssis/app/feedback/add", request -> {
            JsonObject feedback = new JsonObject();
            feedback.add("userName", request.user().get("userName"));
            feedback.addProperty("feedback", request.require("feedback"));
            feedback.addProperty("createTime", System.currentTimeMillis());
            server.table("opinions").add(feedback);
            return null;
        });

        // Per category: the user's unread count and latest message.
        server.on("ssis/msg/listType", request -> {
            String userName = request.user().get("userName").getAsString();
            JsonObject group = new JsonObject();
            for (String type : MESSAGE_TYPES) {
                List<JsonObject> messages = messagesOf(server, userName, type);
                int unread = 0;
                for (JsonObject message : messages) {
                    if (!"read".equals(text(message, "status"))) {
                        unread++;
                    }
                }
                JsonObject category = new JsonObject();
                category.addProperty("name", type);
                category.addProperty("unreadCount", String.valueOf(unread));
                JsonObject entry = new JsonObject();
                entry.add("type", category);
                entry.add("msg", messages.isEmpty() ? null : view(messages.get(0)));
                group.add(type, entry);
            }
            return group;
        });

        // One page (currentPage from 1, showCount a page) of the user's messages of a category, newest first.
        server.on("ssis/msg/listMsg", request -> {
            String userName = request.user().get("userName").getAsString();
            List<JsonObject> messages = messagesOf(server, userName, request.require("type"));
            int page = Math.max(1, Integer.parseInt(request.require("currentPage")));
            int size = Math.max(1, Integer.parseInt(request.require("showCount")));
            int pageCount = Math.max(1, (messages.size() + size - 1) / size);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(messages.size(), page * size); i++) {
                items.add(view(messages.get(i)));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageNum", String.valueOf(page));
            pageInfo.addProperty("pageSize", String.valueOf(size));
            pageInfo.addProperty("total", String.valueOf(messages.size()));
            pageInfo.addProperty("pageCount", String.valueOf(pageCount));
            pageInfo.addProperty("firstPage", page == 1);
            pageInfo.addProperty("lastPage", page >= pageCount);
            JsonObject list = new JsonObject();
            list.add("pageInfo", pageInfo);
            list.add("messages", items);
            return list;
        });

        // The latest version published (the app compares its versionCode with its own).
        server.on("ssis/system/app/getAppInfo", request -> {
            JsonObject answer = new JsonObject();
            answer.add("appInfo", server.state.get("appVersion"));
            return answer;
        });

        // The package of the latest version, at the address that getAppInfo gives (the stand-in holds no
        // build: the package is a few bytes naming its version).
        server.on("app/ssis.apk", request -> ("ssis " + server.state.getAsJsonObject("appVersion").get("versionName").getAsString())
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The user's record in the profiles table, made on first use. */
    static JsonObject profileOf(StandInServer server, JsonObject user) {
        String userName = user.get("userName").getAsString();
        JsonObject profile = server.find("profiles", "userName", userName);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userName", userName);
            server.table("profiles").add(profile);
        }
        return profile;
    }

    private static String text(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : null;
    }

    /** The user's messages of a category, newest first. */
    private static List<JsonObject> messagesOf(StandInServer server, String userName, String type) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : server.table("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (userName.equals(text(message, "userName")) && type.equals(text(message, "type"))) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return messages;
    }

    /** A stored message as the app reads it (MessageInfo), its time shown as stored. */
    private static JsonObject view(JsonObject message) {
        JsonObject view = message.deepCopy();
        view.remove("userName");
        view.add("timeText", message.get("createTime"));
        return view;
    }
}
