/*
 * Drives the wallet screens under Robolectric and checks what they do, both on screen and in the
 * tables of the server returned by server(). Each test seeds a fresh account through newUser,
 * which tags every seeded walletRecords or bankCards row with the new userName and then logs in,
 * so rows(...) reads only that account's data. Screens are either opened directly with an intent
 * or reached by follow, which taps a view and picks up the activity it started. waitFor and
 * waitForToast poll for results that arrive asynchronously. texts and listed flatten view trees
 * into "|"-separated strings that the assertions search.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.type;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The wallet's jobs, each screen started as its opener starts it, for a new user of the server stand-in
// (so that no other test's balances move): top up, withdraw, the records, the bank card and settlement account.
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Formatted once when the class loads and used as the createTime of seeded records. The income
     * filter test expects a toast carrying NOW.substring(0, 7), the "yyyy-MM" prefix of this
     * pattern.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    @After
    public void settle() {
        // JUnit runs @After methods even when the test fails, so TestSupport.settle runs after
        // every test.
        TestSupport.settle();
    }

    /** Stores and logs in a new installer with these wallet records (JSON objects) and bank card, if any. */
    private static String newUser(String card, String... records) {
        // TestSupport.newUser creates the account, and only the userName of the returned object is
        // used: it tags the seeded rows and is the name to log in with.
        String name = TestSupport.newUser("serverman").get("userName").getAsString();
        // Every seeded row is added while holding the server object's monitor, the same lock
        // PersonalCentreTest takes before touching server().sessions.
        synchronized (server()) {
            // Records are added in argument order, and tests rely on that order: the withdrawal
            // test reads get(1) because index 0 is the seeded income row.
            for (String record : records) {
                server().table("walletRecords").add(withUser(record, name));
            }
            // Passing null as card leaves the account with no bank card, which is the starting
            // state of the binding and settlement tests.
            if (card != null) {
                server().table("bankCards").add(withUser(card, name));
            }
        }
        // Login comes only after the rows are in place, and the returned name is the key for later
        // rows(...) lookups.
        logIn(name);
        return name;
    }

    private static JsonObject withUser(String json, String name) {
        // The string must parse to a JSON object, otherwise getAsJsonObject throws, and
        // addProperty overwrites any userName already in it.
        JsonObject record = new JsonParser().parse(json).getAsJsonObject();
        record.addProperty("userName", name);
        return record;
    }

    private static List<JsonObject> rows(String table, String user) {
        // Keeps the rows of the named table whose userName field equals user.
        return TestSupport.rows(table, "userName", user);
    }

    /** Taps the view and opens the screen it started, as Android would. */
    private static <T extends Activity> T follow(Activity activity, int id, Class<T> screen) {
        // The tap must start an activity of class screen, and next hands that activity back typed
        // as T so the test can keep driving it.
        click(activity, id);
        return next(screen);
    }

    /** All texts of a view and its children, joined. */
    private static String texts(View view) {
        // A TextView, including subclasses such as Button or EditText, is a leaf, and its own text
        // plus "|" is returned.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        // Children are walked depth-first in index order, so the joined string follows layout
        // order. For example, three TextViews showing 1250, 300 and 100 side by side give
        // "1250|300|100|", the form the records test matches. A view that is neither a TextView
        // nor a ViewGroup contributes "".
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts of a record screen's list once its rows have come. */
    private static String listed(Activity activity, String expected) {
        // A RecyclerView binds rows only once it has been measured and laid out, so each poll lays
        // the list out at 480×4000 pixels before searching its texts for expected. Repeating the
        // layout on every poll picks up rows that arrive after the first pass.
        RecyclerView list = activity.findViewById(R.id.rv_find);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return texts(list).contains(expected);
        });
        // The texts are read once more after the wait, so the returned string reflects the list as
        // it stands once expected has appeared.
        return texts(list);
    }

    private static View dialog() {
        // ShadowDialog.getLatestDialog returns null until a dialog has been shown, so tests that
        // may race a dialog wait for it first. The returned decor view is the root that
        // click(view, text) and text(view, id) search.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * The amount typed as 100 reaches the payment screen as the string "100.00". That started
     * intent is then opened separately, and submit is tapped only once its payments row exists.
     * The booked walletRecords row must be a single charge of 100, and a fresh wallet screen must
     * read the balance back as "100.00".
     */
    @Test
    public void anOnlineTopUpIsBookedOncePaid() {
        String user = newUser(null);
        WalletchargeActivity charge = follow(open(WalletActivity.class, new Intent()), R.id.tv_charge, WalletchargeActivity.class);
        type(charge, R.id.et_money, "100");
        click(charge, R.id.tv_online);
        Intent payment = started(PaywayActivity.class);
        assertEquals("100.00", payment.getStringExtra("money"));

        PaywayActivity pay = open(PaywayActivity.class, payment);
        waitFor(() -> rows("payments", user).size() == 1);
        cn.beecloud.d.markNextPaid();
        click(pay, R.id.submit);
        waitFor(() -> rows("walletRecords", user).size() == 1);
        assertEquals(100, rows("walletRecords", user).get(0).get("money").getAsInt());
        assertEquals("charge", rows("walletRecords", user).get(0).get("type").getAsString());

        WalletActivity wallet = open(WalletActivity.class, new Intent());
        waitFor(() -> "100.00".equals(text(wallet, R.id.tv_balance)));
    }

    /**
     * Built through an ActivityController instead of open so the lifecycle can be driven by hand:
     * pause through resume mimics leaving for another app and coming back. The money extra "1.15"
     * must survive that round trip. The booked record must equal 1.15 exactly (delta 0), and 1.15
     * × 100 = 115 fen is the expected total fee.
     */
    @Test
    public void aTopUpKeepsItsAmountWhenThePayerComesBack() {
        String user = newUser(null);
        ActivityController<PaywayActivity> controller = Robolectric.buildActivity(PaywayActivity.class,
                new Intent().putExtra("charge", 1).putExtra("money", "1.15")).setup();
        waitFor(() -> rows("payments", user).size() == 1);
        // Back from the payment app: the amount and the way to pay stay, and the amount goes out in fen.
        controller.pause().stop().restart().start().resume();
        cn.beecloud.d.markNextPaid();
        click(controller.get(), R.id.submit);
        waitFor(() -> rows("walletRecords", user).size() == 1);
        assertEquals(1.15, rows("walletRecords", user).get(0).get("money").getAsDouble(), 0);
        assertEquals(115, (int) cn.beecloud.d.lastTotalFee);
    }

    /**
     * Same charge extras as above, but nothing happens between the payments row appearing and the
     * submit tap. The tap must end in the cancel toast and leave walletRecords empty.
     */
    @Test
    public void anUnpaidTopUpBooksNothing() {
        String user = newUser(null);
        PaywayActivity pay = open(PaywayActivity.class, new Intent().putExtra("charge", 1).putExtra("money", "50.00"));
        waitFor(() -> rows("payments", user).size() == 1);
        click(pay, R.id.submit);
        waitForToast("用户取消支付");
        assertTrue(rows("walletRecords", user).isEmpty());
    }

    /**
     * Tapping ll_out switches the charge screen to the offline way, after which the same tv_online
     * button leads to GiroActivity instead of the payment screen. A submit without a voucher is
     * refused. Once an image is picked from the gallery the upload succeeds, leaving an
     * offlineCharges row of 200 whose payId equals the order number in tv_order, while
     * walletRecords stays empty.
     */
    @Test
    public void anOfflineTopUpSendsItsVoucherForReview() throws IOException {
        String user = newUser(null);
        WalletchargeActivity charge = open(WalletchargeActivity.class, new Intent());
        click(charge, R.id.ll_out);
        type(charge, R.id.et_money, "200");
        click(charge, R.id.tv_online);

        GiroActivity giro = next(GiroActivity.class);
        waitFor(() -> "示例光伏科技有限公司".equals(text(giro, R.id.tv_com)));
        assertEquals("¥200.00", text(giro, R.id.tv_pay));
        click(giro, R.id.bt_submit);
        waitForToast("请上传支付凭证！");
        click(giro, R.id.gv_image);
        choose("从手机选择");
        pickFromGallery(giro, image("voucher.png"));
        click(giro, R.id.bt_submit);
        waitForToast("上传成功，请等待审核！");

        JsonObject offline = rows("offlineCharges", user).get(0);
        assertEquals(200, offline.get("money").getAsInt());
        assertEquals(text(giro, R.id.tv_order), offline.get("payId").getAsString());
        assertTrue(rows("walletRecords", user).isEmpty());
    }

    /**
     * The seeded settled income of 500 is the whole withdrawable amount, shown with one decimal as
     * "500.0". Typing 600 disables tv_confirm, yet the tap still yields the insufficient-balance
     * toast. An amount of 300 fits, so a carry record of 300 follows the seeded income (hence
     * index 1) and carries the bound card's number.
     */
    @Test
    public void aWithdrawalGoesToTheBoundCardAndNoMoreThanTheBalance() {
        String user = newUser("{\"bankId\": 9001, \"bankCard\": \"6222020000000001\", \"bankType\": \"工商银行\"}",
                "{\"type\": \"income\", \"money\": 500, \"settled\": true}");
        WalletcarryActivity carry = follow(open(WalletActivity.class, new Intent()), R.id.tv_carry, WalletcarryActivity.class);
        waitFor(() -> "可提现金额500.0元".equals(text(carry, R.id.tv_account)) && "工商银行".equals(text(carry, R.id.tv_content)));

        type(carry, R.id.et_money, "600");
        assertFalse(carry.findViewById(R.id.tv_confirm).isEnabled());
        click(carry, R.id.tv_confirm);
        waitForToast("余额不足不能提现！");

        type(carry, R.id.et_money, "300");
        click(carry, R.id.tv_confirm);
        waitForToast("上传成功，请等待审核！");
        JsonObject record = rows("walletRecords", user).get(1);
        assertEquals("carry", record.get("type").getAsString());
        assertEquals(300, record.get("money").getAsInt());
        assertEquals("6222020000000001", record.get("carryCardNumber").getAsString());
    }

    /**
     * Four current-month records are seeded: a settled income of 800, an unsettled service income
     * of 450, an offline charge of 100 and a carry of 300. The all-records screen must show the
     * totals "1250|300|100|", that is incomes 800 + 450 = 1250, carries 300 and charges 100,
     * followed by signed entries. Each sub-list must hold only its own kind.
     */
    @Test
    public void theRecordScreensListTheUsersRecords() {
        newUser(null, "{\"type\": \"income\", \"money\": 800, \"settled\": true, \"changeDescription\": \"服务费\", \"createTime\": \"" + NOW + "\"}",
                "{\"type\": \"income\", \"money\": 450, \"settled\": false, \"serviceName\": \"民居光伏安装\", \"serviceFee\": 1500, \"customerName\": \"王先生\", \"createTime\": \"" + NOW + "\"}",
                "{\"type\": \"charge\", \"money\": 100, \"chargeType\": \"offline\", \"createTime\": \"" + NOW + "\"}",
                "{\"type\": \"carry\", \"money\": 300, \"carryCardNumber\": \"6222020000000001\", \"createTime\": \"" + NOW + "\"}");

        WalletActivity wallet = open(WalletActivity.class, new Intent());
        String all = listed(follow(wallet, R.id.ll_all, WalletdetailActivity.class), "-300");
        assertTrue(all, all.contains("+800") && all.contains("+100") && all.contains("1250|300|100|"));
        WalletIncomeActivity incomes = follow(wallet, R.id.income, WalletIncomeActivity.class);
        listed(incomes, "+450");
        // Confirming the filter dialog with its defaults is expected to pick the current month,
        // announced by a toast with NOW's year-month prefix, and the list is read again after it.
        click(incomes.getWindow().getDecorView(), "筛选");
        click(dialog(), "确定");
        waitForToast(NOW.substring(0, 7));
        String income = listed(incomes, "+450");
        assertTrue(income, income.startsWith("累计收入|1250|") && income.contains("服务费|") && !income.contains("-300"));
        // split counts occurrences: "a|+800|b|" splits on "\\+800" into two pieces, so one match.
        // Every text in the flattened string is followed by "|", so "+800" is never last, where
        // split would drop a trailing empty piece.
        assertEquals(income, 1, income.split("\\+800").length - 1);
        String charges = listed(follow(wallet, R.id.ll_in, WalletchargelistActivity.class), "+100");
        assertTrue(charges, charges.contains("线下支付") && !charges.contains("800"));
        String carries = listed(follow(wallet, R.id.ll_out, WalletcarrylistActivity.class), "-300");
        assertTrue(carries, carries.contains("6222020000000001") && !carries.contains("100"));
        // The fee list must hold only the unsettled service income: its header total is 450, its
        // row names the service and the customer, and the settled 800 is absent.
        String fees = listed(follow(wallet, R.id.tv_order, WalletfeelistActivity.class), "民居光伏安装");
        assertTrue(fees, fees.startsWith("450|") && fees.contains("¥450") && fees.contains("客户姓名：王先生") && !fees.contains("800"));
    }

    /**
     * With no card bound, opening the withdrawal screen shows a dialog, recognised by its tv2
     * view, whose tv1 leads to the card form. The bank picker's item at position 3 is what the
     * stored bankType is checked against. The form must finish after the upload toast, and one
     * bankCards row must hold the typed number and branch.
     */
    @Test
    public void aBankCardIsBound() {
        String user = newUser(null);
        WalletcarryActivity carry = open(WalletcarryActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv2) != null);
        click(dialog().findViewById(R.id.tv1));
        CardnewsActivity card = next(CardnewsActivity.class);
        type(card, R.id.et_card, "6222020000000002");
        click(card, R.id.tv_cardname);
        ListView banks = dialog().findViewById(R.id.lv);
        banks.performItemClick(null, 3, 3);
        type(card, R.id.et_name, "张伟");
        type(card, R.id.et_ID, "11010519491231002X");
        type(card, R.id.et_phone, "13900000001");
        type(card, R.id.city, "杭州");
        type(card, R.id.bank, "西湖支行");
        click(card, R.id.tv_confirm);
        waitForToast("上传成功");
        assertTrue(card.isFinishing());

        JsonObject bound = rows("bankCards", user).get(0);
        assertEquals("6222020000000002", bound.get("bankCard").getAsString());
        assertEquals("建设银行", bound.get("bankType").getAsString());
        assertEquals("西湖支行", bound.get("bankName").getAsString());
    }

    /**
     * The seeded card's number shows in tv_time and its bank type in tv_content. Choosing 更换绑定 and
     * confirming with tv1 must produce the unbind toast, start the card form and empty the user's
     * bankCards rows.
     */
    @Test
    public void theWithdrawalAccountShowsTheCardAndUnbindsIt() {
        String user = newUser("{\"bankId\": 9002, \"bankCard\": \"6222020000000003\", \"bankType\": \"中国银行\"}");
        WalletadminActivity admin = open(WalletadminActivity.class, new Intent());
        waitFor(() -> "6222020000000003".equals(text(admin, R.id.tv_time)));
        assertEquals("中国银行", text(admin, R.id.tv_content));

        click(admin.getWindow().getDecorView(), "更换绑定");
        click(dialog().findViewById(R.id.tv1));
        waitForToast("解除绑定成功！");
        started(CardnewsActivity.class);
        assertTrue(rows("bankCards", user).isEmpty());
    }

    /**
     * The bank extra matches the seeded bankId 9003. Confirming the dialog must remove that row
     * and finish the unbind screen.
     */
    @Test
    public void aBankCardIsUnbound() {
        String user = newUser("{\"bankId\": 9003, \"bankCard\": \"6222020000000004\"}");
        WalletunbindActivity unbind = open(WalletunbindActivity.class, new Intent().putExtra("way", 1).putExtra("bank", 9003));
        click(unbind, R.id.ll_unbind);
        click(dialog().findViewById(R.id.tv1));
        waitForToast("解除绑定成功！");
        assertTrue(unbind.isFinishing());
        assertTrue(rows("bankCards", user).isEmpty());
    }

    /**
     * The settlement account is checked by name and password: "wrong" is refused with a toast and
     * "rich123" is accepted. After that, a dialog with tv3 confirms the request and one
     * richmanBindings row exists. The withdrawal screen then shows the linked account name and the
     * seeded 500 balance.
     */
    @Test
    public void theSettlementAccountIsBoundWithItsPassword() {
        String user = newUser(null, "{\"type\": \"income\", \"money\": 500, \"settled\": true}");
        WalletbindbigActivity bind = open(WalletbindbigActivity.class, new Intent());
        type(bind, R.id.et_name, "大富翁张伟");
        type(bind, R.id.et_password, "wrong");
        click(bind, R.id.tv_confirm);
        waitForToast("大富翁账号或密码错误");

        type(bind, R.id.et_password, "rich123");
        click(bind, R.id.tv_confirm);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv3) != null);
        assertEquals(1, rows("richmanBindings", user).size());
        assertEquals("你想关联 大富翁张伟 大富翁账号已申请提交，", text(dialog(), R.id.tv3));

        WalletcarryActivity carry = open(WalletcarryActivity.class, new Intent());
        waitFor(() -> "大富翁张伟".equals(text(carry, R.id.tv_phone)) && "可提现金额500.0元".equals(text(carry, R.id.tv_account)));
        // A withdrawal goes to a bank card only: with none bound, nothing is sent.
        type(carry, R.id.et_money, "300");
        click(carry, R.id.tv_confirm);
        waitForToast("请先绑定银行卡！");
        // The count of 1 is the seeded income alone, so the refused withdrawal added no record.
        assertEquals(1, rows("walletRecords", user).size());
    }
}
