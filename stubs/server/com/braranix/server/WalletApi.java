/*
 * Stand-in server: the wallet's money moves and accounts. Records live in "walletRecords" (income, carry,
 * charge, pay; each with its user, money and createTime) and the balance is summed from them (myIncome);
 * a top-up gets a payment id first (getTaodingPayInfo), then an online one is booked at once and an
 * offline one (with its transfer voucher) waits for review in "offlineCharges"; a withdrawal goes to
 * the user's bound bank card and may not exceed the balance. Bank cards ("bankCards") and settlement
 * (大富翁) accounts ("richmen", bound in "richmanBindings") are bound and unbound per user. Some screens
 * call the record and unbind paths under ssis/account/ instead of ssis/taodingaccount/: both are served.
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {

    private WalletApi() {
    }

    static void register(StandInServer server) {
        // The user's wallet, from the wallet records, and whether a pay password is set.
        server.on("ssis/taodingaccount/serviceFee/myIncome", request -> {
            JsonObject user = request.user();
            JsonObject data = new JsonObject();
            Map<String, BigDecimal> totals = totals(recordsOf(server, request.userName(), ""));
            for (String total : new String[]{"walletMoney", "willAccount", "totalAccount", "carryMoney"}) {
                data.addProperty(total, totals.get(total).toPlainString());
            }
            boolean hasPayPassword = user.has("payPassword") && !user.get("payPassword").getAsString().isEmpty();
            data.addProperty("payPassword", hasPayPassword ? "Y" : "N");
            return data;
        });

        // The account a top-up is paid into, and a new payment id of the user to book it under.
        server.on("ssis/taodingaccount/offlinePay/getTaodingPayInfo", request -> {
            JsonObject payment = new JsonObject();
            payment.addProperty("payId", "CZ" + System.nanoTime());
            payment.add("userName", request.user().get("userName"));
            payment.addProperty("used", false);
            server.table("payments").add(payment);
            JsonObject data = server.state.getAsJsonObject("walletPayee").deepCopy();
            data.add("payId", payment.get("payId"));
            return data;
        });

        // A top-up under an unused payment id: offline with its voucher awaits review, online is booked.
        server.on("ssis/taodingaccount/serviceFee/chargeMoney", request -> {
            JsonObject user = request.user();
            JsonObject payment = server.find("payments", "payId", request.require("payId"));
            if (payment == null || !payment.get("userName").equals(user.get("userName")) || payment.get("used").getAsBoolean()) {
                throw new Fail("支付单不存在");
            }
            BigDecimal money = request.number("money");
            JsonObject record = new JsonObject();
            record.add("userName", user.get("userName"));
            record.addProperty("money", money);
            record.addProperty("createTime", now());
            if ("offline".equals(request.param("chargeType"))) {
                if (request.files.isEmpty()) {
                    throw new Fail("请上传支付凭证");
                }
                record.add("payId", payment.get("payId"));
                record.addProperty("certificate", request.files.keySet().iterator().next());
                record.addProperty("state", "review");
                server.table("offlineCharges").add(record);
            } else {
                record.addProperty("type", "charge");
                record.addProperty("chargeType", request.param("chargeType"));
                server.table("walletRecords").add(record);
            }
            payment.addProperty("used", true);
            return null;
        });

        // A withdrawal to the user's bound bank card, at least 1 and at most the balance.
        server.on("ssis/taodingaccount/serviceFee/carryMoney", request -> {
            JsonObject user = request.user();
            JsonObject card = cardOf(server, user);
            if (card == null || !card.get("bankCard").getAsString().equals(request.require("bankNum"))) {
                throw new Fail("请先绑定银行卡");
            }
            BigDecimal money = request.number("money");
            if (money.compareTo(BigDecimal.ONE) < 0 || money.compareTo(balance(server, request.userName())) > 0) {
                throw new Fail("余额不足不能提现！");
            }
            JsonObject record = new JsonObject();
            record.add("userName", user.get("userName"));
            record.addProperty("type", "carry");
            record.addProperty("money", money);
            record.add("carryCardNumber", card.get("bankCard"));
            record.addProperty("createTime", now());
            server.table("walletRecords").add(record);
            return null;
        });

        // The user's records (of a type, of a month "yyyy-MM"), newest first, a page at a time when asked,
        // with the month's totals.
        both(server, "serviceFee/getWalletLog", request -> {
            String type = request.param("type");
            List<JsonObject> records = new ArrayList<>();
            List<JsonObject> month = recordsOf(server, request.userName(), request.param("date"));
            for (JsonObject record : month) {
                String kind = record.get("type").getAsString();
                BigDecimal money = record.get("money").getAsBigDecimal();
                if (type.isEmpty() || type.equals(kind)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", "pay".equals(kind) ? "consume" : kind);
                    row.addProperty("changeMoney", money.toPlainString());
                    row.add("changeDescription", record.has("changeDescription") ? record.get("changeDescription") : null);
                    row.add("chargeType", record.get("chargeType"));
                    row.add("carryCardNumber", record.get("carryCardNumber"));
                    row.add("createTime", record.get("createTime"));
                    records.add(row);
                }
            }
            JsonObject data = page(request, records);
            Map<String, BigDecimal> totals = totals(month);
            for (String total : new String[]{"totalAccount", "willAccount", "carryMoney", "chargeMoney"}) {
                data.addProperty(total, totals.get(total).toPlainString());
            }
            return data;
        });

        // The user's service fees of a month, awaiting settlement (type N) or settled (Y), with the sum awaiting.
        both(server, "serviceFee/serviceFeeList", request -> {
            boolean settled = "Y".equals(request.param("type"));
            List<JsonObject> fees = new ArrayList<>();
            BigDecimal pending = BigDecimal.ZERO;
            for (JsonObject record : recordsOf(server, request.userName(), request.param("date"))) {
                if ("income".equals(record.get("type").getAsString()) && record.get("settled").getAsBoolean() == settled) {
                    JsonObject fee = record.deepCopy();
                    fee.addProperty("remaining", record.get("money").getAsBigDecimal().toPlainString());
                    fees.add(fee);
                    pending = settled ? pending : pending.add(record.get("money").getAsBigDecimal());
                }
            }
            JsonObject data = page(request, fees);
            data.addProperty("willAccount", pending.toPlainString());
            return data;
        });

        // The user's bound bank card and settlement account, each null while none is bound.
        server.on("ssis/taodingaccount/bankCard/getBankCardByUserId", request -> {
            JsonObject user = request.user();
            JsonObject data = new JsonObject();
            data.add("ssisBank", cardOf(server, user));
            JsonObject binding = server.find("richmanBindings", "userName", user.get("userName").getAsString());
            JsonObject serverman = null;
            if (binding != null) {
                serverman = new JsonObject();
                serverman.add("servermanId", binding.get("id"));
                serverman.add("bigrichmanName", binding.get("name"));
            }
            data.add("serverman", serverman);
            return data;
        });

        // Binds a bank card to a user who has none.
        server.on("ssis/taodingaccount/bankCard/bindBankCard", request -> {
            JsonObject user = request.user();
            if (cardOf(server, user) != null) {
                throw new Fail("已绑定银行卡，请先解除绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("bankId", server.table("bankCards").size() + 1001);
            card.add("userName", user.get("userName"));
            for (String field : new String[]{"bankCard", "idCardNumber", "cardUser", "bankPhone", "bankCity", "bankName"}) {
                card.addProperty(field, request.require(field));
            }
            card.addProperty("bankType", request.param("bankType"));
            server.table("bankCards").add(card);
            return null;
        });

        // Unbinds the user's bank card (bankId) or settlement account (servermanId).
        both(server, "bankCard/unbindBank", request -> {
            JsonObject user = request.user();
            boolean account = request.param("bankId").isEmpty();
            JsonObject bound = account ? server.find("richmanBindings", "id", request.require("servermanId"))
                    : server.find("bankCards", "bankId", request.param("bankId"));
            if (bound == null || !bound.get("userName").equals(user.get("userName"))) {
                throw new Fail(account ? "大富翁账号不存在" : "银行卡不存在");
            }
            server.table(account ? "richmanBindings" : "bankCards").remove(bound);
            return null;
        });

        // Binds a settlement (大富翁) account of the user's, given its name and password.
        server.on("ssis/taodingaccount/bankCard/bindBigrichman", request -> {
            JsonObject user = request.user();
            JsonObject richman = server.find("richmen", "name", request.require("username"));
            if (richman == null || !richman.get("password").getAsString().equals(request.require("password"))) {
                throw new Fail("大富翁账号或密码错误");
            }
            if (server.find("richmanBindings", "userName", user.get("userName").getAsString()) != null) {
                throw new Fail("已绑定大富翁账号");
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("id", String.valueOf(server.table("richmanBindings").size() + 1));
            binding.add("userName", user.get("userName"));
            binding.add("name", richman.get("name"));
            server.table("richmanBindings").add(binding);
            return null;
        });
    }

    /** The endpoint under ssis/taodingaccount/ and ssis/account/. */
    private static void both(StandInServer server, String path, StandInServer.Endpoint endpoint) {
        server.on("ssis/taodingaccount/" + path, endpoint);
        server.on("ssis/account/" + path, endpoint);
    }

    private static JsonObject cardOf(StandInServer server, JsonObject user) {
        return server.find("bankCards", "userName", user.get("userName").getAsString());
    }

    /** The user's wallet records of a month "yyyy-MM" (all when it is ""), newest first. */
    private static List<JsonObject> recordsOf(StandInServer server, String userName, String month) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : server.table("walletRecords")) {
            JsonObject record = element.getAsJsonObject();
            String time = record.has("createTime") ? record.get("createTime").getAsString() : "";
            if (userName.equals(record.get("userName").getAsString()) && time.startsWith(month)) {
                records.add(0, record);
            }
        }
        return records;
    }

    /** What the user's wallet holds, from all the user's wallet records. */
    static BigDecimal balance(StandInServer server, String userName) {
        return totals(recordsOf(server, userName, "")).get("walletMoney");
    }

    /** The sums of wallet records: income counts once it is settled (awaiting settlement until then),
     * withdrawals and payments take money out, top-ups put it in. */
    private static Map<String, BigDecimal> totals(List<JsonObject> records) {
        BigDecimal settled = BigDecimal.ZERO;
        BigDecimal pending = BigDecimal.ZERO;
        BigDecimal carried = BigDecimal.ZERO;
        BigDecimal charged = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject record : records) {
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
        Map<String, BigDecimal> totals = new HashMap<>();
        totals.put("walletMoney", settled.add(charged).subtract(carried).subtract(paid));
        totals.put("willAccount", pending);
        totals.put("totalAccount", settled.add(pending));
        totals.put("carryMoney", carried);
        totals.put("chargeMoney", charged);
        return totals;
    }

    /** The rows of the requested page (pages count from 1; all rows when no page is asked for). */
    private static JsonObject page(StandInServer.Request request, List<JsonObject> rows) {
        int size = request.param("pageSize").isEmpty() ? Math.max(1, rows.size()) : Integer.parseInt(request.param("pageSize"));
        int pageNum = request.param("pageNum").isEmpty() ? 1 : Integer.parseInt(request.param("pageNum"));
        JsonObject data = new JsonObject();
        data.addProperty("isLastPage", pageNum * size >= rows.size());
        data.add("serviceFeeList", StandInServer.page(rows, pageNum, size));
        return data;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
