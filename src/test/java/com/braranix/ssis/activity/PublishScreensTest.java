package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.mine.AuthRealActivity;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.braranix.ssis.TestSupport.assertShows;
import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.confirm;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.rows;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.type;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing an order step by step from the publishing screen (each step started as its row starts it) and
 * paying its fee, the gates before it, the rules pages it links; also the roof and parts shown read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest {

    private static final String PUBLISHER = "13800000002";

    /** A new user on the server (role, audit type, pay password) with money in the wallet. */
    static JsonObject addUser(String role, String auditType, String payPassword) {
        JsonObject user = newUser(role);
        user.addProperty("payPassword", payPassword);
        JsonObject audit = new JsonObject();
        audit.addProperty("type", auditType);
        user.add("audit", audit);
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
        step.findViewById(R.id.right_click).performClick();
        waitFor(step::isFinishing);
    }

    private static int files(String recordId) {
        return rows("files", "recordId", recordId).size();
    }

    @Test
    public void anOrderIsPublishedStepByStepAndItsFeePaidFromTheWallet() throws IOException {
        String me = addUser("publishman", "personal", "123456").get("userName").getAsString();
        logIn(me);
        ActivityController<PublishorderActivity> controller = Robolectric.buildActivity(PublishorderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishorderActivity.class)).setup();
        PublishorderActivity publish = controller.get();
        assertShows(publish, R.id.design);
        JsonObject draft = server().find("publishOrders", "publisher", me);
        String orderId = draft.get("orderId").getAsString();

        // The design: its capacity and a drawing (one uploaded, taken away, another uploaded).
        click(publish, R.id.design);
        PublishsystemActivity design = next(PublishsystemActivity.class);
        type(design, R.id.capacity, "10");
        GridView drawings = design.findViewById(R.id.gv_image);
        drawings.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(design, image("plan1.png"));
        waitFor(() -> files(orderId) == 1);
        waitForToast("照片已上传");
        shadowOf(Looper.getMainLooper()).idle();
        drawings.getChildAt(0).findViewById(R.id.main_gridView_item_cb).performClick();
        waitForToast("删除成功");
        assertEquals(0, files(orderId));
        drawings.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(design, image("plan2.png"));
        waitForToast("照片已上传");
        save(design);

        click(publish, R.id.require);
        PublishrequireActivity require = next(PublishrequireActivity.class);
        type(require, R.id.require, "按设计图施工");
        save(require);

        click(publish, R.id.client);
        PublishclientActivity client = next(PublishclientActivity.class);
        type(client, R.id.name, "赵先生");
        type(client, R.id.phone, "13900000033");
        client.findViewById(R.id.address).performClick();
        choose("确定");
        type(client, R.id.detail, "长安街1号");
        save(client);

        click(publish, R.id.roof);
        PublishroofActivity roof = next(PublishroofActivity.class);
        type(roof, R.id.et_installed, "10");
        type(roof, R.id.et_else, "南向平屋顶");
        click(roof, R.id.bt_save);
        waitForToast("保存成功");

        click(publish, R.id.system);
        PublishpartsActivity parts = next(PublishpartsActivity.class);
        type(parts, R.id.et_capacity, "阳光电源");
        type(parts, R.id.et_brand1, "隆基");
        type(parts, R.id.et_number1, "30");
        type(parts, R.id.et_brand2, "华为");
        type(parts, R.id.et_number2, "1");
        type(parts, R.id.et_brand3, "正泰");
        click(parts, R.id.tv_type1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_1).performClick();
        click(parts, R.id.tv_type3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        parts.findViewById(R.id.right_click).performClick();
        waitForToast("组件信息上传成功！");

        click(publish, R.id.logistic);
        PublishlogisticActivity logistic = next(PublishlogisticActivity.class);
        type(logistic, R.id.order, "SF2000000001");
        type(logistic, R.id.company, "顺丰");
        logistic.findViewById(R.id.date).performClick();
        choose("确定");
        save(logistic);

        click(publish, R.id.extra);
        PublishextraActivity extra = next(PublishextraActivity.class);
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
        assertEquals("¥7250.00", text(publish, R.id.pay));
        click(publish, R.id.tv_confirm);
        waitForToast("保存成功，快去付款吧");

        JsonObject order = server().find("orders", "orderId", orderId);
        assertEquals("0001", order.get("serviceStatus").getAsString());
        assertEquals(me, order.get("publisher").getAsString());
        assertEquals(7250, order.get("actualPayMoney").getAsDouble(), 0);
        assertEquals("7", order.get("serviceLimit").getAsString());
        assertEquals("按设计图施工", order.get("serviceRequirement").getAsString());
        assertEquals("赵先生", order.get("customerName").getAsString());
        assertEquals("110101", order.get("zoneId").getAsString());
        assertEquals("长安街1号", order.get("addressDetail").getAsString());
        assertEquals("顺丰", order.get("logisticsCompany").getAsString());
        assertEquals("1", order.get("gatherer").getAsString());
        assertEquals("0.2", order.get("cementPier").getAsString());
        assertEquals("南向平屋顶", order.getAsJsonObject("roofInfo").get("remark").getAsString());
        assertEquals("三相", order.getAsJsonObject("parts").get("distributionBoxType").getAsString());
        assertEquals(1, files(orderId));

        // Paying the fee: the wallet, with the pay password.
        PaywayActivity pay = next(PaywayActivity.class);
        assertShows(pay, R.id.wallet);
        assertEquals("7250.00", text(pay, R.id.submit));
        click(pay, R.id.submit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay)).setText("123456");
        waitFor(pay::isFinishing);
        assertEquals("0002", order.get("serviceStatus").getAsString());
        JsonObject payment = server().find("walletRecords", "itemId", order.get("itemId").getAsString());
        assertEquals(7250, payment.get("money").getAsDouble(), 0);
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
        assertNull(server().find("orders", "publisher", me));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theRulesPagesOpenFromThePublishingScreen() {
        logIn(PUBLISHER);
        PublishorderActivity publish = open(PublishorderActivity.class, new Intent());
        assertShows(publish, R.id.design);

        publish.findViewById(R.id.right_click).performClick();
        WebviewActivity fees = next(WebviewActivity.class);
        assertEquals("http://app.publisher.example/illustration/serviceFeeRule/index.html",
                shadowOf((WebView) fees.findViewById(R.id.web)).getLastLoadedUrl());
        publish.findViewById(R.id.tv_agreement).performClick();
        WebviewActivity agreement = next(WebviewActivity.class);
        assertEquals("http://app.publisher.example/service/agreement/html/sendOrder.html",
                shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(agreement.findViewById(R.id.left_back).isShown());
    }

    @Test
    public void thePlusOfTheMainScreenPublishesAfterTheLoginAndAuditGates() {
        UserStorage.saveLogin(new UserAccount());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), "发单");
        next(LoginActivity.class);

        // A user without a role is asked to be certified while the audit has no type.
        JsonObject user = addUser("", "", "");
        logIn(user.get("userName").getAsString());
        main.findViewById(R.id.main_bottom_add).performClick();
        assertEquals("确认要实名认证吗？", confirm());
        next(AuthRealActivity.class);

        user.getAsJsonObject("audit").addProperty("type", "personal");
        main.findViewById(R.id.main_bottom_add).performClick();
        assertShows(next(PublishorderActivity.class), R.id.design);
    }

    @Test
    public void theRoofAndThePartsOfAnOrderOpenWithWhatTheServerHolds() {
        logIn(PUBLISHER);
        PublishorderActivity publish = open(PublishorderActivity.class, new Intent());
        assertShows(publish, R.id.design);
        JsonObject order = server().find("publishOrders", "orderId", (String) SpUtils.get(publish, "order", ""));
        order.getAsJsonObject("roof").addProperty("roofheight", 12);
        order.getAsJsonObject("roof").addProperty("rooftype", "平屋顶");
        SpUtils.remove(publish, "order");
        SpUtils.remove(publish, "item");

        PublishroofActivity roof = open(PublishroofActivity.class, new Intent()
                .putExtra("orderId", order.get("orderId").getAsString())
                .putExtra("itemId", order.get("itemId").getAsString())
                .putExtra("roofId", order.get("roofId").getAsString()));
        assertShows(roof, R.id.high);
        assertEquals("12", text(roof, R.id.high));
        assertFalse(roof.findViewById(R.id.et_else).isEnabled());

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
        assertFalse(partsScreen.findViewById(R.id.et_capacity).isEnabled());
    }
}
