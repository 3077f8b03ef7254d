package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.server.StandInServer;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publishing screens, the payment and wallet screens, the customer list and the web page open with their routes' extras. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest {

    static final String PUBLISHER = "13800000002";
    private static final String INSTALLER = "13800000001";

    /** Logs the user in as the login screen leaves it: a session on the server, its token kept by the app. */
    static void logIn(String userName) {
        StandInServer server = server();
        UserAccount account = new UserAccount();
        account.userName = userName;
        account.telephone = userName;
        account.token = server.newSession(server.find("users", "userName", userName));
        UserStorage.saveLogin(account);
        SpUtils.put(RuntimeEnvironment.getApplication(), "token", account.token);
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the view is on screen and checks that the screen stayed open. */
    static void assertShows(Activity activity, int viewId) {
        waitFor(() -> activity.findViewById(viewId) != null && activity.findViewById(viewId).isShown());
        assertFalse(activity.isFinishing());
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void publishingStartsAnOrderOnTheServerAndShowsItsRows() {
        logIn(PUBLISHER);
        int drafts = draftsOf(PUBLISHER);
        PublishorderActivity activity = open(PublishorderActivity.class, new Intent());

        assertShows(activity, R.id.design);
        assertEquals(drafts + 1, draftsOf(PUBLISHER));
        String orderId = (String) SpUtils.get(activity, "order", "");
        JsonObject order = server().find("publishOrders", "orderId", orderId);
        assertNotNull(order);
        assertEquals(PUBLISHER, order.get("publisher").getAsString());
        assertEquals(order.get("itemId").getAsString(), SpUtils.get(activity, "item", ""));
        assertEquals("300", SpUtils.get(activity, "gathererPrice", ""));
        assertTrue(activity.findViewById(R.id.tv_confirm).isShown());
    }

    @Test
    public void theStepsOfPublishingOpen() {
        logIn(PUBLISHER);
        assertShows(open(PublishsystemActivity.class, new Intent().putExtra("orderId", "PO1")), R.id.capacity);
        assertShows(open(PublishrequireActivity.class, new Intent()), R.id.require);
        PublishclientActivity client = open(PublishclientActivity.class, new Intent());
        assertShows(client, R.id.name);
        assertTrue(client.findViewById(R.id.address).isShown());
        assertShows(open(PublishlogisticActivity.class, new Intent()), R.id.order);
        SpUtils.put(client, "gathererPrice", "300");
        PublishextraActivity extra = open(PublishextraActivity.class, new Intent());
        assertShows(extra, R.id.dun);
        assertEquals("300元/个", text(extra, R.id.price));
    }

    @Test
    public void theRoofAndThePartsOfAnOrderOpenWithWhatTheServerHolds() {
        logIn(PUBLISHER);
        PublishorderActivity publish = open(PublishorderActivity.class, new Intent());
        assertShows(publish, R.id.design);
        JsonObject order = server().find("publishOrders", "orderId", (String) SpUtils.get(publish, "order", ""));
        order.getAsJsonObject("roof").addProperty("roofheight", 12);
        order.getAsJsonObject("roof").addProperty("rooftype", "平屋顶");

        PublishroofActivity roof = open(PublishroofActivity.class, new Intent()
                .putExtra("orderId", order.get("orderId").getAsString())
                .putExtra("itemId", order.get("itemId").getAsString())
                .putExtra("roofId", order.get("roofId").getAsString()));
        assertShows(roof, R.id.high);
        assertEquals("12", text(roof, R.id.high));

        JsonObject parts = new JsonObject();
        parts.addProperty("systemSupplier", "阳光电源");
        parts.addProperty("moduleType", "单晶");
        order.add("parts", parts);
        PublishpartsActivity partsScreen = open(PublishpartsActivity.class, new Intent()
                .putExtra("orderId", order.get("orderId").getAsString())
                .putExtra("itemId", order.get("itemId").getAsString()));
        assertShows(partsScreen, R.id.et_capacity);
        waitFor(() -> "阳光电源".equals(text(partsScreen, R.id.et_capacity)));
        assertEquals("单晶", text(partsScreen, R.id.tv_type1));
    }

    @Test
    public void theWalletShowsTheUsersMoney() {
        logIn(INSTALLER);
        WalletActivity activity = open(WalletActivity.class, new Intent());

        assertShows(activity, R.id.tv_balance);
        assertEquals("600.00", text(activity, R.id.tv_balance));
        assertEquals("300.00", text(activity, R.id.tv_will));
        assertEquals("1100.00", text(activity, R.id.tv_remark));
        assertEquals("200.00", text(activity, R.id.tv_mark));
        assertTrue(activity.findViewById(R.id.tv_carry).isShown());
    }

    @Test
    public void theCustomerListShowsTheUsersCustomers() {
        logIn(PUBLISHER);
        MyClientActivity activity = open(MyClientActivity.class, new Intent());

        assertShows(activity, R.id.list);
        ViewGroup pull = activity.findViewById(R.id.list);
        RecyclerView list = null;
        for (int i = 0; i < pull.getChildCount(); i++) {
            if (pull.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) pull.getChildAt(i);
            }
        }
        RecyclerView rows = list;
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("王先生", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theWebPageShowsTheAddressItIsGiven() {
        String url = "http://web.example/illustration/star/index.html";
        WebviewActivity activity = open(WebviewActivity.class, new Intent().putExtra("param_url", url));

        WebView web = activity.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.left_back).isShown());
        assertFalse(activity.isFinishing());
    }

    /** The publisher's draft orders on the server. */
    private static int draftsOf(String userName) {
        int count = 0;
        for (JsonElement element : server().table("publishOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (userName.equals(order.get("publisher").getAsString()) && "draft".equals(order.get("status").getAsString())) {
                count++;
            }
        }
        return count;
    }
}
