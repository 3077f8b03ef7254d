/*
 * Robolectric tests of the add-station screen. station() builds a fresh installer and an order row
 * whose orderId and itemId come from that installer's user name. It logs the installer in and
 * opens the screen with those two ids as extras, the way the order steps start it. One test
 * follows the scan icon to the scanner's request and feeds a code back into the form; the other
 * confirms the date picker unchanged.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The add-station screen started as the order steps start it (orderId and itemId).
@RunWith(RobolectricTestRunner.class)
public class AddStationActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The add-station screen of a new installer, for an order of theirs. */
    private static AddStationActivity station() {
        // Ids built from the new user's name keep this test's order apart from every other row in
        // the orders table.
        String me = newUser("serverman").get("userName").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "DDAS" + me);
        order.addProperty("itemId", "AS" + me);
        order.addProperty("serverman", me);
        // The server's lock is held while the row is added, as for each other direct write these
        // tests make to its tables.
        synchronized (server()) {
            server().table("orders").add(order);
        }
        logIn(me);
        return open(AddStationActivity.class, new Intent()
                .putExtra("itemId", "AS" + me).putExtra("orderId", "DDAS" + me));
    }

    @Test
    public void theScanButtonStartsTheScannerWhoseCodeFillsThePlantUnit() {
        AddStationActivity station = station();
        click(station, R.id.iv_scancode);
        // The scanner has to be started for a result, because its code can only come back through
        // the result carrying scanRequestCode.
        ShadowActivity.IntentForResult scan = shadowOf(station).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(AddStationActivity.scanRequestCode, scan.requestCode);

        // A scanner answers with the code it read.
        shadowOf(station).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "PU-001"));
        // The request's own intent is answered with RESULT_OK, result_type 1 and result_string,
        // and that string must land unchanged in the plant unit field.
        assertEquals("PU-001", text(station, R.id.et_plantunit));
    }

    @Test
    public void theGridDateCanBeToday() {
        AddStationActivity station = station();
        click(station, R.id.iv_date);
        // The picker opens on today, so confirming it without moving it must leave today's date in
        // the field in yyyy-MM-dd form.
        choose("确定");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(station, R.id.tv_date));
    }
}
