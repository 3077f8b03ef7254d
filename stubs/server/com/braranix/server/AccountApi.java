/*
 * Stand-in server: the account endpoints (log in, register, SMS codes, forgotten password, change bound
 * phone, roles).
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer server) {
        // The login name is the bound phone (userName stays the account's key in the other tables).
        server.on("ssis/system/user/login", request -> {
            JsonObject user = server.find("users", "telephone", request.require("userName"));
            if (user == null) {
                throw new Fail("该用户不存在");
            }
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                throw new Fail("用户名或密码错误");
            }
            user.addProperty("pushRegid", request.param("pushRegid"));
            JsonObject account = new JsonObject();
            account.add("userName", user.get("telephone"));
            account.add("telephone", user.get("telephone"));
            account.add("alias", user.get("alias"));
            account.add("role", user.get("role"));
            account.addProperty("token", server.newSession(user));
            return account;
        });

        server.on("ssis/system/user/sendRegisterCaptcha", request -> {
            String phone = request.require("userName");
            if (server.find("users", "telephone", phone) != null || server.find("users", "userName", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            server.sendCaptcha(phone, "ZC");
            return null;
        });

        server.on("ssis/system/user/register", request -> {
            String phone = request.require("userName");
            String password = request.require("password");
            if (server.find("users", "userName", phone) != null || server.find("users", "telephone", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            server.useCaptcha(phone, request.param("captcha"));
            JsonObject user = new JsonObject();
            user.addProperty("userName", phone);
            user.addProperty("telephone", phone);
            user.addProperty("password", password);
            user.addProperty("alias", phone);
            user.addProperty("role", "");
            server.table("users").add(user);
            return null;
        });

        // A code to a phone that is given (forgotten password, or the new phone to bind).
        server.on("ssis/system/user/tdwSendCode", request -> {
            String phone = request.require("tel");
            String kind = request.require("type");
            boolean known = server.find("users", "telephone", phone) != null;
            if ("XGMM".equals(kind) && !known) {
                throw new Fail("该手机号未注册");
            }
            if ("GHSJ".equals(kind) && known) {
                throw new Fail("该手机号已被绑定");
            }
            server.sendCaptcha(phone, kind);
            return null;
        });

        // A code to the logged-in user's own phone.
        server.on("ssis/system/user/tdwLoginSendCode", request -> {
            JsonObject user = request.user();
            String phone = user.get("telephone").getAsString();
            if (!phone.equals(request.param("tel"))) {
                throw new Fail("手机号与账号不符");
            }
            server.sendCaptcha(phone, request.require("type"));
            return null;
        });

        // Checks the code of a logged-in user: of the own phone (then a new password may be set), or of a
        // new phone (then it is bound to the user).
        server.on("ssis/system/user/checkCaptcha", request -> {
            JsonObject user = request.user();
            String phone = request.require("userName");
            String kind = server.useCaptcha(phone, request.param("captcha"));
            if (phone.equals(user.get("telephone").getAsString())) {
                server.verifiedPhones.put(phone, true);
            } else if ("GHSJ".equals(kind)) {
                user.addProperty("telephone", phone);
            } else {
                throw new Fail("验证码错误");
            }
            return null;
        });

        // Checks the code of a forgotten password: then a new password may be set for that phone.
        server.on("ssis/system/user/findPassword", request -> {
            String phone = request.require("userName");
            server.useCaptcha(phone, request.param("captcha"));
            server.verifiedPhones.put(phone, true);
            return null;
        });

        server.on("ssis/system/user/resetPassword", request -> {
            String phone = request.require("userName");
            String password = request.require("password");
            if (!password.equals(request.param("password1"))) {
                throw new Fail("两次密码必须一致");
            }
            JsonObject user = server.find("users", "telephone", phone);
            if (user == null || server.verifiedPhones.remove(phone) == null) {
                throw new Fail("请先验证手机号");
            }
            user.addProperty("password", password);
            return null;
        });

        server.on("ssis/system/user/findRole", request -> {
            JsonArray roles = new JsonArray();
            String role = request.user().get("role").getAsString();
            if (!role.isEmpty()) {
                JsonObject info = new JsonObject();
                info.addProperty("roleId", role);
                info.addProperty("roleName", role);
                roles.add(info);
            }
            return roles;
        });
    }
}
