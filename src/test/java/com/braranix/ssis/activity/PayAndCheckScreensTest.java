package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.module.mine.SetPayActivity;
import com.google.gson.JsonObject;

import cn.beecloud.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static com.braranix.ssis.activity.PublishScreensTest.addUser;
import static com.braranix.ssis.activity.PublishScreensTest.assertShows;
import static com.braranix.ssis.activity.PublishScreensTest.next;
import static com.braranix.ssis.activity.PublishScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a saved order's fee (the pay screen started as the publishing screen starts it) and accepting an
 * order's work.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAndCheckScreensTest {

    static final String PUBLISHER = "13800000002";

    /** A saved order of a new publisher, waiting for its fee of 100, and its pay screen. */
    private static PaywayActivity payScreen(String payPassword) {
        String me = addUser("publishman", "personal", payPassword).get("userName").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "PO" + me);
        order.addProperty("itemId", "PI" + me);
        order.addProperty("publisher", me);
        order.addProperty("actualPayMoney", "100");
        order.addProperty("serviceStatus", "0001");
        synchronized (server()) {
            server().table("orders").add(order);
        }
        logIn(me);
        PlatformRouteLoader.getRoute().openPayment(Robolectric.buildActivity(Activity.class).setup().get(),
                "PI" + me, "发单服务费", "100.00");
        PaywayActivity pay = next(PaywayActivity.class);
        assertShows(pay, R.id.wallet);
        assertEquals("10000", PublishScreensTest.text(pay, R.id.wallet));
        return pay;
    }

    private static void submit(PaywayActivity pay) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        pay.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        PaywayActivity pay = payScreen("123456");
        submit(pay);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay)).setText("654321");
        waitForToast("支付密码错误");

        JsonObject order = server().find("orders", "itemId", pay.getIntent().getStringExtra("itemId"));
        assertEquals("0001", order.get("serviceStatus").getAsString());
        assertNull(server().find("walletRecords", "itemId", order.get("itemId").getAsString()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withoutAPayPasswordThePayerIsSentToSetOne() {
        PaywayActivity pay = payScreen("");
        submit(pay);
        assertShows(next(SetPayActivity.class), R.id.pay);
    }

    @Test
    public void theOnlineChannelAnswersUnpaidUnlessTheTestMarksThePaymentPaid() {
        PaywayActivity pay = payScreen("123456");
        pay.findViewById(R.id.ll3).performClick();
        submit(pay);
        waitForToast("用户取消支付");
        assertFalse(pay.isFinishing());

        ShadowToast.reset();
        d.markNextPaid();
        submit(pay);
        waitForToast("用户支付成功");
        waitFor(pay::isFinishing);
    }

    @Test
    public void theAcceptanceOfAnOrderOpens() {
        logIn(PUBLISHER);
        PublishcheckActivity activity = open(PublishcheckActivity.class, new Intent().putExtra("orderId", "PO1").putExtra("itemId", "PI1"));

        assertShows(activity, R.id.et_question);
        assertTrue(activity.findViewById(R.id.gv_1).isShown());
        assertTrue(activity.findViewById(R.id.submit).isShown());
    }
}
