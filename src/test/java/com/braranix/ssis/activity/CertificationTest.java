/*
 * Takes a new user through personal and company real-name certification, the service provider
 * application and the qualification upload. Each screen is opened with the intent its opener
 * started, and the tests assert both what the screens show and what reaches the server. Audit
 * state lives in one JsonObject per user: the user helper seeds it, the screens set its fields to
 * "checking", and the tests read those changes back from the same object. A pass is given by the
 * test itself, by writing "pass" into that object. Photo slots are filled through the "从手机选择" menu
 * entry and a gallery reply that carries a small image file.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.module.OrderDetailActivity;
import com.braranix.ssis.module.mine.AuthRealActivity;
import com.braranix.ssis.widget.idcardcamera.CameraActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickIntoGrid;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.pickRegion;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.type;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Certification and the service provider application, each screen started with the intent its opener
// starts, as a new user whose audit state is given (the stand-in has no reviewers: a test sets a pass).
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A new logged-in user of no role with this audit state: type, realNameAuditStatus, applicationInfoStatus. */
    private static JsonObject user(String type, String realName, String application) {
        // newUser("") gives a user with no role. The audit object is attached to it so that
        // screens looking up the logged-in user find it.
        JsonObject user = newUser("");
        JsonObject audit = new JsonObject();
        audit.addProperty("type", type);
        audit.addProperty("applyType", type);
        audit.addProperty("realNameAuditStatus", realName);
        audit.addProperty("applicationInfoStatus", application);
        user.add("audit", audit);
        // The login comes last, so screens opened afterwards see this user together with its
        // audit.
        logIn(user.get("userName").getAsString());
        // Returns the audit rather than the user, because the asserts read state changes from it.
        // That only works if the screens update this same object.
        return audit;
    }

    private static JsonObject record(String table, String userName) {
        // Returns null when the user has no row in the table. The missing-photo test relies on
        // this.
        return server().find(table, "userName", userName);
    }

    private static String userName() {
        // Read from login storage rather than kept by the test, so it is the same name the screens
        // themselves use.
        return com.braranix.library_base.common.UserStorage.getLogin().userName;
    }

    private static void pickPhotos(Activity screen, int... slots) throws IOException {
        for (int slot : slots) {
            // Each slot opens its own picker menu. The file is named after the slot id, so every
            // slot gets a distinct file.
            screen.findViewById(slot).performClick();
            choose("从手机选择");
            pickFromGallery(screen, image("photo" + slot + ".png"));
        }
    }

    @Test
    public void personalCertificationIsSentAndConfirmedFromTheHubWhichThenShowsItUnderReview() throws IOException {
        JsonObject audit = user("", "", "");
        AuthRealActivity hub = open(AuthRealActivity.class, new Intent());
        // The hub loads the status asynchronously. "去认证" is what it shows while
        // realNameAuditStatus is empty.
        waitFor(() -> "去认证".equals(text(hub, R.id.use_auth)));
        hub.findViewById(R.id.use_layout).performClick();

        // started() returns the intent the hub's click launched, so the screen gets exactly the
        // extras the hub gives it.
        PersonalcertActivity cert = open(PersonalcertActivity.class, started(PersonalcertActivity.class));
        pickPhotos(cert, R.id.ll_1, R.id.ll_2, R.id.ll_3);
        cert.findViewById(R.id.bt_next).performClick();
        waitForToast("数据提交成功，请等待审核！");
        // After a successful send the screen closes itself.
        assertTrue(cert.isFinishing());
        assertEquals("checking", audit.get("realNameAuditStatus").getAsString());
        JsonObject stored = record("realNames", userName());
        assertEquals("个人", stored.get("applyType").getAsString());
        // There is one upload per slot: front, back and hand-held photo, each stored as a
        // one-element array.
        for (String photo : new String[]{"_cardFace", "_cardOther", "_cardHand"}) {
            assertEquals(1, stored.getAsJsonArray(photo).size());
        }

        // The answer goes on to the confirmation, which refuses an ID number whose check digit is wrong.
        IdconfirmActivity confirm = next(IdconfirmActivity.class);
        type(confirm, R.id.tv_name, "王芳");
        // Under the national ID check-digit rule the first seventeen digits weigh to 167, and 167
        // mod 11 = 2 maps to X. So this number ending in 1 is refused, and the one ending in X
        // below is accepted.
        type(confirm, R.id.tv_card, "110105194912310021");
        type(confirm, R.id.tv_birth, "19491231");
        type(confirm, R.id.tv_address, "北京市朝阳区建国路1号");
        click(confirm, R.id.bt_next);
        waitForToast("请确认身份证码");
        // A refused confirmation must write nothing into the record.
        assertFalse(stored.has("cardId"));
        type(confirm, R.id.tv_card, "11010519491231002X");
        click(confirm, R.id.bt_next);
        waitForToast("信息上传成功");
        assertEquals("11010519491231002X", stored.get("cardId").getAsString());
        // The confirmed fields are added to the same realNames record that the photo upload
        // created.
        assertEquals("王芳", stored.get("name").getAsString());

        AuthRealActivity again = open(AuthRealActivity.class, new Intent());
        // The reopened hub now finds the status "checking" and shows "审核中".
        waitFor(() -> "审核中".equals(text(again, R.id.use_auth)));
    }

    @Test
    public void personalCertificationWithAPhotoMissingIsNotSent() throws IOException {
        JsonObject audit = user("", "", "");
        PersonalcertActivity cert = open(PersonalcertActivity.class, new Intent());
        // Only two of the three slots are filled; the hand-held slot ll_3 stays empty.
        pickPhotos(cert, R.id.ll_1, R.id.ll_2);
        cert.findViewById(R.id.bt_next).performClick();
        waitForToast("请上传手持证件照");
        // When validation fails, neither the audit state nor the realNames table changes.
        assertEquals("", audit.get("realNameAuditStatus").getAsString());
        assertNull(record("realNames", userName()));
    }

    @Test
    public void companyCertificationFollowsThePersonalOneAndItsDetailsAreConfirmed() throws IOException {
        // A passed personal certification is where the company route starts, and the hub then
        // shows "已认证".
        JsonObject audit = user("个人", "pass", "");
        AuthRealActivity hub = open(AuthRealActivity.class, new Intent());
        waitFor(() -> "已认证".equals(text(hub, R.id.use_auth)));
        hub.findViewById(R.id.company_layout).performClick();

        CompcertActivity cert = open(CompcertActivity.class, started(CompcertActivity.class));
        pickPhotos(cert, R.id.ll1, R.id.ll2);
        cert.findViewById(R.id.bt_next).performClick();
        waitForToast("数据提交成功，请等待审核！");
        // The company send overwrites applyType in the same audit object, changing "个人" to "企业".
        assertEquals("企业", audit.get("applyType").getAsString());
        assertEquals("checking", audit.get("realNameAuditStatus").getAsString());
        JsonObject stored = record("realNames", userName());
        assertEquals(1, stored.getAsJsonArray("_corporationLicense").size());
        CompconfirmActivity confirm = next(CompconfirmActivity.class);
        AuthRealActivity again = open(AuthRealActivity.class, new Intent());
        // The review is reported on the hub's company line, not on the personal one.
        waitFor(() -> "审核中".equals(text(again, R.id.company_auth)));

        type(confirm, R.id.tv_name, "光伏安装有限公司");
        type(confirm, R.id.tv_card, "杭州市西湖区");
        type(confirm, R.id.tv_birth, "张伟");
        // This screen reuses the personal view ids for other fields. tv_address carries the
        // registration number here, as the stored regNum below shows.
        type(confirm, R.id.tv_address, "91330100MA2B000000");
        confirm.findViewById(R.id.bt_next).performClick();
        waitForToast("信息上传成功");
        assertEquals("光伏安装有限公司", stored.get("companyName").getAsString());
        assertEquals("91330100MA2B000000", stored.get("regNum").getAsString());
    }

    @Test
    public void theServiceProviderApplicationIsSentFromItsNotice() throws IOException {
        JsonObject audit = user("个人", "pass", "");
        ServernoticeActivity notice = open(ServernoticeActivity.class, new Intent());
        // The button only starts the application once the notice has what it needs, so the click
        // is repeated until some activity has been started.
        waitFor(() -> {
            notice.findViewById(R.id.bt_next).performClick();
            return shadowOf(notice).peekNextStartedActivity() != null;
        });
        Intent intent = started(ServerapplyActivity.class);
        // The audit's type is passed on to the application as the "type" extra.
        assertEquals("个人", intent.getStringExtra("type"));

        ServerapplyActivity apply = open(ServerapplyActivity.class, intent);
        apply.findViewById(R.id.tv_choose).performClick();
        // Province, city and district are picked by name, and the application stores the
        // district's code, 440305, as serviceArea.
        pickRegion("广东省", "深圳市", "南山区");
        type(apply, R.id.industry, "电工");
        GridView grid = apply.findViewById(R.id.gv_image);
        // Clicking the first grid cell opens the same photo menu as the slots above.
        grid.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(apply, image("electrician.png"));
        apply.findViewById(R.id.bt_next).performClick();
        waitForToast("申请上传成功！");
        // applicationInfoStatus changes from "" to "checking".
        assertEquals("checking", audit.get("applicationInfoStatus").getAsString());
        JsonObject stored = record("applications", userName());
        assertEquals("电工", stored.get("job").getAsString());
        assertEquals("440305", stored.get("serviceArea").getAsString());
        assertEquals("AZ", stored.get("serviceType").getAsString());
        assertEquals(1, stored.getAsJsonArray("certificates").size());
    }

    @Test
    public void qualificationPhotosAreViewedTrimmedAndSentFromTheProgressPage() throws IOException {
        // With the application under review, the progress page shows its checking marker and the
        // second step's image.
        JsonObject audit = user("个人", "pass", "checking");
        ServercertActivity progress = open(ServercertActivity.class, new Intent());
        waitFor(() -> progress.findViewById(R.id.tv1_checking).isShown());
        assertTrue(progress.findViewById(R.id.iv2).isShown());
        // tv_three leads to the qualification photos.
        progress.findViewById(R.id.tv_three).performClick();

        PersonaltechActivity tech = open(PersonaltechActivity.class, started(PersonaltechActivity.class));
        GridView grid = tech.findViewById(R.id.gv_image);
        pickIntoGrid(tech, grid, "licence1.png");
        pickIntoGrid(tech, grid, "licence2.png");
        grid.performItemClick(null, 0, 0);
        // Clicking a photo opens the viewer with the grid's path list.
        Intent viewing = started(ImageActivity.class);
        // The viewer gets its own copy of the list, as Android's parcelled extras give it.
        ImageActivity viewer = open(ImageActivity.class, new Intent(viewing)
                .putStringArrayListExtra("pathList", new ArrayList<>(viewing.getStringArrayListExtra("pathList"))));
        // The title shows position over count: the first of two photos.
        assertEquals("1/2", text(viewer, R.id.tv_title));
        viewer.findViewById(R.id.iv_delete).performClick();
        // Deleting leaves one photo, so the title becomes 1/1.
        assertEquals("1/1", text(viewer, R.id.tv_title));
        viewer.goBack(null);
        // The path list the viewer hands back, kept so it can be matched against the upload below.
        ArrayList<String> left = shadowOf(viewer).getResultIntent().getStringArrayListExtra("pathList");
        // The result is fed back under the original request intent, so the screen's result
        // handling applies the trimmed list.
        shadowOf(tech).receiveResult(viewing, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // The grid holds two cells after the trim, while the upload below carries a single photo.
        assertEquals(2, grid.getAdapter().getCount());

        tech.findViewById(R.id.bt_next).performClick();
        waitForToast("图片上传成功！");
        assertEquals("checking", audit.get("qualificationAuditStatus").getAsString());
        JsonObject stored = record("qualifications", userName());
        assertEquals(1, stored.getAsJsonArray("personalCertificate").size());
        // The file name stored on the server is the tail of the remaining local path. So the kept
        // photo was sent, not the deleted one.
        assertTrue(left.get(0).endsWith(stored.getAsJsonArray("personalCertificate").get(0).getAsJsonObject().get("fileRealName").getAsString()));

        // The order detail's gate: while the qualification is checked it offers certification, once passed the order.
        assertEquals("确认要服务商认证吗？", orderDetailGate());
        // Setting "pass" by hand gives the qualification its pass.
        audit.addProperty("qualificationAuditStatus", "pass");
        assertEquals("确认要接取订单吗？", orderDetailGate());
    }

    /** The title of the dialog that taking an assigned order opens. */
    private static String orderDetailGate() {
        // Opens the seed's order DD1003 as an assigned order ("分配").
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent()
                .putExtra("orderId", "DD1003").putExtra("itemId", "IT1003").putExtra("serviceKind", "分配"));
        // Counting the dialogs before the click means the second call does not take the first
        // call's dialog for its own.
        int before = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed first, and its title is still read from the window's decor view.
        dialog.dismiss();
        return text(dialog.getWindow().getDecorView(), R.id.dialog_title);
    }

    @Test
    public void theProgressPageLeadsToTheCertificationChoiceAndTheIdCameraOpens() {
        user("", "", "");
        ServercertActivity progress = open(ServercertActivity.class, new Intent());
        // tv_two leads to the certification choice.
        progress.findViewById(R.id.tv_two).performClick();
        CertificationActivity choice = open(CertificationActivity.class, started(CertificationActivity.class));
        // ll_2 starts the company certification and closes the choice screen.
        choice.findViewById(R.id.ll_2).performClick();
        started(CompcertActivity.class);
        assertTrue(choice.isFinishing());

        // The ID camera is opened directly with the front-side type. It shows its shutter, and the
        // close button finishes it.
        CameraActivity camera = open(CameraActivity.class, new Intent().putExtra("type", CameraActivity.TYPE_FRONT));
        assertTrue(camera.findViewById(R.id.camera_take).isShown());
        camera.findViewById(R.id.camera_close).performClick();
        assertTrue(camera.isFinishing());
    }
}
