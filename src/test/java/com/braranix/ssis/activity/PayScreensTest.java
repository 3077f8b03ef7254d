/*
 * Drives the pay screen that the publishing flow opens for a saved order. The screen is reached
 * through the platform route's openPayment, called from a throwaway activity. Each test makes a
 * fresh publisher with the given pay password and an order it owns, in status "0001" with
 * actualPayMoney 100, and the screen must show the wallet before anything is paid. The cases are a
 * wrong wallet password, a payer with no password, and the online way.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.widget.EditText;

import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.module.mine.SetPayActivity;
import com.google.gson.JsonObject;

import cn.beecloud.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.braranix.ssis.TestSupport.assertShows;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static com.braranix.ssis.activity.PublishScreensTest.addUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Paying a saved order's fee (the pay screen started as the publishing screen starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A saved order of a new publisher, waiting for its fee of 100, and its pay screen. */
    private static PaywayActivity payScreen(String payPassword) {
        // addUser comes from PublishScreensTest. The pay password given here decides which path
        // submit takes.
        String me = addUser("publishman", "personal", payPassword).get("userName").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "PO" + me);
        order.addProperty("itemId", "PI" + me);
        order.addProperty("publisher", me);
        order.addProperty("actualPayMoney", "100");
        order.addProperty("serviceStatus", "0001");
        // The order is added while holding the server's lock, so the table is not changed while it
        // is being read.
        synchronized (server()) {
            server().table("orders").add(order);
        }
        logIn(me);
        // The route needs a running activity to start from, and a bare Activity built by
        // Robolectric serves as one.
        PlatformRouteLoader.getRoute().openPayment(Robolectric.buildActivity(Activity.class).setup().get(),
                "PI" + me, "发单服务费", "100.00");
        // Takes the screen that openPayment started.
        PaywayActivity pay = next(PaywayActivity.class);
        assertShows(pay, R.id.wallet);
        assertEquals("10000", text(pay, R.id.wallet));
        return pay;
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        PaywayActivity pay = payScreen("123456");
        click(pay, R.id.submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay)).setText("654321");
        waitForToast("支付密码错误");

        JsonObject order = server().find("orders", "itemId", pay.getIntent().getStringExtra("itemId"));
        // A refused payment leaves the order at "0001", writes no wallet record and keeps the
        // screen open.
        assertEquals("0001", order.get("serviceStatus").getAsString());
        assertNull(server().find("walletRecords", "itemId", order.get("itemId").getAsString()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withoutAPayPasswordThePayerIsSentToSetOne() {
        // With an empty pay password, submit leads to SetPayActivity instead of asking for a
        // password.
        PaywayActivity pay = payScreen("");
        click(pay, R.id.submit);
        assertShows(next(SetPayActivity.class), R.id.pay);
    }

    @Test
    public void anOrdersFeeIsPaidOnline() {
        PaywayActivity pay = payScreen("123456");
        // ll3 picks the online way instead of the wallet.
        pay.findViewById(R.id.ll3).performClick();
        d.markNextPaid();
        click(pay, R.id.submit);
        waitForToast("用户支付成功");
        // A successful payment closes the screen.
        waitFor(pay::isFinishing);
    }
}
