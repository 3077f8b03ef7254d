/*
 * Drives the main screen's tabs (home feed, order pool, the manager's order lists and the personal
 * centre) against orders and users each test adds to the server. addUser and addOrder build the
 * rows with defaults the screens show, such as address, fee and alias, and helpers from
 * TestSupport open the main screen on a tab, find its fragments and lists, and wait for rows or
 * toasts. The user JsonObjects stay live in the server's tables, so a test can change one, for
 * example its audit, and the screens see the change. scrolledToTheEnd and idle drive paging and
 * the main looper.
 */
package com.braranix.ssis.module;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranix.enums.TaskState;
import com.braranix.library_base.common.UserStorage;
import com.braranix.server.StandInServer;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.activity.ComptechActivity;
import com.braranix.ssis.activity.ContactusActivity;
import com.braranix.ssis.activity.ServerapplyActivity;
import com.braranix.ssis.activity.ServercertActivity;
import com.braranix.ssis.adapter.HomeMultiAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.confirm;
import static com.braranix.ssis.TestSupport.itemIds;
import static com.braranix.ssis.TestSupport.mainScreen;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.page;
import static com.braranix.ssis.TestSupport.pickIntoGrid;
import static com.braranix.ssis.TestSupport.recycler;
import static com.braranix.ssis.TestSupport.row;
import static com.braranix.ssis.TestSupport.selectTab;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.shownList;
import static com.braranix.ssis.TestSupport.shownOrderTabs;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.tab;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.type;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The main screen is started as the route openMainTab starts it (extra activity_type_value = the tab's
// view id), after a login kept as the app keeps it. Each test adds its own users and orders to the server
// stand-in, as other tests change the seeded ones.
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @After
    public void settle() {
        // Runs after each test, whatever its outcome, and hands over to TestSupport.settle.
        TestSupport.settle();
    }

    /** A top-up of the user's wallet, as the wallet records keep it. */
    private static JsonObject charge(String userName, String money) {
        JsonObject record = new JsonObject();
        record.addProperty("userName", userName);
        record.addProperty("type", "charge");
        // A BigDecimal built from the string keeps the scale given, e.g. "88.50" keeps both
        // decimals.
        record.addProperty("money", new BigDecimal(money));
        return record;
    }

    private static JsonObject addUser(String role, String qualification) {
        JsonObject user = newUser(role);
        user.addProperty("password", "abc123");
        // The alias takes the user name from index 7 on, so a name shorter than 8 characters would
        // throw here.
        user.addProperty("alias", "用户" + user.get("userName").getAsString().substring(7));
        JsonObject audit = new JsonObject();
        // An empty qualification string is the default most tests pass; the real-name audit is
        // always "pass" and the type "personal".
        audit.addProperty("qualificationAuditStatus", qualification);
        audit.addProperty("realNameAuditStatus", "pass");
        audit.addProperty("type", "personal");
        user.add("audit", audit);
        return user;
    }

    private static JsonObject addOrder(String itemId, String city, String publisher, String kind, String assignee,
                                       String serverman, String serviceStatus, String combineStatus) {
        StandInServer server = server();
        JsonObject order = new JsonObject();
        order.addProperty("itemId", itemId);
        // orderId and addressDetail derive from itemId, e.g. "HX1" in 西安 gives orderId "DDHX1" and
        // address "西安市HX1号", as asserted in the home feed test.
        order.addProperty("orderId", "DD" + itemId);
        order.addProperty("serviceName", "民居光伏安装");
        order.addProperty("serviceKind", kind);
        // A fee of "1000" is shown on rows as "¥ 1000".
        order.addProperty("serviceFee", "1000");
        order.addProperty("actualPayMoney", "1000");
        order.addProperty("capacity", 10);
        order.addProperty("city", city);
        order.addProperty("addressDetail", city + "市" + itemId + "号");
        order.addProperty("customerName", "客户" + itemId);
        order.addProperty("customerPhone", "13900009999");
        order.addProperty("serviceLimit", "7");
        order.addProperty("publisher", publisher);
        // An empty assignee means the order is open to all; a set one limits it to that user, as
        // PA1 and PA2 show.
        order.addProperty("assignee", assignee);
        order.addProperty("serverman", serverman);
        order.addProperty("serviceStatus", serviceStatus);
        order.addProperty("combineStatus", combineStatus);
        synchronized (server) {
            server.table("orders").add(order);
        }
        return order;
    }

    private static void logIn(JsonObject user) {
        TestSupport.logIn(user.get("userName").getAsString());
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms, running what was posted for that window, such
        // as fragment changes after a tab click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void homeFeedListsOpenOrdersAndFollowsThePickedCity() {
        JsonObject publisher = addUser("publishman", "");
        String name = publisher.get("userName").getAsString();
        // HX1 is open, while HX2 already has a serverman and a later status, so the feed must list
        // only HX1.
        addOrder("HX1", "西安", name, "", "", "", "0002", "");
        addOrder("HX2", "西安", name, "", "", "13800000001", "1112", "2");

        NewMainActivity activity = mainScreen(R.id.main_bottom_home).get();
        Fragment home = tab(activity, R.id.main_bottom_home);
        // The feed holds two header rows before any order, so a count above 2 means orders have
        // come.
        waitFor(() -> recycler(home.getView()).getAdapter().getItemCount() > 2);
        RecyclerView feed = recycler(home.getView());
        HomeMultiAdapter adapter = (HomeMultiAdapter) feed.getAdapter();
        // Positions 0 and 1 are the header rows, with view types 0 and 1.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertTrue(itemIds(feed).contains("HX1"));
        assertFalse(itemIds(feed).contains("HX2"));
        View card = row(feed, "HX1");
        assertEquals("西安市HX1号", text(card, R.id.region));
        assertEquals("¥ 1000", text(card, R.id.fee));
        assertEquals(publisher.get("alias").getAsString(), text(card, R.id.company));

        // The city in the bar opens the city picker; a hot city is picked there.
        home.getView().findViewById(R.id.left_click).performClick();
        // The picker is started for a result and Robolectric does not launch it, so the test
        // builds it from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<SelectCityActivity> pickerController = Robolectric.buildActivity(SelectCityActivity.class, request.intent).setup();
        SelectCityActivity picker = pickerController.get();
        assertEquals("当前城市", text(picker, R.id.title));
        RecyclerView cities = picker.findViewById(R.id.rv_city);
        waitFor(() -> cities.getAdapter().getItemCount() > 2);
        // Row 1 of the city list holds the nested hot-city grid, which only has children after the
        // looper has run its layout.
        idle();
        RecyclerView hot = cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_select_hot_city);
        View xian = null;
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("西安".equals(text(hot.getChildAt(i), R.id.tv_select_hot_city))) {
                xian = hot.getChildAt(i);
            }
        }
        assertNotNull(xian);
        xian.performClick();
        assertTrue(picker.isFinishing());
        // The picker answers with result code 2 and the locality extra, the pair the main screen
        // reads back.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("西安", shadowOf(picker).getResultIntent().getStringExtra("locality"));

        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A null id is a header row; every other listed order must belong to 西安, so the feed has
        // been reloaded for the picked city.
        waitFor(() -> itemIds(recycler(home.getView())).stream().allMatch(itemId -> itemId == null
                || "西安".equals(server().find("orders", "itemId", itemId).get("city").getAsString())));
        assertTrue(itemIds(recycler(home.getView())).contains("HX1"));
        assertEquals("西安", text(home.getView(), R.id.left_txt));
        // The pick is also kept as the stored location.
        assertEquals("西安", UserStorage.getLocation().getLocality());
    }

    /** The orders listed once the list has been scrolled to its end and has loaded the next page. */
    private static List<String> scrolledToTheEnd(RecyclerView list, int rows) {
        // Starting from the top makes the loop's scrolls reach the end even if the list had been
        // scrolled before.
        list.scrollToPosition(0);
        TestSupport.settle();
        // Scrolled again until the page has come: a scroll before the list has laid out its rows does nothing.
        waitFor(() -> {
            list.scrollBy(0, 100000);
            return itemIds(list).size() == rows;
        });
        return itemIds(list);
    }

    @Test
    public void theFeedOfEachCityPickedLoadsAllItsPages() {
        String publisher = addUser("publishman", "").get("userName").getAsString();
        // 22 orders per city fill a first page of 20 and leave 2 for the second page, so the feed
        // holds 22 rows with headers and then 24.
        for (int i = 1; i <= 22; i++) {
            addOrder("JX" + i, "嘉兴", publisher, "", "", "", "0002", "");
            addOrder("HZ" + i, "湖州", publisher, "", "", "", "0002", "");
        }
        NewMainActivity activity = mainScreen(R.id.main_bottom_home).get();
        Fragment home = tab(activity, R.id.main_bottom_home);
        waitFor(() -> recycler(home.getView()).getAdapter().getItemCount() > 2);
        String[] cities = {"嘉兴", "湖州"};
        String[] lastOrders = {"JX22", "HZ22"};
        for (int c = 0; c < cities.length; c++) {
            String city = cities[c];
            home.getView().findViewById(R.id.left_click).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The test answers the picker request itself with code 2 and the city, skipping the
            // picker screen.
            shadowOf(activity).receiveResult(picker, 2, new Intent().putExtra("locality", city));
            RecyclerView feed = recycler(home.getView());
            // Two header rows (banners, notices), then the first page of 20 orders.
            waitFor(() -> itemIds(feed).size() == 22 && itemIds(feed).stream().allMatch(itemId -> itemId == null
                    || city.equals(server().find("orders", "itemId", itemId).get("city").getAsString())));
            // JX22 or HZ22 only shows once the second page of that city has been loaded.
            assertTrue(scrolledToTheEnd(feed, 24).contains(lastOrders[c]));
        }
    }

    @Test
    public void aListLoadsAllItsPagesAfterComingBackToIt() {
        JsonObject publisher = addUser("publishman", "");
        for (int i = 1; i <= 22; i++) {
            // Status "0001" puts the orders in the publisher's not yet published list, which has
            // no header rows, so the pages hold 20 and then 22.
            addOrder("RL" + i, "杭州", publisher.get("userName").getAsString(), "", "", "", "0001", "");
        }
        logIn(publisher);
        ActivityController<NewMainActivity> controller = mainScreen(R.id.main_bottom_manager);
        Fragment published = shownOrderTabs(tab(controller.get(), R.id.main_bottom_manager));
        RecyclerView list = shownList(published, TaskState.STAY_RELEASE);
        waitFor(() -> itemIds(list).size() == 20);
        scrolledToTheEnd(list, 22);

        // Back from another screen the list starts again at its first page, and pages on from there.
        controller.pause().resume();
        waitFor(() -> itemIds(list).size() == 20);
        assertTrue(scrolledToTheEnd(list, 22).contains("RL22"));
    }

    @Test
    public void anOrderIsGrabbedFromThePoolAndAnAssignedOneTaken() {
        JsonObject publisher = addUser("publishman", "");
        JsonObject installer = addUser("serverman", "");
        String me = installer.get("userName").getAsString();
        addOrder("PG1", "杭州", publisher.get("userName").getAsString(), "", "", "", "0002", "");
        // PA1 is assigned to this installer and PA2 to someone else, so the pool lists PA1 and
        // hides PA2.
        addOrder("PA1", "杭州", publisher.get("userName").getAsString(), "分配", me, "", "0002", "");
        addOrder("PA2", "杭州", publisher.get("userName").getAsString(), "分配", "13800000001", "", "0002", "");
        logIn(installer);

        ActivityController<NewMainActivity> controller = mainScreen(R.id.main_bottom_order);
        NewMainActivity activity = controller.get();
        Fragment pool = tab(activity, R.id.main_bottom_order);
        RecyclerView list = shownList(pool, TaskState.GRAB_SINGLE);
        assertTrue(itemIds(list).contains("PG1"));
        assertTrue(itemIds(list).contains("PA1"));
        assertFalse(itemIds(list).contains("PA2"));

        View grab = row(list, "PG1");
        // An open order's button reads "抢单" and an assigned one's "接单"; both lead to the same
        // confirmation.
        assertEquals("抢单", text(grab, R.id.status_btn));
        assertEquals("杭州市PG1号", text(grab, R.id.region));
        // The toast is reset so the wait matches this click's toast, not an older one.
        ShadowToast.reset();
        grab.findViewById(R.id.status_btn).performClick();
        assertEquals("确认要接取订单吗？", confirm());
        waitForToast("恭喜您，抢单成功！");
        assertEquals(me, server().find("orders", "itemId", "PG1").get("serverman").getAsString());

        View take = row(list, "PA1");
        assertEquals("接单", text(take, R.id.status_btn));
        ShadowToast.reset();
        take.findViewById(R.id.status_btn).performClick();
        assertEquals("确认要接取订单吗？", confirm());
        waitForToast("恭喜您，接单成功！");
        assertEquals(me, server().find("orders", "itemId", "PA1").get("serverman").getAsString());

        // Back on the screen, the pool no longer lists them; the orders I serve do.
        controller.pause().resume();
        // After the resume the pool is reloaded without PG1 and PA1, which the installer now
        // serves.
        waitFor(() -> !itemIds(recycler(page(pool, TaskState.GRAB_SINGLE).getView())).contains("PG1"));
        assertFalse(itemIds(recycler(page(pool, TaskState.GRAB_SINGLE).getView())).contains("PA1"));

        activity.findViewById(R.id.main_bottom_manager).performClick();
        idle();
        Fragment manager = tab(activity, R.id.main_bottom_manager);
        // tab2 switches the manager tab to the orders the user serves; the looper runs the switch
        // before the list is looked up.
        manager.getView().findViewById(R.id.tab2).performClick();
        idle();
        RecyclerView served = shownList(manager, TaskState.MY_PROCESSING);
        assertTrue(itemIds(served).contains("PG1"));
        assertTrue(itemIds(served).contains("PA1"));
        // A freshly taken order waits for an appointment, shown as "待预约".
        assertEquals("待预约", text(row(served, "PG1"), R.id.title_right));
    }

    @Test
    public void aNewUserIsLedFromTheTakeOrderGateAndThePersonalCentreThroughTheProviderApplication() throws IOException {
        JsonObject publisher = addUser("publishman", "");
        // A user without a role is asked to certify as a provider instead of grabbing the order.
        JsonObject user = newUser("");
        String me = user.get("userName").getAsString();
        addOrder("PC1", "杭州", publisher.get("userName").getAsString(), "", "", "", "0002", "");
        logIn(user);
        NewMainActivity activity = mainScreen(R.id.main_bottom_order).get();
        RecyclerView list = shownList(tab(activity, R.id.main_bottom_order), TaskState.GRAB_SINGLE);
        row(list, "PC1").findViewById(R.id.status_btn).performClick();
        assertEquals("确认要服务商认证吗？", confirm());
        next(ServercertActivity.class);

        // The company's real-name certification passed (the stand-in has no reviewers: the test sets it).
        JsonObject audit = new JsonObject();
        audit.addProperty("type", "企业");
        audit.addProperty("applyType", "企业");
        audit.addProperty("realNameAuditStatus", "pass");
        user.add("audit", audit);
        activity.findViewById(R.id.main_bottom_mine).performClick();
        idle();
        activity.findViewById(R.id.row_provider).performClick();
        // The progress screen is built from the intent the personal centre started, so the test
        // can later drive its lifecycle.
        ActivityController<ServercertActivity> progress = Robolectric.buildActivity(ServercertActivity.class,
                started(ServercertActivity.class)).setup();
        // The progress marks load asynchronously, so the test waits for iv2 before using the page.
        waitFor(() -> progress.get().findViewById(R.id.iv2).isShown());
        progress.get().findViewById(R.id.tv_call).performClick();
        next(ContactusActivity.class);
        progress.get().findViewById(R.id.tv_one).performClick();

        ServerapplyActivity apply = next(ServerapplyActivity.class);
        apply.findViewById(R.id.tv_choose).performClick();
        choose("确定");
        type(apply, R.id.industry, "电工");
        pickIntoGrid(apply, apply.findViewById(R.id.gv_image), "licence.png");
        // The gallery it started stays in the list of started screens, which the next screen is taken from.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        apply.findViewById(R.id.bt_next).performClick();
        waitForToast("申请上传成功！");
        // The one picked licence is stored as the application's single certificate.
        assertEquals(1, server().find("applications", "userName", me).getAsJsonArray("certificates").size());

        // Back on the progress page, the application is under review and the qualification comes next.
        progress.pause().stop().restart().resume();
        waitFor(() -> progress.get().findViewById(R.id.tv1_checking).isShown());
        progress.get().findViewById(R.id.tv_three).performClick();
        ComptechActivity tech = next(ComptechActivity.class);
        pickIntoGrid(tech, tech.findViewById(R.id.gv_image), "company.png");
        // Two pictures go into the second grid, giving the employee certificate list two entries.
        pickIntoGrid(tech, tech.findViewById(R.id.gv_image2), "employee1.png");
        pickIntoGrid(tech, tech.findViewById(R.id.gv_image2), "employee2.png");
        tech.findViewById(R.id.bt_next).performClick();
        waitForToast("图片上传成功！");
        // The server changes the same audit object set above, moving the qualification to
        // "checking".
        assertEquals("checking", audit.get("qualificationAuditStatus").getAsString());
        JsonObject stored = server().find("qualifications", "userName", me);
        assertEquals(1, stored.getAsJsonArray("companyCertificate").size());
        assertEquals(2, stored.getAsJsonArray("companyEmployeeCertificate").size());
    }

    @Test
    public void theOrdersIPublishedAreListedByState() {
        JsonObject publisher = addUser("publishman", "");
        String me = publisher.get("userName").getAsString();
        addOrder("MP1", "杭州", me, "", "", "", "0001", "");
        addOrder("MP2", "杭州", me, "", "", "", "0002", "");
        // Each order carries a status pair for one of the five publisher tabs, so every tab must
        // list exactly its one order.
        addOrder("MP3", "杭州", me, "", "", "13800000001", "1112", "4");
        addOrder("MP4", "杭州", me, "", "", "13800000001", "2000", "10");
        addOrder("MP5", "杭州", me, "", "", "13800000001", "9000", "12");
        logIn(publisher);

        NewMainActivity activity = mainScreen(R.id.main_bottom_manager).get();
        Fragment manager = tab(activity, R.id.main_bottom_manager);
        // The published side (tab1) is selected when the manager tab opens.
        assertTrue(manager.getView().findViewById(R.id.tab1).isSelected());
        Fragment published = shownOrderTabs(manager);
        TaskState[] states = {TaskState.STAY_RELEASE, TaskState.STAY_ORDER, TaskState.PROCESSING, TaskState.ACCEPTANCE, TaskState.COMPLETE};
        String[] expected = {"MP1", "MP2", "MP3", "MP4", "MP5"};
        String[] names = {"待发布", "待接单", "处理中", "待验收", "已完成"};
        for (int i = 0; i < states.length; i++) {
            // The first state's tab shows on its own, so only the later ones are selected by
            // index.
            if (i > 0) {
                selectTab(published, i);
            }
            RecyclerView list = shownList(published, states[i]);
            List<String> ids = itemIds(list);
            assertEquals(states[i] + " lists " + ids, 1, ids.size());
            assertEquals(expected[i], ids.get(0));
            View row = row(list, expected[i]);
            assertEquals(names[i], text(row, R.id.title_right));
            assertEquals("客户" + expected[i], text(row, R.id.name));
            assertEquals("¥ 1000", text(row, R.id.money));
        }
    }

    @Test
    public void theOrdersIServeAreListedByStateAndTheirStepsRun() {
        JsonObject publisher = addUser("publishman", "");
        JsonObject installer = addUser("serverman", "");
        String me = installer.get("userName").getAsString();
        String from = publisher.get("userName").getAsString();
        // The four status pairs spread the orders over the serving tabs: MS1 and MS2 in progress,
        // MS3 awaiting acceptance, MS4 done.
        addOrder("MS1", "杭州", from, "", "", me, "1112", "1");
        addOrder("MS2", "杭州", from, "", "", me, "1112", "4");
        addOrder("MS3", "杭州", from, "", "", me, "2000", "10");
        addOrder("MS4", "杭州", from, "", "", me, "9000", "12");
        logIn(installer);

        NewMainActivity activity = mainScreen(R.id.main_bottom_manager).get();
        Fragment manager = tab(activity, R.id.main_bottom_manager);
        manager.getView().findViewById(R.id.tab2).performClick();
        idle();
        Fragment serving = shownOrderTabs(manager);
        RecyclerView list = shownList(serving, TaskState.MY_PROCESSING);
        assertEquals(2, itemIds(list).size());
        assertEquals("待上门", text(row(list, "MS1"), R.id.title_right));

        // The row buttons are labelled by ServiceType titles, blank in the given enum (so hidden);
        // their clicks are the row's own.
        ShadowToast.reset();
        row(list, "MS1").findViewById(R.id.status_btn).performClick();
        assertEquals("确认已上门", confirm());
        waitForToast("已确认上门");
        // Confirming the visit moves MS1 from combineStatus "1" to "0".
        assertEquals("0", server().find("orders", "itemId", "MS1").get("combineStatus").getAsString());

        ShadowToast.reset();
        row(list, "MS2").findViewById(R.id.status_btn).performClick();
        assertEquals("确认安装完成？", confirm());
        waitForToast("已确认安装完成");
        JsonObject installed = server().find("orders", "itemId", "MS2");
        // Confirming the installation moves MS2 to "10" and "2002", which is why it joins MS3 in
        // the acceptance list below.
        assertEquals("10", installed.get("combineStatus").getAsString());
        assertEquals("2002", installed.get("serviceStatus").getAsString());

        selectTab(serving, 1);
        RecyclerView waiting = shownList(serving, TaskState.MY_ACCEPTANCE);
        assertEquals(2, itemIds(waiting).size());
        assertTrue(itemIds(waiting).contains("MS2"));
        assertEquals("待验收", text(row(waiting, "MS3"), R.id.title_right));
        ShadowToast.reset();
        row(waiting, "MS3").findViewById(R.id.status_btn).performClick();
        waitForToast("提醒验收操作成功");
        // A reminder raises remindCount from nothing to 1 and stores a message naming the order id
        // DDMS3.
        assertEquals(1, server().find("orders", "itemId", "MS3").get("remindCount").getAsInt());
        assertNotNull(server().find("messages", "content", "服务商提醒您验收订单DDMS3"));

        selectTab(serving, 2);
        RecyclerView done = shownList(serving, TaskState.MY_COMPLETE);
        assertEquals(1, itemIds(done).size());
        assertEquals("已完成", text(row(done, "MS4"), R.id.title_right));
    }

    @Test
    public void thePersonalCentreShowsTheUsersFigures() {
        JsonObject user = addUser("serverman", "pass");
        String me = user.get("userName").getAsString();
        JsonObject credit = new JsonObject();
        // The shown credit score is the sum of both parts, 600 plus 50, giving "650".
        credit.addProperty("basicsCreditScore", 600);
        credit.addProperty("dynamicCreditScore", 50);
        JsonObject profile = new JsonObject();
        profile.addProperty("userName", me);
        profile.add("credit", credit);
        user.addProperty("starLevel", "3");
        addOrder("PC1", "杭州", me, "", "", "", "0002", "");
        // PC1 is published by the user and PC2 and PC3 are served by them, giving a send count of
        // 1 and a receive count of 2.
        addOrder("PC2", "杭州", "13800000002", "", "", me, "1112", "2");
        addOrder("PC3", "杭州", "13800000002", "", "", me, "9000", "12");
        JsonObject message = new JsonObject();
        message.addProperty("userName", me);
        message.addProperty("title", "新消息");
        // An unread message makes the red point on the tab visible.
        message.addProperty("status", "unread");
        synchronized (server()) {
            server().table("messages").add(message);
            server().table("profiles").add(profile);
            server().table("walletRecords").add(charge(me, "88.50"));
        }
        logIn(user);

        NewMainActivity activity = mainScreen(R.id.main_bottom_mine).get();
        View mine = tab(activity, R.id.main_bottom_mine).getView();
        waitFor(() -> me.equals(text(mine, R.id.account)));
        assertEquals(user.get("alias").getAsString(), text(mine, R.id.nick));
        assertEquals("650", text(mine, R.id.credit_score));
        assertEquals("88.50", text(mine, R.id.wallet_money));
        assertEquals("3", text(mine, R.id.star_level));
        assertEquals("1", text(mine, R.id.send_count));
        assertEquals("2", text(mine, R.id.receive_count));
        assertEquals("0", text(mine, R.id.customer_count));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_red_point).getVisibility());

        // Coming back to the tab shows the figures anew.
        synchronized (server()) {
            // A second top-up of 11.50 added to the 88.50 makes the balance "100.00", which only
            // shows once the tab has been left and opened again.
            server().table("walletRecords").add(charge(me, "11.50"));
        }
        activity.findViewById(R.id.main_bottom_home).performClick();
        idle();
        activity.findViewById(R.id.main_bottom_mine).performClick();
        waitFor(() -> "100.00".equals(text(mine, R.id.wallet_money)));
    }
}
