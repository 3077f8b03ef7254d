/*
 * Adds a power station to the seeded order O1001 on the add-station screen, as the logged-in
 * service man. The test picks the grid type and date, types the plant unit and SIM card number,
 * and picks a photo before submitting. Submitting saves the station on the order and uploads the
 * photo. The test waits for both, then compares the saved fields with what was entered.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.files;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The power station of an order, added with a photo on the screen started as its opener starts it, against the
// server stand-in; the photo is picked from the gallery (the intent answered with a small image file). The
// other order steps are taken on a published order in PublishScreensTest.
@RunWith(RobolectricTestRunner.class)
public class PhotoStepsTest {

    /**
     * The seed's service man account that the test logs in with.
     */
    private static final String SERVERMAN = "13800000001";

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Starts the step screen of the seed's order O1001 as its route starts it. */
    private static <T extends Activity> T onOrder(Class<T> screen) {
        // The screen must stay open with these extras, or the steps below would act on a closing
        // screen.
        T activity = open(screen, new Intent().putExtra("orderId", "O1001").putExtra("itemId", "I1001"));
        assertFalse(activity.isFinishing());
        return activity;
    }

    // Its openers (the old MyserverdetailActivity and ServiceOrderAdapter) are reached by nothing: started as
    // they start it, with orderId and itemId.
    @Test
    public void aPowerStationIsAddedWithItsPhoto() throws IOException {
        logIn(SERVERMAN);
        AddStationActivity station = onOrder(AddStationActivity.class);
        ((RadioButton) station.findViewById(R.id.rb_surplus_power_to_sale)).setChecked(true);
        station.findViewById(R.id.iv_date).performClick();
        // Confirming the date dialog writes the chosen date in the form yyyy-MM-dd.
        choose("确定");
        assertTrue(text(station, R.id.tv_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        ((EditText) station.findViewById(R.id.et_plantunit)).setText("PU-001");
        ((EditText) station.findViewById(R.id.et_simcardno)).setText("8986001");
        station.findViewById(R.id.iv_addStation).performClick();
        choose("从手机选择");
        // The photo slot works like the certification slots: a menu, then a gallery reply.
        pickFromGallery(station, image("station.png"));

        // The screen's own station lookup (onReload) has answered: submit sends the id it gave.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        station.findViewById(R.id.submit).performClick();
        // The screen finishes, and exactly one file arrives under the order and the station's
        // upload key.
        waitFor(() -> station.isFinishing() && files("O1001", "POWER_STATION_1001") == 1);
        waitFor(() -> ShadowToast.showedToast("保存成功") && ShadowToast.showedToast("上传成功"));
        JsonObject saved = server().find("orders", "orderId", "O1001").getAsJsonObject("powerStation");
        // The saved id "1" is the one the lookup gave.
        assertEquals("1", saved.get("id").getAsString());
        assertEquals("余电上网", saved.get("gridtype").getAsString());
        // The saved time is the date shown on the screen.
        assertEquals(text(station, R.id.tv_date), saved.get("gridtime").getAsString());
        assertEquals("PU-001", saved.get("plantunit").getAsString());
    }
}
