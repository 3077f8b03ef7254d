/*
 * Robolectric tests of publishing and serving an order against the test server that server()
 * returns. The long test builds a draft on the publishing screen, then fills and saves each step
 * screen. It pays the fee from the wallet, and a new installer grabs the order from the pool and
 * walks the detail's step buttons to the end, with both sides evaluating. The helpers repeat one
 * pattern: click on the current screen, take the started screen from next(), type into it, then
 * save and wait for it to finish. Server rows fetched once stay in use, so later assertions read
 * the fields the app changed. Shorter tests cover recreation, a discount above the price, the
 * design gate, the rules pages, the login and audit gates, and the read-only roof and parts
 * screens.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braranix.enums.TaskState;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.mine.AuthRealActivity;
import com.braranix.ssis.module.mine.ServiceEvaluateActivity;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.braranix.ssis.TestSupport.assertShows;
import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.confirm;
import static com.braranix.ssis.TestSupport.files;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.itemIds;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.mainScreen;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.pickRegion;
import static com.braranix.ssis.TestSupport.recycler;
import static com.braranix.ssis.TestSupport.row;
import static com.braranix.ssis.TestSupport.rows;
import static com.braranix.ssis.TestSupport.selectTab;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.shownList;
import static com.braranix.ssis.TestSupport.shownOrderTabs;
import static com.braranix.ssis.TestSupport.tab;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.type;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing an order step by step from the publishing screen (each step started as its row starts it),
 * paying its fee, and a new installer taking it and serving it step by step to the end; the gates before
 * publishing, the rules pages it links; also the roof and parts shown read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest {

    /**
     * A publisher from the seed data, for tests that need neither a fresh wallet nor a clean order
     * history.
     */
    private static final String PUBLISHER = "13800000002";

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A new user on the server (role, audit type, pay password) with money in the wallet. */
    static JsonObject addUser(String role, String auditType, String payPassword) {
        JsonObject user = newUser(role);
        user.addProperty("payPassword", payPassword);
        JsonObject audit = new JsonObject();
        audit.addProperty("type", auditType);
        user.add("audit", audit);
        // A charge record of 10000 in walletRecords is what gives the new user a balance; the 7250
        // fee paid later fits inside it.
        JsonObject charge = new JsonObject();
        charge.add("userName", user.get("userName"));
        charge.addProperty("type", "charge");
        charge.addProperty("money", 10000);
        synchronized (server()) {
            server().table("walletRecords").add(charge);
        }
        return user;
    }

    /** Clicks the save icon of the title bar and waits for the screen to close. */
    private static void save(Activity step) {
        // Waiting for isFinishing means the caller moves on only after the step screen has closed.
        step.findViewById(R.id.right_click).performClick();
        waitFor(step::isFinishing);
    }

    /**
     * The list of the orders in a state, in the order management of a new main screen: the orders I
     * published (tab1: pages STAY_RELEASE to COMPLETE) or those I serve (tab2: MY_PROCESSING to MY_COMPLETE).
     */
    private static RecyclerView orders(TaskState state) {
        NewMainActivity main = mainScreen(R.id.main_bottom_manager).get();
        Fragment manager = tab(main, R.id.main_bottom_manager);
        // States in the publisher's group open tab1 and all others open tab2.
        click(manager.getView().findViewById(state.getGroup() == TaskState.STAY_RELEASE.getGroup() ? R.id.tab1 : R.id.tab2));
        Fragment pages = shownOrderTabs(manager);
        // The page index is the state's code minus its group's first code. For example, a state
        // two codes above the first selects index 2, the third page, while the first state keeps
        // the page shown first.
        int first = state.getGroup() == TaskState.STAY_RELEASE.getGroup() ? TaskState.STAY_RELEASE.getCode() : TaskState.MY_PROCESSING.getCode();
        if (state.getCode() > first) {
            selectTab(pages, state.getCode() - first);
        }
        return shownList(pages, state);
    }

    /** The detail of an order, opened from its row in the list of its state. */
    private static MyOrderDetailActivity detail(TaskState state, String itemId) {
        // row() finds the order's row by itemId, and the click starts the detail screen that
        // next() returns.
        click(row(orders(state), itemId));
        return next(MyOrderDetailActivity.class);
    }

    /** Waits for the detail's step buttons, checks their labels (left to right) and clicks the one at `index`. */
    private static void step(MyOrderDetailActivity detail, int index, String... labels) {
        ViewGroup steps = detail.findViewById(R.id.ll_ope);
        // Waiting until the count equals the number of labels keeps the check from reading buttons
        // before the detail has built all of them; one extra button also fails it.
        waitFor(() -> steps.getChildCount() == labels.length);
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) steps.getChildAt(i)).getText().toString());
        }
        click(steps.getChildAt(index));
    }

    /** Fills in the customer of an order on the publishing screen: name, phone, 湖北省武汉市洪山区 and the street. */
    private static void client(PublishorderActivity publish, String name, String phone, String street) {
        click(publish, R.id.client);
        PublishclientActivity client = next(PublishclientActivity.class);
        type(client, R.id.name, name);
        type(client, R.id.phone, phone);
        client.findViewById(R.id.address).performClick();
        // This district becomes the zone 420111 checked on the saved order.
        pickRegion("湖北省", "武汉市", "洪山区");
        type(client, R.id.detail, street);
        save(client);
    }

    /** Picks a photo from the gallery for the first cell of a screen's photo grid. */
    private static void photo(Activity screen, int gridId, String name) throws IOException {
        ((GridView) screen.findViewById(gridId)).performItemClick(null, 0, 0);
        // Position 0 is the grid's first cell; picking the gallery entry then lets pickFromGallery
        // hand the named image back to the screen.
        choose("从手机选择");
        pickFromGallery(screen, image(name));
    }

    @Test
    public void anOrderIsPublishedPaidTakenAndServedStepByStep() throws IOException {
        // A fresh publisher with a personal audit and pay password 123456, the same text entered
        // later in the pay dialog.
        String me = addUser("publishman", "personal", "123456").get("userName").getAsString();
        // Cleared here so the final check covers only the requests this test makes.
        server().plainPaths.clear();
        logIn(me);
        // A controller is used instead of open() so the test can later replay the publishing
        // screen's return from the step screens.
        ActivityController<PublishorderActivity> controller = Robolectric.buildActivity(PublishorderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishorderActivity.class)).setup();
        PublishorderActivity publish = controller.get();
        assertShows(publish, R.id.design);
        // Opening the screen creates a draft in publishOrders, and the saved order keeps that
        // draft's orderId.
        JsonObject draft = server().find("publishOrders", "publisher", me);
        String orderId = draft.get("orderId").getAsString();

        // The design: its capacity and a drawing (one uploaded, taken away, another uploaded).
        click(publish, R.id.design);
        // The design screen is the first step, and the save gate test below shows that an order is
        // refused without it.
        PublishsystemActivity design = next(PublishsystemActivity.class);
        type(design, R.id.capacity, "10");
        GridView drawings = design.findViewById(R.id.gv_image);
        // Uploads are stored in files under the order's id, so one row follows the first drawing.
        drawings.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(design, image("plan1.png"));
        waitFor(() -> rows("files", "recordId", orderId).size() == 1);
        waitForToast("照片已上传");
        // Runs the queued main-thread work so the grid shows the new cell before its delete
        // checkbox is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        drawings.getChildAt(0).findViewById(R.id.main_gridView_item_cb).performClick();
        waitForToast("删除成功");
        // Deleting removes the file row as well, so the second drawing is the only one left, as
        // checked after saving.
        assertEquals(0, rows("files", "recordId", orderId).size());
        drawings.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(design, image("plan2.png"));
        waitForToast("照片已上传");
        save(design);

        click(publish, R.id.require);
        PublishrequireActivity require = next(PublishrequireActivity.class);
        type(require, R.id.require, "按设计图施工");
        save(require);

        client(publish, "赵先生", "13900000033", "长安街1号");

        click(publish, R.id.roof);
        PublishroofActivity roof = next(PublishroofActivity.class);
        type(roof, R.id.et_installed, "10");
        type(roof, R.id.et_else, "南向平屋顶");
        click(roof, R.id.bt_save);
        waitForToast("保存成功");

        click(publish, R.id.system);
        PublishpartsActivity parts = next(PublishpartsActivity.class);
        // The button under the form submits as the save icon does, starting with the checks.
        click(parts, R.id.bt_commit);
        // Submitting with the form empty stops at the supplier check, the first one the screen
        // runs.
        waitForToast("请输入系统供应商");
        type(parts, R.id.et_capacity, "阳光电源");
        type(parts, R.id.et_brand1, "隆基");
        type(parts, R.id.et_number1, "30");
        type(parts, R.id.et_brand2, "华为");
        type(parts, R.id.et_number2, "1");
        type(parts, R.id.et_brand3, "正泰");
        click(parts, R.id.tv_type1);
        // Picks entries from the dialogs that tv_type1 and tv_type3 open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_1).performClick();
        click(parts, R.id.tv_type3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        parts.findViewById(R.id.right_click).performClick();
        waitForToast("组件信息上传成功！");

        click(publish, R.id.logistic);
        PublishlogisticActivity logistic = next(PublishlogisticActivity.class);
        // The waybill number typed here is the one the installer's logistics screen shows later.
        type(logistic, R.id.order, "SF2000000001");
        type(logistic, R.id.company, "顺丰");
        logistic.findViewById(R.id.date).performClick();
        // Confirming the picker unchanged sets the arrival time that the publisher's detail later
        // shows from the server.
        choose("确定");
        save(logistic);

        click(publish, R.id.extra);
        PublishextraActivity extra = next(PublishextraActivity.class);
        // These two picks and one press of plus give the add-on text, with a count of one, that
        // both details show.
        extra.findViewById(R.id.dun).performClick();
        extra.findViewById(R.id.caijiqi).performClick();
        extra.findViewById(R.id.bt_plus).performClick();
        save(extra);

        // Back on the publishing screen: 10 kW at 0.5 元/W, one data collector, the piers, less the
        // first order's discount.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        type(publish, R.id.et_price, "0.5");
        click(publish, R.id.time);
        choose("确定");
        click(publish, R.id.checkbox);
        // 10 kW is 10,000 W, which gives 5000 at 0.5 per W; the add-ons less the discount bring
        // the total to 7250.
        assertEquals("¥7250.00", text(publish, R.id.pay));
        click(publish, R.id.tv_confirm);
        waitForToast("保存成功，快去付款吧");

        JsonObject order = server().find("orders", "orderId", orderId);
        // This is the status code before payment; the same row is checked again after paying and
        // after acceptance.
        assertEquals("0001", order.get("serviceStatus").getAsString());
        assertEquals(me, order.get("publisher").getAsString());
        assertEquals(7250, order.get("actualPayMoney").getAsDouble(), 0);
        // The limit of 7 comes from the time picker confirmed without a change.
        assertEquals("7", order.get("serviceLimit").getAsString());
        assertEquals("按设计图施工", order.get("serviceRequirement").getAsString());
        assertEquals("420111", order.get("zoneId").getAsString());
        assertEquals("三相", order.getAsJsonObject("parts").get("distributionBoxType").getAsString());
        // Only the second drawing remains on the order.
        assertEquals(1, rows("files", "recordId", orderId).size());
        String itemId = order.get("itemId").getAsString();

        // Paying the fee: the wallet, with the pay password.
        PaywayActivity pay = next(PaywayActivity.class);
        // Saving started the pay screen, which next() returns; its submit button shows the saved
        // fee with two decimals.
        assertShows(pay, R.id.wallet);
        assertEquals("7250.00", text(pay, R.id.submit));
        click(pay, R.id.submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay)).setText("123456");
        // No button press follows, because the test expects the full password alone to pay and
        // close the screen.
        waitFor(pay::isFinishing);
        // order is the server row fetched before paying, so its new status is read without
        // fetching again.
        assertEquals("0002", order.get("serviceStatus").getAsString());
        // The wallet record for the payment carries the itemId and the full fee.
        JsonObject payment = server().find("walletRecords", "itemId", itemId);
        assertEquals(7250, payment.get("money").getAsDouble(), 0);

        // The home feed lists it under its customer's city, once that city is picked.
        NewMainActivity main = mainScreen(R.id.main_bottom_home).get();
        View home = tab(main, R.id.main_bottom_home).getView();
        // left_click starts the city picker for a result, and result code 2 with a locality extra
        // is the answer the picker would give.
        home.findViewById(R.id.left_click).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("locality", "武汉"));
        waitFor(() -> itemIds(recycler(home)).contains(itemId));

        // The publisher's detail shows what was published.
        MyOrderDetailActivity published = detail(TaskState.STAY_ORDER, itemId);
        // Both the status text and a filled service content are awaited, so the field checks below
        // never read a half-loaded detail.
        waitFor(() -> "订单派单中".equals(text(published, R.id.acceptance)) && !"".equals(text(published, R.id.service_content)));
        assertEquals("湖北省武汉市洪山区", text(published, R.id.color_location));
        assertEquals("长安街1号", text(published, R.id.location));
        assertEquals("按设计图施工", text(published, R.id.service_content));
        assertEquals("7天", text(published, R.id.service_time));
        assertEquals("阳光电源", text(published, R.id.system_provider));
        // The expected arrival time is read from the server, since the picker's default set it.
        assertEquals(order.getAsJsonObject("logistics").get("arrivalTime").getAsString(), text(published, R.id.system_arrival_time));
        assertEquals("运输中", ((ItemChooseView) published.findViewById(R.id.logistics_item)).getContent());
        assertEquals("采集器 x1  水泥墩", ((ItemChooseView) published.findViewById(R.id.add_service)).getContent());

        // A new certified installer grabs it from the order pool.
        JsonObject installer = addUser("", "personal", "");
        // An installer with no role and no pay password; because addUser returns the server's row,
        // this edit makes it pass the qualification audit.
        installer.getAsJsonObject("audit").addProperty("qualificationAuditStatus", "pass");
        logIn(installer.get("userName").getAsString());
        Fragment pool = tab(mainScreen(R.id.main_bottom_order).get(), R.id.main_bottom_order);
        // The pool row's own button grabs the order, after a confirmation dialog whose text is
        // returned by confirm().
        click(row(shownList(pool, TaskState.GRAB_SINGLE), itemId).findViewById(R.id.status_btn));
        assertEquals("确认要接取订单吗？", confirm());
        waitForToast("恭喜您，抢单成功！");

        // Its steps, each from the detail's buttons: the visit is booked, then confirmed on site.
        MyOrderDetailActivity served = detail(TaskState.MY_PROCESSING, itemId);
        waitFor(() -> "待预约".equals(text(served, R.id.acceptance)) && !"".equals(text(served, R.id.service_content)));
        assertEquals("湖北省武汉市洪山区", text(served, R.id.color_location));
        assertEquals("赵先生", text(served, R.id.name));
        assertEquals("阳光电源", text(served, R.id.system_provider));
        assertEquals("采集器 x1  水泥墩", ((ItemChooseView) served.findViewById(R.id.add_service)).getContent());
        click(served, R.id.logistics_item);
        LogisticActivity logistics = next(LogisticActivity.class);
        // The waybill comes from the logistic step, and the order has no tracking points yet.
        waitFor(() -> "运单编号:    SF2000000001".equals(text(logistics, R.id.tv_order)));
        assertEquals("暂无物流轨迹", text(logistics, R.id.tv_status));
        step(served, 0, "预约上门");
        ReservationActivity booking = next(ReservationActivity.class);
        assertEquals("赵先生", booking.getIntent().getStringExtra("name"));
        type(booking, R.id.et_import, "下午到");
        click(booking, R.id.submit);
        waitForToast("预约成功");
        // The stored time is the shown time with seconds added, so a shown time ending in 14:00 is
        // stored ending in 14:00:00.
        assertEquals(text(booking, R.id.tv_time) + ":00", order.get("appointmentTime").getAsString());
        assertEquals("下午到", order.get("appointmentRemark").getAsString());
        // After booking, the detail offers rebooking and the on-site confirmation, and index 1
        // picks the confirmation.
        step(detail(TaskState.MY_PROCESSING, itemId), 1, "重新预约", "已上门");
        confirm();
        waitForToast("已确认上门");

        // On site, the roof is surveyed (the row's own button: its label is a ServiceType title, blank in
        // the given enum), with a photo, on the roof that the publisher described.
        click(row(orders(TaskState.MY_PROCESSING), itemId).findViewById(R.id.status_btn));
        SurveyActivity survey = next(SurveyActivity.class);
        // The survey opens with the publisher's roof data, so the 10 typed earlier shows as 10.0.
        waitFor(() -> "10.0".equals(text(survey, R.id.et_installed)));
        assertEquals("南向平屋顶", text(survey, R.id.et_else));
        photo(survey, R.id.gv_1, "roof.png");
        waitForToast("上传成功");
        type(survey, R.id.et_name, "赵先生");
        type(survey, R.id.et_height, "7.5");
        click(survey, R.id.bt_comfirm);
        waitForToast("保存成功");
        // roofInfo on the order holds the height typed in the survey.
        assertEquals(7.5, order.getAsJsonObject("roofInfo").get("roofheight").getAsDouble(), 0);

        // The goods are checked: a problem needs its description and a photo (one is taken away again).
        step(detail(TaskState.MY_PROCESSING, itemId), 1, "异常反馈", "到货验收");
        CheckgoodsActivity goods = next(CheckgoodsActivity.class);
        photo(goods, R.id.gv_1, "box1.png");
        waitForToast("照片已上传");
        click(((GridView) goods.findViewById(R.id.gv_1)).getChildAt(0).findViewById(R.id.main_gridView_item_cb));
        waitForToast("删除成功");
        // files() counts the order's files of one type, and it is zero after the delete.
        assertEquals(0, files(orderId, "acceptanceGoods"));
        click(goods, R.id.ll1);
        // With ll1 clicked, a submit without a description and a photo is refused with the rule's
        // message.
        click(goods, R.id.submit);
        waitForToast("请详细描述问题并上传照片");
        photo(goods, R.id.gv_1, "box2.png");
        waitForToast("照片已上传");
        type(goods, R.id.et_question, "运单号不符");
        click(goods, R.id.submit);
        waitForToast("提交成功！");
        assertEquals("运单号不符", order.getAsJsonObject("acceptanceGoods").get("question").getAsString());

        // Installing: a problem report (its photo required), the documents, then the installation done.
        MyOrderDetailActivity installing = detail(TaskState.MY_PROCESSING, itemId);
        step(installing, 0, "异常反馈", "上传资料", "安装完成");
        FeedbackActivity problem = next(FeedbackActivity.class);
        type(problem, R.id.et_question, "屋顶漏水");
        click(problem, R.id.submit);
        waitForToast("请至少上传一张照片！");
        photo(problem, R.id.gv_1, "leak.png");
        waitForToast("照片已上传");
        click(problem, R.id.submit);
        waitForToast("提交成功！");
        // The report is stored in feedbacks under the orderId.
        assertEquals("屋顶漏水", server().find("feedbacks", "orderId", orderId).get("text").getAsString());
        step(installing, 1, "异常反馈", "上传资料", "安装完成");
        UploadActivity documents = next(UploadActivity.class);
        photo(documents, R.id.gridview1, "contract.png");
        waitForToast("上传成功");
        // The documents are filed under the type SERVICE_ORDER_1001.
        assertEquals(1, files(orderId, "SERVICE_ORDER_1001"));
        step(installing, 2, "异常反馈", "上传资料", "安装完成");
        waitForToast("已确认安装完成");
        // After installation is done, the order moves to the installer's acceptance state, whose
        // only step is reminding the publisher.
        step(detail(TaskState.MY_ACCEPTANCE, itemId), 0, "提醒验收");
        waitForToast("提醒验收操作成功");

        // The publisher accepts the work, with a description and a photo, and evaluates it.
        logIn(me);
        step(detail(TaskState.ACCEPTANCE, itemId), 0, "验收");
        PublishcheckActivity acceptance = next(PublishcheckActivity.class);
        type(acceptance, R.id.et_question, "安装规范，验收通过");
        click(acceptance, R.id.submit);
        waitForToast("请至少上传一张照片！");
        photo(acceptance, R.id.gv_1, "accept.png");
        waitForToast("照片已上传");
        click(acceptance, R.id.submit);
        // After the submit, the live row's status is awaited until it reads 9000, before the
        // completed list is opened.
        waitFor(() -> "9000".equals(order.get("serviceStatus").getAsString()));
        step(detail(TaskState.COMPLETE, itemId), 0, "去评论");
        ServiceEvaluateActivity construction = next(ServiceEvaluateActivity.class);
        photo(construction, R.id.gv_take_photo, "publisher.png");
        // Awaits the publisher's photo stored under the itemId, with the type string matched
        // exactly as written.
        waitFor(() -> files(itemId, "RECEIVE_EVALUATION ") == 1);
        // The grade fields follow the rating bars' order, so constructionSpeed must hold 1 and
        // safetyGuarantee 4.
        evaluate(construction, me, "施工规范", "constructionSpeed", "constructionQuality", "serviceAttitude", "safetyGuarantee");

        // The installer evaluates the delivery; the order is done. Its trace shows each step.
        logIn(installer.get("userName").getAsString());
        step(detail(TaskState.MY_COMPLETE, itemId), 0, "去评价");
        ServiceEvaluateActivity delivery = next(ServiceEvaluateActivity.class);
        GridView evaluationPhotos = delivery.findViewById(R.id.gv_take_photo);
        photo(delivery, R.id.gv_take_photo, "first.png");
        photo(delivery, R.id.gv_take_photo, "second.png");
        // The publisher's one photo and the installer's two make 3 files under the itemId, and the
        // grid also counts 3 cells before one is deleted.
        waitFor(() -> files(itemId, "RECEIVE_EVALUATION ") == 3 && evaluationPhotos.getAdapter().getCount() == 3);
        click(evaluationPhotos.getChildAt(0).findViewById(R.id.main_gridView_item_cb));
        waitForToast("删除成功");
        // Without grade names, evaluate() checks no grade fields for this evaluation.
        evaluate(delivery, installer.get("userName").getAsString(), "到货及时");
        JsonArray publisherPhotos = server().find("evaluations", "remark", "施工规范").getAsJsonArray("fileIds");
        JsonArray installerPhotos = server().find("evaluations", "remark", "到货及时").getAsJsonArray("fileIds");
        assertEquals(1, publisherPhotos.size());
        assertEquals(1, installerPhotos.size());
        // Each evaluation keeps only its own photo: one id each, and not the same one.
        assertNotEquals(publisherPhotos, installerPhotos);
        // With both evaluations in, the order's combined status must read 12.
        assertEquals("12", order.get("combineStatus").getAsString());
        OrderfollowActivity trace = open(OrderfollowActivity.class, new Intent().putExtra("orderId", orderId).putExtra("itemId", itemId));
        ListView traceRows = trace.findViewById(R.id.lv);
        // The rows are built straight from the adapter below, so titles include rows that are not
        // laid out on screen.
        waitFor(() -> traceRows.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        // getView with a null convertView builds a fresh view for each row, from which the status
        // title is read.
        for (int i = 0; i < traceRows.getAdapter().getCount(); i++) {
            titles.add(text(traceRows.getAdapter().getView(i, null, traceRows), R.id.tv_status));
        }
        assertEquals(Arrays.asList("预约上门", "已上门", "勘测表", "到货验收", "安装完成", "项目验收"), titles);
        // The token, the password and the order's data went over https only.
        assertEquals(Collections.emptySet(), server().plainPaths);
    }

    /**
     * Rates the four grades 1 to 4 stars, in the order of their labels, and submits the evaluation with a
     * remark; the server keeps it as the evaluator's, each grade given under its label's field.
     */
    private static void evaluate(ServiceEvaluateActivity screen, String evaluator, String remark, String... grades) {
        // The four bars in label order: bar i gets i + 1 stars, so the first gets 1 and the last
        // gets 4.
        int[] bars = {R.id.rb_logistic_speed, R.id.rb_information_insure, R.id.rb_mountings_intact,
                R.id.rb_acceptance_of_the_schedule};
        for (int i = 0; i < bars.length; i++) {
            ((RatingBar) screen.findViewById(bars[i])).setRating(i + 1);
        }
        type(screen, R.id.et_evaluate, remark);
        click(screen, R.id.submitEvaluate);
        waitFor(screen::isFinishing);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        JsonObject evaluation = server().find("evaluations", "remark", remark);
        assertEquals(evaluator, evaluation.get("userName").getAsString());
        // grades[i] names the server field that must hold i + 1, and the name is also the
        // assertion message.
        for (int i = 0; i < grades.length; i++) {
            assertEquals(grades[i], i + 1, evaluation.get(grades[i]).getAsInt());
        }
    }

    @Test
    public void anOrderKeepsItsInputsWhenItsScreenIsRecreatedAndADiscountAboveItsPriceLeavesNothingToPay() throws IOException {
        // The publish settings are shared server state, and the finally block puts the reduction
        // back to 50 for later tests.
        JsonObject settings = server().state.getAsJsonObject("publishSettings");
        settings.addProperty("firstOrderReduce", 1000);
        try {
            // No pay password is set, because this order is never paid.
            String me = addUser("publishman", "personal", "").get("userName").getAsString();
            logIn(me);
            ActivityController<PublishorderActivity> controller = Robolectric.buildActivity(PublishorderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishorderActivity.class)).setup();
            click(controller.get(), R.id.design);
            PublishsystemActivity design = next(PublishsystemActivity.class);
            type(design, R.id.capacity, "3");
            photo(design, R.id.gv_image, "plan1.png");
            waitForToast("照片已上传");
            save(design);
            click(controller.get(), R.id.require);
            PublishrequireActivity require = next(PublishrequireActivity.class);
            type(require, R.id.require, "按设计图施工");
            save(require);
            client(controller.get(), "钱女士", "13900000034", "长安街2号");

            // The screen is recreated (e.g. turned); back from a step, it shows what was entered.
            controller.recreate();
            // recreate() destroys and rebuilds the activity, so publish is a new instance that has
            // to restore the entered data.
            PublishorderActivity publish = controller.get();
            click(publish, R.id.extra);
            // Saving a step brings the rebuilt screen back through its return, where the customer
            // entered before recreation must show again.
            save(next(PublishextraActivity.class));
            controller.pause().stop().restart().start().resume();
            assertEquals("钱女士", ((ItemChooseView) publish.findViewById(R.id.client)).getContent());

            // 3 kW at 0.5 元/W is 1500, less 1000 to pay; at 0.3 元/W, 900 leaves nothing to pay.
            type(publish, R.id.et_price, "0.5");
            assertEquals("¥500.00", text(publish, R.id.pay));
            type(publish, R.id.et_price, "0.3");
            assertEquals("¥0.00", text(publish, R.id.pay));
            click(publish, R.id.time);
            choose("确定");
            click(publish, R.id.checkbox);
            click(publish, R.id.tv_confirm);
            waitForToast("保存成功，快去付款吧");
            JsonObject saved = server().find("orders", "publisher", me);
            // The stored amount is zero as well, not a negative value.
            assertEquals(0, saved.get("actualPayMoney").getAsDouble(), 0);
            // It went on with its draft: the drawing uploaded before the recreation is the order's.
            assertEquals(1, rows("files", "recordId", saved.get("orderId").getAsString()).size());
        } finally {
            settings.addProperty("firstOrderReduce", 50);
        }
    }

    @Test
    public void anOrderWithoutItsDesignIsNotSaved() {
        String me = addUser("publishman", "personal", "").get("userName").getAsString();
        logIn(me);
        PublishorderActivity publish = open(PublishorderActivity.class, new Intent());
        assertShows(publish, R.id.design);

        type(publish, R.id.et_price, "0.5");
        click(publish, R.id.checkbox);
        click(publish, R.id.tv_confirm);
        waitForToast("请提交电站系统设计信息！");
        // Nothing reaches the orders table, and the screen stays open so the design can still be
        // added.
        assertNull(server().find("orders", "publisher", me));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theRulesPagesOpenFromThePublishingScreen() {
        logIn(PUBLISHER);
        PublishorderActivity publish = open(PublishorderActivity.class, new Intent());
        assertShows(publish, R.id.design);

        // On the publishing screen, right_click opens the fee rules page instead of saving.
        publish.findViewById(R.id.right_click).performClick();
        WebviewActivity fees = next(WebviewActivity.class);
        assertEquals("https://app.publisher.example/illustration/serviceFeeRule/index.html",
                shadowOf((WebView) fees.findViewById(R.id.web)).getLastLoadedUrl());
        publish.findViewById(R.id.tv_agreement).performClick();
        WebviewActivity agreement = next(WebviewActivity.class);
        assertEquals("https://app.publisher.example/service/agreement/html/sendOrder.html",
                shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        // The agreement page shows its back button.
        assertTrue(agreement.findViewById(R.id.left_back).isShown());
    }

    @Test
    public void thePlusOfTheMainScreenPublishesAfterTheLoginAndAuditGates() {
        // An empty account counts as logged out, so publishing first leads to the login screen.
        UserStorage.saveLogin(new UserAccount());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The click finds the publish entry by its text anywhere in the window.
        click(main.getWindow().getDecorView(), "发单");
        next(LoginActivity.class);

        // A user without a role is asked to be certified while the audit has no type.
        JsonObject user = addUser("", "", "");
        // A user with no role and no audit type, so the plus asks for real-name certification
        // first.
        logIn(user.get("userName").getAsString());
        main.findViewById(R.id.main_bottom_add).performClick();
        assertEquals("确认要实名认证吗？", confirm());
        next(AuthRealActivity.class);

        // Setting the audit type on the live row is enough for the same plus to open the
        // publishing screen.
        user.getAsJsonObject("audit").addProperty("type", "personal");
        main.findViewById(R.id.main_bottom_add).performClick();
        assertShows(next(PublishorderActivity.class), R.id.design);
    }

    @Test
    public void theRoofAndThePartsOfAnOrderOpenWithWhatTheServerHolds() {
        logIn(PUBLISHER);
        PublishorderActivity publish = open(PublishorderActivity.class, new Intent());
        assertShows(publish, R.id.design);
        // The publishing screen stores its draft's orderId under "order" in preferences, which is
        // how this draft is found on the server.
        JsonObject order = server().find("publishOrders", "orderId", (String) SpUtils.get(publish, "order", ""));
        order.getAsJsonObject("roof").addProperty("roofheight", 12);
        order.getAsJsonObject("roof").addProperty("rooftype", "平屋顶");
        // Removing the stored keys leaves the extras as the only source of the ids for the screens
        // opened below.
        SpUtils.remove(publish, "order");
        SpUtils.remove(publish, "item");

        PublishroofActivity roof = open(PublishroofActivity.class, new Intent()
                .putExtra("orderId", order.get("orderId").getAsString())
                .putExtra("itemId", order.get("itemId").getAsString())
                .putExtra("roofId", order.get("roofId").getAsString()));
        assertShows(roof, R.id.high);
        // The roofheight of 12 set on the draft's roof appears as text.
        assertEquals("12", text(roof, R.id.high));
        // Opened with an order's ids, the roof screen is read-only: the field is disabled and the
        // save button is hidden.
        assertFalse(roof.findViewById(R.id.et_else).isEnabled());
        assertFalse(roof.findViewById(R.id.bt_save).isShown());

        JsonObject parts = new JsonObject();
        parts.addProperty("systemSupplier", "阳光电源");
        parts.addProperty("moduleType", "单晶");
        // Parts set on the server row before the screen opens are what it loads.
        order.add("parts", parts);
        PublishpartsActivity partsScreen = open(PublishpartsActivity.class, new Intent()
                .putExtra("orderId", order.get("orderId").getAsString())
                .putExtra("itemId", order.get("itemId").getAsString()));
        assertShows(partsScreen, R.id.et_capacity);
        waitFor(() -> "阳光电源".equals(text(partsScreen, R.id.et_capacity)));
        assertEquals("单晶", text(partsScreen, R.id.tv_type1));
        // The parts screen is read-only too, with the supplier field disabled.
        assertFalse(partsScreen.findViewById(R.id.et_capacity).isEnabled());
    }
}
