/*
 * Tests WebShareView from two sides. First a home banner swapped into the server's banner table
 * leads to the page with its share extras, and tapping the share button ends in a cancelled share.
 * Then the JavaScript bridge that the page registers is called directly as each kind of user:
 * logged out, an installer whose saved role is stale, and a publisher. The test checks which
 * screen each call starts.
 */
package com.braranix.ssis.module.browser;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.activity.PublishorderActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShareViewTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void aBannersPageOpensWithItsTitleAndSharesItsLink() {
        logIn("13800000001");
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "B9");
        banner.addProperty("path", "http://api.example/ssis/common/file/banner9.png");
        // With skipType 0 the banner tap starts WebShareView, as the assertions below require.
        banner.addProperty("skipType", 0);
        banner.addProperty("title", "夏季活动");
        banner.addProperty("skipUrl", "http://h5.example/summer.html");
        banner.addProperty("skipShareUrl", "http://h5.example/share/summer.html");
        banner.addProperty("skipImagePath", "http://api.example/ssis/common/file/summer.png");
        banner.addProperty("skipTitle", "夏季装光伏");
        banner.addProperty("skipContent", "一起来装");
        // The first banner row is swapped for this one and put back in the finally block, so later
        // tests see the seeded banner even if an assertion fails.
        JsonArray banners = server().table("banners");
        JsonElement given = banners.get(0);
        banners.set(0, banner);
        try {
            NewMainActivity main = open(NewMainActivity.class, new Intent().putExtra("activity_type_value", R.id.main_bottom_home));
            // The home tab's fragment is found by the tag made from its tab id.
            View feed = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.main_bottom_home)).getView();
            // The feed loads from the server, so the banner image exists only after polling.
            waitFor(() -> feed.findViewById(R.id.img) != null);
            feed.findViewById(R.id.img).performClick();

            // The extras map from the banner fields: skipUrl to url, skipShareUrl to shareUrl,
            // skipTitle to shareTitle, skipContent to shareContent. The banner's title becomes the
            // page title.
            Intent started = started(WebShareView.class);
            assertEquals("http://h5.example/summer.html", started.getStringExtra("url"));
            assertEquals("http://h5.example/share/summer.html", started.getStringExtra("shareUrl"));
            assertEquals("夏季装光伏", started.getStringExtra("shareTitle"));
            assertEquals("一起来装", started.getStringExtra("shareContent"));
            WebShareView page = open(WebShareView.class, started);
            assertEquals("夏季活动", text(page, R.id.title));
            // The web view has loaded exactly the url extra.
            assertEquals(started.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
            assertTrue(page.findViewById(R.id.icon_menu).isShown());
            // The share button leads to a cancelled share and its toast.
            page.findViewById(R.id.right_click).performClick();
            // The share stand-in has no platform: the share comes back cancelled.
            waitForToast("取消分享!");
        } finally {
            banners.set(0, given);
        }
    }

    @Test
    public void thePagesReceiveAndSendCallsGoByTheUsersRole() {
        Intent intent = new Intent().putExtra("url", "http://h5.example/join.html");

        // Logged out: both calls ask for a login first.
        UserStorage.saveLogin(new UserAccount());
        // The same page and bridge are reused through all three users; only the saved login
        // changes between calls.
        WebShareView page = open(WebShareView.class, intent);
        // The bridge is the object the page exposes to JavaScript under "braraNix"; calling it
        // here acts as a page script would.
        WebShareView.ShareJsBridge bridge = (WebShareView.ShareJsBridge) shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("braraNix");
        bridge.callReceive();
        Intent login = started(LoginActivity.class);
        // skipActiveType tells the login screen which flow sent the user there.
        assertEquals("formWebShareActivityWithApplyFor", login.getStringExtra("skipActiveType"));

        // An installer whose kept role is out of date: the server's role is taken and kept, and
        // receiving opens the order tab.
        UserAccount installer = logIn("13800000001");
        // Clearing and saving the role makes callReceive fetch the role from the server. The wait
        // holds until "serverman" is saved again.
        installer.role = "";
        UserStorage.saveLogin(installer);
        bridge.callReceive();
        waitFor(() -> "serverman".equals(UserStorage.getLogin().role));
        Intent tab = started(NewMainActivity.class);
        // The tab extra must be the order tab's id; 0 is only the default for a missing extra.
        assertEquals(R.id.main_bottom_order, tab.getIntExtra("activity_type_value", 0));

        // A publisher sends: the publish form opens in the page's place.
        logIn("13800000002");
        // With the publisher logged in, callSend starts the publish form and finishes the page.
        bridge.callSend();
        started(PublishorderActivity.class);
        assertTrue(page.isFinishing());
    }
}
