package com.braranix.ssis.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.library_base.view.SingleEditView;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.module.CreditActivity;
import com.braranix.ssis.module.ServiceAuthActivity;
import com.braranix.ssis.module.browser.WebShareView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Each screen is started directly with the extras its PlatformRoute body gives it (the routes are
// joined in a later step), as the seed's service man 13800000001.
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private String token;

    @Before
    public void logIn() {
        JsonObject user = server().find("users", "userName", "13800000001");
        UserAccount account = new UserAccount();
        account.userName = user.get("userName").getAsString();
        account.telephone = user.get("telephone").getAsString();
        account.role = user.get("role").getAsString();
        account.token = token = server().newSession(user);
        UserStorage.saveLogin(account);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen is up, titled, and the view of its content is on screen. */
    private static void assertShows(Activity activity, String title, int contentView) {
        assertFalse(activity.isFinishing());
        if (title != null) {
            assertEquals(title, text(activity, R.id.title));
        }
        assertTrue(activity.findViewById(contentView).isShown());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String content(Activity activity, int id) {
        return ((ItemChooseView) activity.findViewById(id)).getContent();
    }

    @Test
    public void personalCentreScreensOpenWithTheirContent() {
        CreditActivity credit = open(CreditActivity.class, null);
        waitFor(() -> "基础信用分：600".equals(text(credit, R.id.base)));
        assertEquals("加权信用分：45", text(credit, R.id.dynamicc));
        assertShows(credit, "我的信用分", R.id.ring_view);

        UseActivity use = open(UseActivity.class, null);
        waitFor(() -> "张工".equals(((SingleEditView) use.findViewById(R.id.nick)).getContent()));
        assertEquals("男", content(use, R.id.gender));
        assertEquals("1985-06-01", content(use, R.id.born));
        assertEquals("138****0001", content(use, R.id.phone));
        assertEquals("已认证", content(use, R.id.name_auth));
        assertShows(use, "个人资料", R.id.portrait);

        SettingActivity setting = open(SettingActivity.class, null);
        assertShows(setting, "设置", R.id.exit_login);
        assertEquals("138****0001", content(setting, R.id.modify_phone));

        AboutActivity about = open(AboutActivity.class, null);
        assertShows(about, "关于我们", R.id.update);
        assertEquals("1.2.0", text(about, R.id.version));
        about.findViewById(R.id.update).performClick();
        waitForToast("当前已经是最新版本");

        CouponsActivity coupons = open(CouponsActivity.class, null);
        assertShows(coupons, "优惠卷", R.id.empty);
        assertEquals("暂无优惠券", text(coupons, R.id.empty_txt));

        assertShows(open(OpinionActivity.class, null), "意见反馈", R.id.edit);
        assertShows(open(SetPasswordActivity.class, null), "密码设置", R.id.pay_password);
        assertShows(open(ServiceAuthActivity.class, null), null, R.id.content_view);

        Intent first = new Intent().putExtra("activity_type_value", SetPayActivity.TYPE_SET_PASSWORD);
        SetPayActivity setPay = open(SetPayActivity.class, first);
        assertShows(setPay, "修改支付密码", R.id.pay);
        assertEquals("请输入新的支付密码", text(setPay, R.id.tips));
        Intent second = new Intent().putExtra("activity_type_value", SetPayActivity.TYPE_MODIFY_PASSWORD)
                .putExtra("oldPwd", "123456");
        SetPayActivity again = open(SetPayActivity.class, second);
        assertShows(again, "修改支付密码", R.id.pay);
        assertEquals("确认修改", text(again, R.id.submit));
    }

    @Test
    public void webPagesOpenInTheSharingBrowserWithTheToken() {
        CouponsActivity from = open(CouponsActivity.class, null);
        WebUtilProvider.getWebRouter().openUrl(from, "http://apptd.example/service/agreement/index.html");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebShareView.class.getName(), started.getComponent().getClassName());
        assertEquals("http://apptd.example/service/agreement/index.html?token=" + token, started.getStringExtra("url"));

        WebShareView browser = Robolectric.buildActivity(WebShareView.class, started).setup().get();
        assertFalse(browser.isFinishing());
        assertTrue(browser.findViewById(R.id.web).isShown());
        ShadowToast.reset();
    }
}
