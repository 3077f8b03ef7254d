/*
 * Exercises the mine tab of NewMainActivity and the screens behind it under Robolectric: profile,
 * credit, settings, pay password, feedback, update download, customers, and station and order
 * details. Assertions cover view texts, started intents, toasts and rows of the server returned by
 * server(). Tests that only read log in as the seeded accounts 13800000001 or 13800000002. Tests
 * that write call newUser, which copies the seeded service man under a fresh phone number, and
 * then assert on that copy or on rows from find, expecting the server to update those JsonObjects
 * in place. Tests that change the shared appVersion put a saved copy back in a finally block.
 */
package com.braranix.ssis.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.download.ApkDownloader;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.library_base.view.SingleEditView;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.activity.ClientdetailActivity;
import com.braranix.ssis.activity.ContactusActivity;
import com.braranix.ssis.activity.InverterActivity;
import com.braranix.ssis.activity.MyClientActivity;
import com.braranix.ssis.activity.MyserverdetailActivity;
import com.braranix.ssis.activity.RoofdataActivity;
import com.braranix.ssis.activity.ServercertActivity;
import com.braranix.ssis.activity.SystemdataActivity;
import com.braranix.ssis.activity.WarnDataActivity;
import com.braranix.ssis.activity.WalletActivity;
import com.braranix.ssis.module.CreditActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.browser.WebShareView;
import com.braranix.ssis.module.login.ForgetActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.msg.MessageActivity;
import com.github.mikephil.charting.charts.LineChart;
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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.click;
import static com.braranix.ssis.TestSupport.confirm;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.newPhone;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.recycler;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The personal centre's jobs, from the mine tab and the screens it opens, against the server stand-in.
// Jobs that change the user's data run as a user of their own, made from the seed's service man.
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @After
    public void settle() {
        // Runs after each test, failed or not, because JUnit always calls @After methods.
        TestSupport.settle();
    }

    /** A new service man on the server, logged in. */
    static JsonObject newUser() {
        // deepCopy leaves the seeded row untouched, while the copy keeps its other fields that
        // later tests depend on; for example, the expired-session test logs in with the password
        // abc123.
        JsonObject user = server().find("users", "userName", "13800000001").deepCopy();
        // userName and telephone both become the new number, which is also the name passed to
        // logIn.
        String phone = newPhone();
        user.addProperty("userName", phone);
        user.addProperty("telephone", phone);
        server().table("users").add(user);
        logIn(phone);
        // The returned object is the one stored in the users table, so checks such as
        // user.get("payPassword") see what the server wrote into it.
        return user;
    }

    /**
     * The activity_type_value extra selects the mine tab on opening. rows and screens are parallel
     * arrays in which the i-th row view must start the i-th screen, so both must keep the same
     * length and order. The credit screen's three rows then lead to their screens, and its
     * right_click opens a web page addressed with the login's current token.
     */
    @Test
    public void theMineTabAndTheCreditScoreOpenTheirScreens() {
        logIn("13800000001");
        NewMainActivity main = open(NewMainActivity.class, new Intent()
                .putExtra("activity_type_value", R.id.main_bottom_mine));
        waitFor(() -> "13800000001".equals(text(main, R.id.account)));
        int[] rows = {R.id.mine_header, R.id.mine_message, R.id.row_wallet, R.id.row_customer, R.id.row_real_name,
                R.id.row_provider, R.id.row_coupon, R.id.row_settings, R.id.row_credit};
        Class<?>[] screens = {UseActivity.class, MessageActivity.class, WalletActivity.class, MyClientActivity.class,
                AuthRealActivity.class, ServercertActivity.class, CouponsActivity.class, SettingActivity.class, CreditActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            started(screens[i]);
        }

        CreditActivity credit = open(CreditActivity.class, new Intent());
        waitFor(() -> "基础信用分：600".equals(text(credit, R.id.base)));
        click(credit, R.id.personal);
        next(UseActivity.class);
        click(credit, R.id.identify);
        next(AuthRealActivity.class);
        click(credit, R.id.server);
        next(ServercertActivity.class);
        click(credit, R.id.right_click);
        // The page's address takes the login's token.
        assertEquals("https://h5.example/H5/SSIS/ssisH5Page/index.html?id=SSIS_INFO_004&token=" + UserStorage.getLogin().token,
                next(WebShareView.class).getIntent().getStringExtra("url"));

        // For the coupons screen only the SSIS_INFO_003 page id in the url is checked.
        CouponsActivity coupons = open(CouponsActivity.class, new Intent());
        click(coupons, R.id.right_click);
        assertTrue(next(WebShareView.class).getIntent().getStringExtra("url").contains("SSIS_INFO_003"));
    }

    /**
     * The seeded nick must load first. A portrait is then picked from the gallery, and the user's
     * profiles row is expected to gain a portrait value containing "portrait?userName=". A nick
     * typed with surrounding spaces must be stored trimmed, e.g. " ab " as "ab", alongside the
     * chosen gender under sex. Reopening the screen must show the new nick.
     */
    @Test
    public void personalDataIsEditedAndThePortraitChanged() throws IOException {
        JsonObject user = newUser();
        UseActivity use = open(UseActivity.class, new Intent());
        SingleEditView nick = use.findViewById(R.id.nick);
        waitFor(() -> "张工".equals(nick.getContent()));

        click(use, R.id.portrait);
        choose("从手机选择");
        pickFromGallery(use, image("face.png"));
        // find runs right after the pick, and waitFor rereads this same object until the upload
        // has written portrait into it.
        JsonObject profile = server().find("profiles", "userName", user.get("userName").getAsString());
        waitFor(() -> profile.has("portrait") && profile.get("portrait").getAsString().contains("portrait?userName="));

        nick.getContentEt().setText(" 张师傅 ");
        click(use, R.id.gender);
        choose("女");
        click(use, R.id.submit);
        waitFor(use::isFinishing);
        assertEquals("张师傅", profile.get("nick").getAsString());
        assertEquals("女", profile.get("sex").getAsString());

        UseActivity again = open(UseActivity.class, new Intent());
        waitFor(() -> "张师傅".equals(((SingleEditView) again.findViewById(R.id.nick)).getContent()));
    }

    /** The main screen on the mine tab, as the route openMainTab starts it. */
    private static ActivityController<NewMainActivity> mineTab() {
        // Built through Robolectric.buildActivity rather than open, so the caller holds the
        // ActivityController and can pause, stop, restart and resume the main screen. The intent
        // names NewMainActivity explicitly and selects the mine tab by extra.
        return Robolectric.buildActivity(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("activity_type_value", R.id.main_bottom_mine)).setup();
    }

    /**
     * A profiles row with only userName and a birthday is seeded. While the profile screen is in
     * front, the main screen is paused and stopped, as Android does with the activity beneath.
     * Closing the date picker with 完成 must keep the stored birthday, which the submit writes back
     * unchanged. Restarting and resuming the same controller must then bring the edited nick onto
     * the mine tab.
     */
    @Test
    public void theNameAndBirthdayEditedShowWhenTheUserComesBackToTheMineTab() {
        JsonObject user = newUser();
        JsonObject profile = new JsonObject();
        profile.add("userName", user.get("userName"));
        profile.addProperty("birth", "1965-03-14");
        server().table("profiles").add(profile);
        ActivityController<NewMainActivity> main = mineTab();
        waitFor(() -> "张工".equals(text(main.get(), R.id.nick)));

        click(main.get(), R.id.mine_header);
        main.pause().stop();
        UseActivity use = next(UseActivity.class);
        SingleEditView nick = use.findViewById(R.id.nick);
        waitFor(() -> "张工".equals(nick.getContent()));
        nick.getContentEt().setText("张师傅");
        // The date picker opens on the stored birthday, which 完成 keeps.
        click(use, R.id.born);
        choose("完成");
        assertEquals("1965-03-14", ((ItemChooseView) use.findViewById(R.id.born)).getContent());
        click(use, R.id.submit);
        waitFor(use::isFinishing);
        assertEquals("1965-03-14", profile.get("birth").getAsString());

        main.restart().start().resume();
        waitFor(() -> "张师傅".equals(text(main.get(), R.id.nick)));
    }

    /**
     * Removing the login's token from server().sessions, under the server's lock, ends the
     * session, so opening the mine tab must lead to LoginActivity. Logging in again with the
     * copied user's password starts NewMainActivity and finishes the login screen. That intent is
     * then delivered to the existing main screen through newIntent, after which the account row
     * must show the phone number and be visible.
     */
    @Test
    public void theMineTabShowsItsFiguresOnceTheUserHasLoggedInAgainAfterAnExpiredSession() {
        JsonObject user = newUser();
        String phone = user.get("userName").getAsString();
        synchronized (server()) {
            server().sessions.remove(UserStorage.getLogin().token);
        }
        ActivityController<NewMainActivity> main = mineTab();
        LoginActivity login = next(LoginActivity.class);
        main.pause().stop();

        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        click(login, R.id.bt_login);
        Intent back = started(NewMainActivity.class);
        assertTrue(login.isFinishing());
        main.restart().start().newIntent(back).resume();
        waitFor(() -> phone.equals(text(main.get(), R.id.account)));
        assertTrue(main.get().findViewById(R.id.account).isShown());
    }

    /**
     * Clearing the cache and logging out both pass through a confirm dialog. modify_phone reuses
     * ForgetActivity with forget_type 3 and a phone-binding title; getIntExtra defaults to 0, so a
     * missing extra fails the check. Logging out must start the login screen, clear the stored
     * token and finish the settings screen.
     */
    @Test
    public void settingsClearTheCacheOpenTheirPagesAndLogOut() {
        logIn("13800000001");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.clear_cache);
        confirm();
        waitForToast("已清空缓存数据");

        click(setting, R.id.modify_phone);
        Activity phone = next(ForgetActivity.class);
        assertEquals(3, phone.getIntent().getIntExtra("forget_type", 0));
        assertEquals("更换手机绑定", phone.getIntent().getStringExtra("forget_title"));
        click(setting, R.id.modify_password);
        next(SetPasswordActivity.class);
        click(setting, R.id.opinion_feedback);
        next(OpinionActivity.class);
        click(setting, R.id.about_we);
        next(AboutActivity.class);

        click(setting, R.id.exit_login);
        confirm();
        started(LoginActivity.class);
        assertNull(UserStorage.getLogin().token);
        assertTrue(setting.isFinishing());
    }

    /**
     * The password row reuses ForgetActivity with forget_type 5. The pay password takes two steps:
     * the first SetPayActivity submits 123456 and starts another SetPayActivity. That intent is
     * opened twice, once with 654321 for the mismatch toast and once with 123456 to succeed, and
     * payPassword appears on the user only after the matching entry.
     */
    @Test
    public void thePayPasswordIsSetInTwoStepsAndAMismatchRefused() {
        JsonObject user = newUser();
        SetPasswordActivity menu = open(SetPasswordActivity.class, new Intent());
        click(menu, R.id.password);
        assertEquals(5, next(ForgetActivity.class).getIntent().getIntExtra("forget_type", 0));
        click(menu, R.id.pay_password);
        Activity first = next(SetPayActivity.class);
        ((EditText) first.findViewById(R.id.pay)).setText("123456");
        click(first, R.id.submit);
        Intent secondStep = started(SetPayActivity.class);

        Activity mismatch = open(SetPayActivity.class, secondStep);
        ((EditText) mismatch.findViewById(R.id.pay)).setText("654321");
        click(mismatch, R.id.submit);
        waitForToast("两次密码输入不一致");
        assertFalse(user.has("payPassword"));

        Activity second = open(SetPayActivity.class, secondStep);
        ((EditText) second.findViewById(R.id.pay)).setText("123456");
        click(second, R.id.submit);
        waitForToast("设置成功");
        assertEquals("123456", user.get("payPassword").getAsString());
        assertTrue(second.isFinishing());
    }

    /**
     * An empty submit is refused with a toast and leaves no opinions row for the user. After the
     * wait, the typed text is submitted, the screen finishes and the stored feedback equals that
     * text.
     */
    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws InterruptedException {
        JsonObject user = newUser();
        OpinionActivity opinion = open(OpinionActivity.class, new Intent());
        click(opinion, R.id.submit);
        waitForToast("请填写反馈内容！");
        assertNull(server().find("opinions", "userName", user.get("userName").getAsString()));

        ((EditText) opinion.findViewById(R.id.edit)).setText("希望增加夜间模式");
        Thread.sleep(1100); // the button takes one tap a second
        click(opinion, R.id.submit);
        waitForToast("提交成功");
        assertTrue(opinion.isFinishing());
        assertEquals("希望增加夜间模式", server().find("opinions", "userName", user.get("userName").getAsString()).get("feedback").getAsString());
    }

    /**
     * With the server's current appVersion, the update check first yields the up-to-date toast.
     * Raising versionCode to 2 makes it offer a dialog titled 发现新版本, and the download path is
     * keyed by the code string "2". The test waits for an ACTION_VIEW intent and then checks that
     * the file's UTF-8 bytes read "ssis 1.3.0". The copy taken before the change is restored in
     * finally so other tests see the original appVersion.
     */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws IOException {
        logIn("13800000001");
        AboutActivity current = open(AboutActivity.class, new Intent());
        assertEquals("1.2.0", text(current, R.id.version));
        click(current, R.id.update);
        waitForToast("当前已经是最新版本");

        JsonObject version = server().state.getAsJsonObject("appVersion");
        JsonObject published = version.deepCopy();
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.3.0");
        try {
            AboutActivity about = open(AboutActivity.class, new Intent());
            click(about, R.id.update);
            assertEquals("发现新版本", confirm());
            File apk = new File(ApkDownloader.getApkPath("2"));
            waitFor(() -> {
                Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return install != null && Intent.ACTION_VIEW.equals(install.getAction());
            });
            assertEquals("ssis 1.3.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        } finally {
            server().state.add("appVersion", published);
        }
    }

    /**
     * Two download addresses are tried in turn with versionCode 3.
     */
    @Test
    public void aFailedDownloadIsToldAndNotOfferedForInstall() {
        logIn("13800000001");
        JsonObject version = server().state.getAsJsonObject("appVersion");
        JsonObject published = version.deepCopy();
        version.addProperty("versionCode", 3);
        version.addProperty("versionName", "1.4.0");
        File apk = new File(ApkDownloader.getApkPath("3"));
        try {
            // No network to the download's host, then a package missing on the server.
            for (String download : new String[]{"https://offline.example/app/ssis.apk", "https://apptd.example/app/missing.apk"}) {
                version.addProperty("download", download);
                // Clearing earlier toasts makes waitForToast match only this round's failure.
                ShadowToast.reset();
                AboutActivity about = open(AboutActivity.class, new Intent());
                click(about, R.id.update);
                assertEquals("发现新版本", confirm());
                waitForToast("下载失败");
                // After a failed download, the dialog must be closed, no file may exist at the
                // path for "3", and no activity may have been started, so nothing is offered for
                // install.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertFalse(apk.exists());
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            }
        } finally {
            server().state.add("appVersion", published);
        }
    }

    /**
     * Ten customers of category 109 are seeded for the new user, and the first load must show 8 of
     * them, one page. Laying the list out at 480×400 and scrolling far past its end must fetch the
     * next page, bringing the count to 10 = 8 + 2. A second scroll, with the main looper idled
     * afterwards, must leave it at 10 because the rows are exhausted.
     */
    @Test
    public void myCustomersComeAPageAtATime() {
        JsonObject user = newUser();
        for (int i = 1; i <= 10; i++) {
            JsonObject customer = new JsonObject();
            customer.add("owner", user.get("userName"));
            customer.addProperty("category", "109");
            customer.addProperty("customerName", "客户" + i);
            server().table("customers").add(customer);
        }
        MyClientActivity clients = open(MyClientActivity.class, new Intent());
        RecyclerView list = recycler(clients.findViewById(R.id.list));
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Logged in as the second seeded account, the detail screen opens on seeded order, customer
     * and plant ids, and the weather line marks loading as done. The chart tab radio_bt4 must plot
     * a first point of 9, matching tv1's text, and rb2 and rb3 load the inverter and dossier tabs.
     * The three more-links then open the roof, system and alarm screens, the last listing 2
     * alarms.
     */
    @Test
    public void aCustomersStationShowsItsGenerationPartsAndDossier() {
        logIn("13800000002");
        ClientdetailActivity detail = open(ClientdetailActivity.class, new Intent()
                .putExtra("orderId", "O1001").putExtra("customerId", "C1001").putExtra("plantNo", "P1001"));
        waitFor(() -> "天气：多云".equals(text(detail, R.id.tv6)));
        assertEquals("9", text(detail, R.id.tv1));
        assertEquals("3.0", text(detail, R.id.tv2));
        assertEquals("电站正常", text(detail, R.id.tv_stationtype));
        assertEquals("装机容量：5.5kW", text(detail, R.id.tv5));
        LineChart chart = detail.findViewById(R.id.chart);
        click(detail, R.id.radio_bt4);
        waitFor(() -> chart.getData() != null);
        assertEquals(9f, chart.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.01f);

        click(detail, R.id.rb2);
        waitFor(() -> "逆变器：5kW组串式".equals(text(detail, R.id.tv_nibianqi)));
        click(detail, R.id.rb3);
        waitFor(() -> "客户姓名：王先生".equals(text(detail, R.id.tv_name)));
        assertEquals("告警类型：逆变器离线", text(detail, R.id.textView5));

        click(detail, R.id.tv_roofmore);
        Activity roof = next(RoofdataActivity.class);
        waitFor(() -> "客户姓名：王先生".equals(text(roof, R.id.tv_name)));
        click(detail, R.id.tv_system);
        Activity system = next(SystemdataActivity.class);
        waitFor(() -> "投保公司：平安财险".equals(text(system, R.id.tv_comp)));
        click(detail, R.id.tv_warnmore);
        Activity alarms = next(WarnDataActivity.class);
        waitFor(() -> ((ListView) alarms.findViewById(R.id.lv)).getAdapter() != null);
        assertEquals(2, ((ListView) alarms.findViewById(R.id.lv)).getAdapter().getCount());
    }

    /**
     * The expected customer line is built from the seeded order row, so it follows whatever
     * customerName the seed holds. The call icon opens a dialog whose tv_1 leads to the contact
     * screen, and that screen's call button must start an intent with tel: data.
     * getNextStartedActivity consumes that intent, unlike the peek used in the download tests. The
     * inverter screen is then opened with name and collector extras and must show the reading's
     * time and values.
     */
    @Test
    public void anOrderServedOpensItsContactAndAnInverterShowsItsReading() {
        logIn("13800000001");
        MyserverdetailActivity detail = open(MyserverdetailActivity.class, new Intent()
                .putExtra("orderId", "O1001").putExtra("itemId", "I1001"));
        JsonObject order = server().find("orders", "orderId", "O1001");
        waitFor(() -> ("客户姓名：" + order.get("customerName").getAsString()).equals(text(detail, R.id.tv_name)));
        assertEquals("户      主：王先生", text(detail, R.id.tv_roofmaster));
        click(detail, R.id.iv_call);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_1).performClick();
        Activity contact = next(ContactusActivity.class);
        click(contact, R.id.tv_call);
        assertEquals("tel:0000-12345678", shadowOf(contact).getNextStartedActivity().getDataString());

        InverterActivity inverter = open(InverterActivity.class, new Intent()
                .putExtra("inverterName", "5kW组串式").putExtra("collectorType", "GPRS采集器"));
        waitFor(() -> "2019-07-01 12:00".equals(text(inverter, R.id.tv_date)));
        assertEquals("3.2", text(inverter, R.id.i1));
        assertEquals("230.2", text(inverter, R.id.uab));
    }
}
