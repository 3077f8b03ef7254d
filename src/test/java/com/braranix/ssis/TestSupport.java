/*
 * Helpers for the Robolectric screen tests, built around the main looper and the server that
 * server() starts. Users and sessions go straight into the server's tables, and logIn then stores
 * the login the way the app keeps it. Screens start through open or next, which end with settle,
 * so tests read views only once the looper is idle and both HTTP clients are running no calls.
 * waitFor underlies every wait for network answers, toasts and dialogs and fails after 10 s of
 * wall time, while advance moves the looper clock for tab switches and scrolls. View searches are
 * depth-first and take the first match.
 */
package com.braranix.ssis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.braranix.enums.TaskState;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.OkHttpClientFactory;
import com.braranix.model.ServiceOrderItem;
import com.braranix.model.ServiceOrderSummary;
import com.braranix.model.UserAccount;
import com.braranix.server.StandInServer;
import com.braranix.ssis.bean.AddressBean;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.order.OrderListFragment;
import com.braranix.ssis.util.AddressDataLoader;
import com.braranix.ssis.util.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the server stand-in and its users, starting screens as the app starts them,
 * clicking and reading views, and waiting for answers that come back over the network.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Each call goes to StandInServer.start; a checked failure becomes an IllegalStateException,
     * so callers and lambdas need no throws clause.
     */
    public static StandInServer server() {
        try {
            return StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counter for newPhone; static, so numbers keep rising across all tests in the JVM, and
     * changed only under newPhone's lock.
     */
    private static int phones;

    /** A phone number that no user of this JVM's server has yet. */
    public static synchronized String newPhone() {
        // %04d pads the counter to four digits, so the third call gives 13600000003; past 9999 the
        // number grows a digit.
        return String.format("1360000%04d", ++phones);
    }

    /** Stores a new user of this role (userName and telephone a new phone number), not logged in. */
    public static JsonObject newUser(String role) {
        // userName and telephone get the same new number, so the user can be found by either
        // field.
        String phone = newPhone();
        JsonObject user = new JsonObject();
        user.addProperty("userName", phone);
        user.addProperty("telephone", phone);
        user.addProperty("role", role);
        // Adds under a lock on the object server() returns, the same lock rows takes while reading
        // a table.
        synchronized (server()) {
            server().table("users").add(user);
        }
        return user;
    }

    /** The records of a server table whose field has this value. */
    public static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server()) {
            for (JsonElement element : server().table(table)) {
                JsonObject row = element.getAsJsonObject();
                // Records without the field are skipped; the value is compared as a string, so a
                // numeric field must be asked for in its string form.
                if (row.has(field) && value.equals(row.get(field).getAsString())) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** How many files the server stores for a record under a file type. */
    public static long files(String recordId, String fileType) {
        // Keeps the recordId matches whose fileType equals the given type and counts them.
        return rows("files", "recordId", recordId).stream().filter(file -> fileType.equals(file.get("fileType").getAsString())).count();
    }

    /** Logs the stored user in as the app does after login: a session on the server, the account kept. */
    public static UserAccount logIn(String userName) {
        // The user must already be in the users table; its telephone and role are copied into the
        // account.
        JsonObject user = server().find("users", "userName", userName);
        UserAccount account = new UserAccount();
        account.userName = userName;
        account.telephone = user.get("telephone").getAsString();
        account.role = user.get("role").getAsString();
        // newSession gives the token the server accepts for this user; it is kept both through
        // UserStorage and under SpUtils' token key, so code reading either finds it.
        account.token = server().newSession(user);
        UserStorage.saveLogin(account);
        SpUtils.put(RuntimeEnvironment.getApplication(), "token", account.token);
        return account;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline: answers arrive on other threads, so each pass runs the looper,
        // tests the condition, then sleeps 20 ms before trying again.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that first holds on the
            // last pass still passes; fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes unchecked, so waitFor and settle need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the screen has settled: its requests answered (both HTTP clients idle a while), its looper idle. */
    public static void settle() {
        // Settled means five passes in a row, 50 ms apart, with no running calls on either client
        // and an idle looper. A busy pass resets the count, and after 10 s the method returns
        // without failing, settled or not.
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; sleep(50)) {
            idle();
            boolean answered = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && OkHttpClientFactory.getClient().dispatcher().runningCallsCount() == 0;
            // Example: idle, idle, busy, then five idle passes gives counts 1, 2, 0, 1, 2, 3, 4,
            // 5, ending after eight passes and about 400 ms of sleeps.
            quiet = answered && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Runs what the main looper has. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen with this intent (its extras) as Android would, camera and storage allowed. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Permissions are granted before the activity is built, so its setup code already finds
        // camera and storage allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setClass aims the intent at the screen and keeps its extras; setup runs create through
        // resume before settle waits for the screen's requests.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        settle();
        return activity;
    }

    /** Waits until the app starts a screen, checks that it is this one and gives its intent. */
    public static Intent started(Class<?> screen) {
        // peek waits without consuming; the get below then consumes the intent, so the following
        // call sees the next one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name, so a different screen fails with both names shown.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the app started next, with the intent it started. */
    public static <T extends Activity> T next(Class<T> screen) {
        return open(screen, started(screen));
    }

    /** Waits until the view is on screen and checks that the screen stayed open. */
    public static void assertShows(Activity activity, int viewId) {
        // The id is looked up on every pass because the view may be added late; isShown also needs
        // every parent visible and attached.
        waitFor(() -> activity.findViewById(viewId) != null && activity.findViewById(viewId).isShown());
        assertFalse(activity.isFinishing());
    }

    /** Clicks in a frame of its own (ButterKnife drops a second click in the same frame). */
    public static void click(View view) {
        // Idling before and after puts the click in its own looper turn, so ButterKnife's posted
        // re-enable has run first and whatever the click posts has run on return.
        idle();
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the view under root that shows this text (or its clickable parent). */
    public static void click(View root, String text) {
        View view = withText(root, text);
        // The text must be under root, in a view that has a click listener itself or through one
        // of its parents.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks the OK of the confirm dialog (DialogHelper.showConfirm) once it shows, and gives its title. */
    public static String confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read before the click, since clicking OK may dismiss the dialog.
        String title = text(dialog.getWindow().getDecorView(), R.id.dialog_title);
        dialog.findViewById(R.id.btn_ok).performClick();
        return title;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText goes through the EditText's filters and text watchers, as typed input would.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first list under the view (the view itself if it is one). */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Children are searched in order and depth-first, so the first RecyclerView in layout
        // order wins; null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with this text no longer matches once
        // another has shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A small PNG in the app's files, as a gallery would hand back. */
    public static File image(String name) throws IOException {
        // Written into the app's files dir so the gallery result can point at it with a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // An 8x8 bitmap keeps the file small; PNG ignores the quality value.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery intent that the screen started with the file. */
    public static void pickFromGallery(Activity activity, File file) {
        // Takes the last activity started for result, which must be the gallery pick, and answers
        // it with RESULT_OK and the file Uri as data, under the request code it was started with.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks a photo into the grid's add cell through the screen's own bottom dialog. */
    public static void pickIntoGrid(Activity screen, GridView grid, String name) throws IOException {
        // The last cell of the grid is the add cell; clicking it opens the screen's source
        // chooser.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Chooses the from-phone entry, which starts the gallery pick that pickFromGallery answers
        // next.
        choose("从手机选择");
        pickFromGallery(screen, image(name));
    }

    /** Picks the entry with this text in the app's bottom chooser (DialogHelper.showSourceChooser, or a screen's own). */
    public static void choose(String entry) {
        idle();
        // The newest dialog must be the chooser and showing; the entry is then clicked through its
        // clickable parent.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        click(chooser.getWindow().getDecorView(), entry);
    }

    /** Turns the shown region picker to this province, city and district (by their places in AddressDataLoader's lists) and confirms. */
    public static void pickRegion(String province, String city, String zone) {
        idle();
        // A fresh AddressDataLoader reads the same region data, so indexes into its lists are the
        // wheel positions; loadProvinces runs before getCityItems and getZoneItems are read.
        AddressDataLoader regions = new AddressDataLoader();
        List<String> provinces = new ArrayList<>();
        for (AddressBean bean : regions.loadProvinces(RuntimeEnvironment.getApplication())) {
            provinces.add(bean.getPickerViewText());
        }
        // indexOf gives -1 for a name not in the data, and the get(-1) that follows throws,
        // failing the test.
        int p = provinces.indexOf(province);
        int c = regions.getCityItems().get(p).indexOf(city);
        int[] places = {p, c, regions.getZoneItems().get(p).get(c).indexOf(zone)};
        List<WheelView> wheels = new ArrayList<>();
        // Wheels are collected in layout order and taken as province, city and district.
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < places.length; i++) {
            // Each wheel is turned and its position checked before the next wheel is turned.
            turn(wheels.get(i), places[i]);
        }
        choose("确定");
    }

    /** Drags a wheel (7 rows high) slowly to the row at this place and lets it settle there. */
    private static void turn(WheelView wheel, int place) {
        // The drag starts at the wheel's vertical middle and a row is a seventh of its height:
        // height 700, current row 0 and place 2 give to = 350 - 2 * 100 = 150, an upward drag of
        // two rows.
        float y = wheel.getHeight() / 2f;
        float to = y - (place - wheel.getCurrentItem()) * wheel.getHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A move a second after the down and an up a second later keep the drag slow, so it ends
        // on a row instead of flinging past it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 10, to, 0));
        // One second of looper clock lets the wheel's settling finish before its position is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(place, wheel.getCurrentItem());
    }

    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The main screen as the route openMainTab starts it (extra activity_type_value = the tab's view id). */
    public static ActivityController<NewMainActivity> mainScreen(int tabId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("activity_type_value", tabId);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        // advance lets the posted tab switch run, then settle waits for that tab's requests.
        advance();
        settle();
        return controller;
    }

    /** The fragment of a main screen tab. */
    public static Fragment tab(NewMainActivity activity, int tabId) {
        // Looks the tab up by its view id used as a string tag.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
    }

    /** The list page of a state, under a tab host (OrderFragment, or an OrderTabFragment of ManagerFragment). */
    public static OrderListFragment page(Fragment host, TaskState state) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            // A list page matches when its fragment_type_value argument equals the state's code.
            if (fragment instanceof OrderListFragment && fragment.getArguments().getInt("fragment_type_value") == state.getCode()) {
                return (OrderListFragment) fragment;
            }
            // Only visible fragments that are not list pages are searched inside, depth-first, so
            // pages under hidden hosts are never returned.
            if (!(fragment instanceof OrderListFragment) && fragment.isVisible()) {
                OrderListFragment nested = page(fragment, state);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    /** The order of each row, by position (null for a row of another kind). */
    public static List<String> itemIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // The adapter must be a BaseQuickAdapter; ids line up with adapter positions, which row
        // relies on.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (row instanceof ServiceOrderItem) {
                ids.add(((ServiceOrderItem) row).itemId);
            } else if (row instanceof ServiceOrderSummary) {
                ids.add(((ServiceOrderSummary) row).itemId);
            } else {
                ids.add(null);
            }
        }
        return ids;
    }

    /** Waits until the page shows its rows (the list is the shown state) and returns its list. */
    public static RecyclerView shownList(Fragment host, TaskState state) {
        waitFor(() -> {
            OrderListFragment page = page(host, state);
            // Requires the page, its view, a shown list and at least one row before the list is
            // returned.
            return page != null && page.getView() != null && recycler(page.getView()).isShown()
                    && recycler(page.getView()).getAdapter().getItemCount() > 0;
        });
        return recycler(page(host, state).getView());
    }

    /** Scrolls the row of an order into view and returns it. */
    public static View row(RecyclerView list, String itemId) {
        // indexOf gives -1 for an order not listed, which the assert below reports with the id.
        int position = itemIds(list).indexOf(itemId);
        assertTrue(itemId + " listed", position >= 0);
        // Scrolling, then advancing the looper, lets layout bind the row, so a view holder exists
        // for the position.
        list.scrollToPosition(position);
        advance();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Picks a page of a tab host by its tab. */
    public static void selectTab(Fragment tabHost, int index) {
        SmartTabLayout tabs = tabHost.getView().findViewById(R.id.tabs);
        // Clicks the tab view as a user would, then lets the page switch run and its requests
        // finish.
        tabs.getTabAt(index).performClick();
        advance();
        settle();
    }

    /** The shown page host of the order management tab (the orders I published, or those I serve). */
    public static Fragment shownOrderTabs(Fragment manager) {
        // Returns the first visible child, or null when none shows.
        for (Fragment fragment : manager.getChildFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs the main looper for 50 ms of its clock (a tab switch, a list scroll). */
    private static void advance() {
        // Moves the looper clock 50 ms and runs the tasks due in that time, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Matches the whole text exactly, depth-first in layout order; null when no view shows it.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
