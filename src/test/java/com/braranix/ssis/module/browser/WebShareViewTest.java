package com.braranix.ssis.module.browser;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.activity.PublishorderActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShareViewTest {

    private static View withId(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebShareView open(Intent intent) {
        WebShareView page = Robolectric.buildActivity(WebShareView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aBannersPageOpensWithItsTitleAndSharesItsLink() {
        logIn("13800000001");
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "B9");
        banner.addProperty("path", "http://api.example/ssis/common/file/banner9.png");
        banner.addProperty("skipType", 0);
        banner.addProperty("title", "夏季活动");
        banner.addProperty("skipUrl", "http://h5.example/summer.html");
        banner.addProperty("skipShareUrl", "http://h5.example/share/summer.html");
        banner.addProperty("skipImagePath", "http://api.example/ssis/common/file/summer.png");
        banner.addProperty("skipTitle", "夏季装光伏");
        banner.addProperty("skipContent", "一起来装");
        JsonArray banners = server().table("banners");
        JsonElement given = banners.get(0);
        banners.set(0, banner);
        try {
            Intent home = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                    .putExtra("activity_type_value", R.id.main_bottom_home);
            NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, home).setup().get();
            View feed = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.main_bottom_home)).getView();
            waitFor(() -> withId(feed, R.id.img) != null);
            withId(feed, R.id.img).performClick();

            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("http://h5.example/summer.html", started.getStringExtra("url"));
            assertEquals("http://h5.example/share/summer.html", started.getStringExtra("shareUrl"));
            assertEquals("夏季装光伏", started.getStringExtra("shareTitle"));
            assertEquals("一起来装", started.getStringExtra("shareContent"));
            WebShareView page = open(started);
            assertEquals("夏季活动", ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(started.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
            assertTrue(page.findViewById(R.id.icon_menu).isShown());
            page.findViewById(R.id.right_click).performClick();
            // The share stand-in has no platform: the share comes back cancelled.
            waitForToast("取消分享!");
        } finally {
            banners.set(0, given);
        }
    }

    @Test
    public void thePagesReceiveAndSendCallsGoByTheUsersRole() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShareView.class).putExtra("url", "http://h5.example/join.html");

        // Logged out: both calls ask for a login first.
        UserStorage.saveLogin(new UserAccount());
        WebShareView page = open(intent);
        WebShareView.ShareJsBridge bridge = (WebShareView.ShareJsBridge) shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("braraNix");
        bridge.callReceive();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("formWebShareActivityWithApplyFor", login.getStringExtra("skipActiveType"));

        // An installer whose kept role is out of date: the server's role is taken and kept, and
        // receiving opens the order tab.
        UserAccount installer = logIn("13800000001");
        installer.role = "";
        UserStorage.saveLogin(installer);
        bridge.callReceive();
        waitFor(() -> "serverman".equals(UserStorage.getLogin().role));
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(R.id.main_bottom_order, tab.getIntExtra("activity_type_value", 0));

        // A publisher sends: the publish form opens in the page's place.
        logIn("13800000002");
        bridge.callSend();
        assertEquals(PublishorderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
