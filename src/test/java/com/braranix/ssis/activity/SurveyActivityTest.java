/*
 * Drives the site survey screen end to end: a fresh installer's order is put straight into the
 * server's orders table, and the survey is filled, saved, reopened with its choices and then
 * submitted. The test keeps the very JsonObject it stored, so it reads the survey the screen sent
 * back from that object's roofInfo without querying again. The helper choice finds a radio button
 * by its shown label, and openSurvey starts the screen with the order's two ids as extras.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.type;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The site survey of an order that the new service man serves, started as the order list's route starts it.
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    /**
     * Runs after every test, whether it passed or failed, so each test hands over to
     * TestSupport.settle.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The button of the group that shows this label. */
    private static RadioButton choice(Activity survey, int groupId, String label) {
        // Only direct children of the group are searched, and each is cast to RadioButton, so any
        // other child type throws ClassCastException.
        RadioGroup group = survey.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (label.equals(button.getText().toString())) {
                return button;
            }
        }
        // A missing label fails the test with the label in the message instead of returning null,
        // which would throw later with less to go on.
        throw new AssertionError(label + " is no choice");
    }

    /** Starts the survey as the route openRoofSurvey starts it, with the order's ids. */
    private static SurveyActivity openSurvey(JsonObject order) {
        return open(SurveyActivity.class, new Intent().putExtra("orderId", order.get("orderId").getAsString())
                .putExtra("itemId", order.get("itemId").getAsString()));
    }

    @Test
    public void theSurveyIsFilledSavedReopenedWithItsChoicesAndSubmitted() {
        String me = newUser("serverman").get("userName").getAsString();
        JsonObject order = new JsonObject();
        // Both ids are built from the new user's name, so this order cannot clash with another
        // test's rows in the shared table.
        order.addProperty("orderId", "DDSV" + me);
        order.addProperty("itemId", "SV" + me);
        order.addProperty("serviceKind", "");
        order.addProperty("serverman", me);
        // Saving must leave combineStatus at "0" and submitting must move it to "3", so it starts
        // at "0" to make the difference visible.
        order.addProperty("serviceStatus", "1112");
        order.addProperty("combineStatus", "0");
        // The table is changed under the server object's lock, so this add does not interleave
        // with other code that takes the same lock.
        synchronized (server()) {
            server().table("orders").add(order);
        }
        logIn(me);

        SurveyActivity survey = openSurvey(order);
        type(survey, R.id.et_name, "李先生");
        type(survey, R.id.et_height, "6");
        // groups, labels and the later fields array are read by the same index, e.g. index 0 pairs
        // rg_roofType, the label at index 0 and the stored field rooftype; reordering one array
        // breaks the others.
        int[] groups = {R.id.rg_roofType, R.id.rg_meterparameter, R.id.rg_eave, R.id.rg_tile, R.id.rg_balcony};
        String[] labels = {"斜屋顶", "三相", "是", "水泥瓦", "工商业厂房"};
        for (int i = 0; i < groups.length; i++) {
            choice(survey, groups[i], labels[i]).performClick();
        }
        ((CheckBox) survey.findViewById(R.id.cb3)).performClick();
        click(survey.getWindow().getDecorView(), "保存");
        waitForToast("保存成功");
        // A successful save closes the screen, which is why the reopen below needs a new activity.
        assertTrue(survey.isFinishing());
        JsonObject roof = order.getAsJsonObject("roofInfo");
        assertEquals("save", roof.get("status").getAsString());
        String[] fields = {"rooftype", "meterparameter", "haveeave", "tiletype", "buildingtype"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(labels[i], roof.get(fields[i]).getAsString());
        }
        assertEquals("高树,", roof.get("roofshelter").getAsString());
        assertEquals("0", order.get("combineStatus").getAsString());

        // The reopened screen fills its fields asynchronously, so the test waits for the name
        // before it checks the radio groups.
        SurveyActivity again = openSurvey(order);
        waitFor(() -> "李先生".equals(text(again, R.id.et_name)));
        for (int i = 0; i < groups.length; i++) {
            assertTrue(labels[i], choice(again, groups[i], labels[i]).isChecked());
        }
        assertTrue(((CheckBox) again.findViewById(R.id.cb3)).isChecked());
        // Without this reset, the wait below could match the toast left over from the save.
        ShadowToast.reset();
        click(again.getWindow().getDecorView(), "提交");
        waitForToast("保存成功");
        // roofInfo is read again because the submit may have replaced the object that was read
        // after the save.
        roof = order.getAsJsonObject("roofInfo");
        assertEquals("submit", roof.get("status").getAsString());
        // Submitted, the survey leads the order on to the goods check.
        assertEquals("3", order.get("combineStatus").getAsString());
        assertEquals("工商业厂房", roof.get("buildingtype").getAsString());
        // The height was typed as the text "6" and is stored as a number; a delta of 0 demands
        // exactly 6.0.
        assertEquals(6.0, roof.get("roofheight").getAsDouble(), 0);
    }
}
