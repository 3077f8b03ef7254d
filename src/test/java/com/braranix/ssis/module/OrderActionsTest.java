/*
 * Drives the order screens under Robolectric against the server that TestSupport holds. Each test
 * logs in by phone number, may first rewrite a stored order into the state it needs, and opens the
 * screen with the extras its route would give it. It then checks both the shown text and the
 * stored JSON row. The order helper edits the very object the server keeps, so a change made
 * through the screen can be read back from that same object. TestSupport.settle is called after
 * every test.
 */
package com.braranix.ssis.module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.activity.LogisticActivity;
import com.braranix.ssis.activity.ServercertActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braranix.ssis.TestSupport.confirm;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// What a serverman or publisher sees of an order and does to it, each from the screen its route opens, against
// the server stand-in (orders of stubs/seed.json; each test first puts its order in the state it starts from).
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    /**
     * Login of a user with the serverman role, who may take orders assigned to him.
     */
    private static final String SERVERMAN = "13800000001";
    /**
     * Login used where the user lacks the qualification to take an order, so the screen offers
     * certification instead.
     */
    private static final String PUBLISHMAN = "13800000002";

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The stored order, put back in the given serverman, state pair. */
    private static JsonObject order(String orderId, String serverman, String serviceStatus, String combineStatus) {
        // find hands back the row the server itself keeps: the tests later read the screen's
        // writes from this object, which only works because it is not a copy.
        JsonObject order = server().find("orders", "orderId", orderId);
        order.addProperty("serverman", serverman);
        order.addProperty("serviceStatus", serviceStatus);
        order.addProperty("combineStatus", combineStatus);
        return order;
    }

    private static void waitForText(Activity activity, int id, String expected) {
        // The detail loads asynchronously, so this polls until the field shows the expected text.
        // It then requires the view to be visible and the activity not finishing, so a screen that
        // closed itself on a failed load fails the test.
        waitFor(() -> expected.equals(text(activity, id)));
        assertTrue(activity.findViewById(id).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPoolOrderShowsItsDetail() {
        logIn(SERVERMAN);
        // The serviceKind "抢单" opens the taking view, where the submit button is shown.
        Activity taking = open(OrderDetailActivity.class, new Intent()
                .putExtra("orderId", "O1002").putExtra("itemId", "I1002").putExtra("serviceKind", "抢单"));
        waitForText(taking, R.id.title_tv, "民居光伏安装");
        assertEquals("¥ 2600", text(taking, R.id.title_right));
        assertEquals("8kW", text(taking, R.id.kw));
        assertEquals("浙江省宁波市", text(taking, R.id.region));
        assertEquals("浙江省宁波市鄞州区中山路8号", text(taking, R.id.location));
        assertTrue(taking.findViewById(R.id.submit).isShown());

        // Without serviceKind the same order opens view-only: more fields are filled and submit
        // stays hidden.
        Activity viewing = open(OrderDetailActivity.class, new Intent().putExtra("orderId", "O1002").putExtra("itemId", "I1002"));
        waitForText(viewing, R.id.service_time, "10天");
        assertEquals("陈女士", text(viewing, R.id.name));
        assertFalse(viewing.findViewById(R.id.submit).isShown());
    }

    @Test
    public void aServermanTakesAnOrderAssignedToHim() {
        // Resets the order to no serverman, serviceStatus "0002" and an empty combineStatus, and
        // assigns it to the serverman so the "分配" route lets him take it.
        JsonObject stored = order("DD1003", "", "0002", "");
        stored.addProperty("assignee", SERVERMAN);
        logIn(SERVERMAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "DD1003").putExtra("itemId", "IT1003").putExtra("serviceKind", "分配");
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        TextView submit = detail.findViewById(R.id.submit);
        assertEquals("接单", submit.getText().toString());
        // The click raises a confirmation dialog; confirm() accepts it and returns its message.
        submit.performClick();
        assertEquals("确认要接取订单吗？", confirm());
        waitForToast("恭喜您，接单成功！");
        assertEquals("已接单", submit.getText().toString());
        assertEquals(SERVERMAN, stored.get("serverman").getAsString());
        // Taking writes the serverman's phone into the row and moves serviceStatus from "0002" to
        // "1112".
        assertEquals("1112", stored.get("serviceStatus").getAsString());
    }

    @Test
    public void aUserWithoutQualificationIsOfferedCertificationInstead() {
        JsonObject stored = order("DD1003", "", "0002", "");
        stored.addProperty("assignee", SERVERMAN);
        // Same order and assignee, but the publisher logs in. The button asks for certification,
        // opens ServercertActivity, and leaves the stored serverman empty.
        logIn(PUBLISHMAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "DD1003").putExtra("itemId", "IT1003").putExtra("serviceKind", "分配");
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        detail.findViewById(R.id.submit).performClick();
        assertEquals("确认要服务商认证吗？", confirm());
        started(ServercertActivity.class);
        assertEquals("", stored.get("serverman").getAsString());
    }

    // A shipment with its trace (a courier's, which the seed holds), as the detail's logistics row opens it.
    @Test
    public void aServermanTracksTheShipmentOfHisOrder() {
        logIn(SERVERMAN);
        // logisticsId 1 with order O1001 selects the seeded shipment. The screen shows its waybill
        // number and lists its two trace entries, first the arrival at the transfer centre.
        LogisticActivity logistics = open(LogisticActivity.class, new Intent().putExtra("logisticsId", 1).putExtra("orderId", "O1001"));
        waitFor(() -> "运单编号:    SF1000000001".equals(((TextView) logistics.findViewById(R.id.tv_order)).getText().toString()));
        ListView rows = logistics.findViewById(R.id.lv);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("已到达杭州转运中心", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }
}
