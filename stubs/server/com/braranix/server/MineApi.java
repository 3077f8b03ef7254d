/*
 * Stand-in server: the personal centre (credit score, personal data and portrait, pay password, feedback),
 * messages, the app's latest version with its package, and certification: real-name (personal, company),
 * the service provider application and its qualification, each of which puts its audit in the user's
 * "audit" state as checking. The stand-in has no reviewers' side: an audit stays checking until the
 * state is set otherwise.
 */
package com.braranix.server;

import static com.braranix.server.StandInServer.text;

import com.braranix.server.StandInServer.Fail;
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
            JsonObject credit = credit(server, request.user());
            JsonObject info = new JsonObject();
            info.addProperty("basicsCreditScore", score(credit, "basicsCreditScore"));
            info.addProperty("dynamicCreditScore", score(credit, "dynamicCreditScore"));
            info.addProperty("sumCreditScore", creditScore(server, request.user()));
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
            String realName = text(audit(user), "realNameAuditStatus");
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
            String userName = request.userName();
            if (request.files.isEmpty()) {
                throw new StandInServer.Fail("请选择头像");
            }
            portraits.put(userName, request.files.values().iterator().next());
            profileOf(server, request.user()).addProperty("portrait",
                    "https://api.example/ssis/system/user/portrait?userName=" + userName + "&at=" + System.currentTimeMillis());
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
            String userName = request.userName();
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
            String userName = request.userName();
            List<JsonObject> messages = messagesOf(server, userName, request.require("type"));
            int page = Math.max(1, Integer.parseInt(request.require("currentPage")));
            int size = Math.max(1, Integer.parseInt(request.require("showCount")));
            int pageCount = Math.max(1, (messages.size() + size - 1) / size);
            JsonArray items = new JsonArray();
            for (JsonElement message : StandInServer.page(messages, page, size)) {
                items.add(view(message.getAsJsonObject()));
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

        // Real-name certification, 个人 (ID card front, back and in hand) or 企业 (office photo and
        // business licence, once the personal one passed): a record for the reviewers; the user's
        // real-name audit is being checked, applied for as applyType. Answers the record.
        server.on("ssis/authentication/saveAuthenticationRealName", request -> {
            JsonObject audit = audit(request.user());
            String applyType = request.require("applyType");
            String[] photos = "个人".equals(applyType) ? new String[]{"_cardFace", "身份证正面照", "_cardOther", "身份证反面照", "_cardHand", "手持证件照"}
                    : "企业".equals(applyType) ? new String[]{"_companyPic", "公司办公场地照片", "_corporationLicense", "企业营业执照"} : null;
            String type = text(audit, "type");
            if (photos == null) {
                throw new Fail("认证类型错误");
            } else if ("checking".equals(text(audit, "realNameAuditStatus"))) {
                throw new Fail("您的申请正在审核中，请等待！");
            } else if (type.equals(applyType) || "企业".equals(type)) {
                throw new Fail("您的" + type + "认证已通过！");
            } else if ("企业".equals(applyType) && type.isEmpty()) {
                throw new Fail("个人认证通过后，才可以企业认证！");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", "rn" + (server.table("realNames").size() + 1));
            record.addProperty("userName", request.userName());
            record.addProperty("applyType", applyType);
            for (int i = 0; i < photos.length; i += 2) {
                JsonArray files = uploads(request, photos[i]);
                if (files.size() == 0) {
                    throw new Fail("请上传" + photos[i + 1]);
                }
                record.add(photos[i], files);
            }
            server.table("realNames").add(record);
            audit.addProperty("applyType", applyType);
            audit.addProperty("realNameAuditStatus", "checking");
            return record;
        });

        // Corrects the details of one of the user's real-name records (person: name, cardId, birth,
        // address; company: companyName, companyAddress, corporation, regNum).
        server.on("ssis/authentication/updateAuthenticationRealName", request -> {
            String userName = request.userName();
            JsonObject record = server.find("realNames", "id", request.require("id"));
            if (record == null || !userName.equals(text(record, "userName"))) {
                throw new Fail("认证记录不存在");
            }
            String[] fields = "企业".equals(text(record, "applyType")) ? new String[]{"companyName", "companyAddress", "corporation", "regNum"}
                    : new String[]{"name", "cardId", "birth", "address"};
            for (String field : fields) {
                record.addProperty(field, request.require(field));
            }
            return record;
        });

        // The service provider application (service area, job, certificate photos), after a passed
        // real-name certification: its audit is being checked.
        server.on("ssis/authentication/saveAuthenticationApplicationInfo", request -> {
            JsonObject user = request.user();
            JsonObject audit = audit(user);
            if (text(audit, "type").isEmpty()) {
                throw new Fail("请先完成实名认证");
            } else if ("checking".equals(text(audit, "applicationInfoStatus")) || "pass".equals(text(audit, "applicationInfoStatus"))) {
                throw new Fail("您的服务商申请已提交！");
            }
            JsonObject application = new JsonObject();
            application.add("userName", user.get("userName"));
            for (String field : new String[]{"serviceArea", "provinceId", "cityId", "serviceType", "job"}) {
                application.addProperty(field, request.require(field));
            }
            application.add("certificates", uploads(request, "企业".equals(text(audit, "applyType")) ? "company_certificate" : "personal_certificate"));
            server.table("applications").add(application);
            audit.addProperty("applicationInfoStatus", "checking");
            return null;
        });

        // The passed real-name type (个人 or 企业), which decides the qualification page.
        server.on("ssis/authentication/getAuthenticationType", request -> text(audit(request.user()), "type"));

        // Qualification photos, after the application: a person's certificates (1 to 3), or a company's
        // (1 to 3) and its employees' (up to 10). The qualification audit is being checked.
        server.on("ssis/authentication/saveAuthenticationQualification", request -> {
            JsonObject user = request.user();
            JsonObject audit = audit(user);
            if (text(audit, "applicationInfoStatus").isEmpty()) {
                throw new Fail("请先填写应用信息");
            } else if ("checking".equals(text(audit, "qualificationAuditStatus")) || "pass".equals(text(audit, "qualificationAuditStatus"))) {
                throw new Fail("您的资质认证已提交！");
            }
            boolean company = "企业".equals(text(audit, "type"));
            JsonObject qualification = new JsonObject();
            qualification.add("userName", user.get("userName"));
            String[] parts = company ? new String[]{"companyCertificate", "companyEmployeeCertificate"} : new String[]{"personalCertificate"};
            int[] most = company ? new int[]{3, 10} : new int[]{3};
            for (int i = 0; i < parts.length; i++) {
                JsonArray files = uploads(request, parts[i]);
                if ((i == 0 && files.size() == 0) || files.size() > most[i]) {
                    throw new Fail("资质证书数量不符");
                }
                qualification.add(parts[i], files);
            }
            server.table("qualifications").add(qualification);
            audit.addProperty("qualificationAuditStatus", "checking");
            return null;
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

    /** The user's stored credit (in the profile). */
    private static JsonObject credit(StandInServer server, JsonObject user) {
        JsonObject profile = profileOf(server, user);
        return profile.has("credit") ? profile.getAsJsonObject("credit") : new JsonObject();
    }

    private static int score(JsonObject credit, String field) {
        return credit.has(field) ? credit.get(field).getAsInt() : 0;
    }

    /** The user's credit score: the base score plus the weighted score. */
    static int creditScore(StandInServer server, JsonObject user) {
        JsonObject credit = credit(server, user);
        return score(credit, "basicsCreditScore") + score(credit, "dynamicCreditScore");
    }

    /** The user's audit state (OrderApi answers it as getAuthenticationAuditStatus), made on first use. */
    static JsonObject audit(JsonObject user) {
        if (!user.has("audit")) {
            user.add("audit", new JsonObject());
        }
        return user.getAsJsonObject("audit");
    }

    /** The names and sizes of the request's files sent under one part. */
    private static JsonArray uploads(StandInServer.Request request, String part) {
        JsonArray files = new JsonArray();
        for (java.util.Map.Entry<String, byte[]> upload : request.files.entrySet()) {
            if (part.equals(request.fileParts.get(upload.getKey())) && upload.getValue().length > 0) {
                JsonObject file = new JsonObject();
                file.addProperty("fileRealName", upload.getKey());
                file.addProperty("size", upload.getValue().length);
                files.add(file);
            }
        }
        return files;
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
