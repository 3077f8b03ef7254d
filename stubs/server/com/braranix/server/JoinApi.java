/*
 * Stand-in server: the join packages a service provider buys (their fees; a purchase stored with its sum
 * to pay).
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class JoinApi {

    private JoinApi() {
    }

    static void register(StandInServer server) {
        server.on("ssis/user/service/auth/getFourFee", request -> {
            request.user();
            return server.table("joinFees");
        });

        // str: [{id, payNumber}]; a package of "Y" (number chosen) counts payNumber times, else once.
        server.on("ssis/user/service/auth/saveFour", request -> {
            JsonObject user = request.user();
            JsonArray chosen;
            try {
                chosen = new JsonParser().parse(request.require("str")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail("参数错误");
            }
            double paidMoney = 0;
            for (JsonElement element : chosen) {
                JsonObject choice = element.getAsJsonObject();
                JsonObject fee = server.find("joinFees", "id", choice.get("id").getAsString());
                int number = Integer.parseInt(choice.get("payNumber").getAsString());
                if (fee == null || number < 1) {
                    throw new Fail("套餐有误");
                }
                int times = "Y".equals(fee.get("isChooseNumber").getAsString()) ? number : 1;
                paidMoney += fee.get("price").getAsDouble() * fee.get("discount").getAsDouble() * times;
            }
            JsonObject purchase = new JsonObject();
            purchase.add("userName", user.get("userName"));
            purchase.add("items", chosen);
            purchase.addProperty("paidMoney", paidMoney);
            purchase.addProperty("status", "unpaid");
            server.table("joinOrders").add(purchase);
            JsonObject data = new JsonObject();
            data.addProperty("paidMoney", paidMoney);
            return data;
        });
    }
}
