/*
 * Robolectric tests that open older home screens directly, with the extras their callers used to
 * give, while the seed installer is logged in before each test. Each test waits for a list to fill
 * from the test server. It then checks what the rows show, what a click writes to the server or to
 * preferences, and which screen the click starts. row() reads one text view from a ListView child
 * so the tests can compare row contents.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braranix.ssis.TestSupport.assertShows;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The old home's screens that nothing opens any more (its entries stayed out with activity/MainActivity),
 * started with the extras their old callers gave, as the seed's service man.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {

    /**
     * User name of an installer already present in the seed data, so these tests create no users.
     */
    private static final String INSTALLER = "13800000001";

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Before
    public void logInstallerIn() {
        logIn(INSTALLER);
    }

    /**
     * getChildAt counts only rows laid out on screen, so this is valid only after waitFor has seen
     * enough children.
     */
    private static String row(ListView list, int position, int viewId) {
        return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void addingACustomerOpens() {
        assertShows(open(AddClientActivity.class, new Intent()), R.id.et_name);
    }

    @Test
    public void joiningStoresTheChosenPackagesAndGoesOnToPay() {
        JoinActivity activity = open(JoinActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.lv);
        // The seed offers two packages, and with one unit of each the total starts at 1000.0.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("¥ 1000.0", text(activity, R.id.tv_all));

        // Two clicks on the second row's plus take its count from 1 to 3, so the total rises by
        // 400, 200 per unit: 1000.0 becomes 1400.0.
        list.getChildAt(1).findViewById(R.id.iv_add).performClick();
        list.getChildAt(1).findViewById(R.id.iv_add).performClick();
        assertEquals("3", row(list, 1, R.id.tv_count));
        assertEquals("¥ 1400.0", text(activity, R.id.tv_all));
        activity.findViewById(R.id.tv_confirm).performClick();

        waitFor(activity::isFinishing);
        JsonObject purchase = null;
        // The loop leaves the last row of joinOrders, the purchase just stored, in purchase.
        for (JsonElement element : server().table("joinOrders")) {
            purchase = element.getAsJsonObject();
        }
        assertEquals(INSTALLER, purchase.get("userName").getAsString());
        assertEquals(1400.0, purchase.get("paidMoney").getAsDouble(), 0.001);
        // The items keep the screen's row order, so index 1 is the package whose count was raised
        // to 3.
        assertEquals("3", purchase.getAsJsonArray("items").get(1).getAsJsonObject().get("payNumber").getAsString());
        // The paid amount also goes to preferences as text, the same text handed on to the pay
        // screen.
        assertEquals("1400.0", SpUtils.get(RuntimeEnvironment.getApplication(), "paidMoney", ""));
        assertEquals("1400.0", started(PaywayActivity.class).getStringExtra("money"));
    }

    @Test
    public void searchingThePoolListsTheMatchingOpenOrders() {
        SearchresultActivity activity = open(SearchresultActivity.class, new Intent().putExtra("searchCriteria", "张江"));
        ListView list = activity.findViewById(R.id.lv);
        // Of the open pool orders, exactly one matches this search text.
        waitFor(() -> list.getChildCount() == 1);

        assertTrue(row(list, 0, R.id.tv_address).contains("张江路"));
        // The fee column shows the server's serviceFee for that order, prefixed by a yen sign and
        // a space.
        assertEquals("¥ " + server().find("orders", "itemId", "IT1002").get("serviceFee").getAsString(), row(list, 0, R.id.tv_type));
    }

    @Test
    public void searchingMyOrdersListsTheMatchingOnesAndOpensOne() {
        SearchmyserverActivity activity = open(SearchmyserverActivity.class, new Intent()
                .putExtra("serverCriteria", "9000").putExtra("searchCriteria", "天目山"));
        RecyclerView list = activity.findViewById(R.id.rv_find);
        // The two criteria together leave exactly one of the installer's orders.
        waitFor(() -> list.getChildCount() == 1);

        TextView status = list.getChildAt(0).findViewById(R.id.tv_type);
        assertEquals("已完成", status.getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Clicking the row's body opens that order's detail, keyed by its itemId.
        assertEquals("IT1008", started(MyserverdetailActivity.class).getStringExtra("itemId"));
    }
}
