/*
 * Drives the login screen under Robolectric against the server from TestSupport. open() starts the
 * server and then the screen, and type() fills both fields and taps the button. Each test then
 * checks what was kept in UserStorage, SpUtils and the server's records. The tests cover a good
 * login, empty fields, an expired session sending the user back to log in, and a wrong password.
 * TestSupport.settle() runs after every test.
 */
package com.braranix.ssis.module.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * server() is called before the screen opens so there is a server for the login request to
     * reach. The skipActiveType extra is the share page's extra; the third test opens the screen
     * without it.
     */
    private LoginActivity open() {
        server();
        return TestSupport.open(LoginActivity.class, new Intent().putExtra("skipActiveType", ""));
    }

    private static void type(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The click comes last because the login reads whatever both fields hold at that moment.
        activity.findViewById(R.id.bt_login).performClick();
    }

    // The route to the main screen (PlatformRoute) is not built yet, so the test stops at what login keeps.
    @Test
    public void phoneAndPasswordLogInAndTheSessionIsKept() {
        LoginActivity activity = open();
        type(activity, "13800000001", "abc123");

        // Login finishes asynchronously, so the test polls until the stored account has a token
        // before it reads the account.
        waitFor(() -> UserStorage.getLogin().hasToken());
        UserAccount user = UserStorage.getLogin();
        assertEquals("13800000001", user.telephone);
        assertEquals("abc123", user.password);
        // The token is also kept in SpUtils under "token", and the phone under "tel", with "" as
        // the default if either is missing.
        assertEquals(user.token, SpUtils.get(activity, "token", ""));
        assertEquals("13800000001", SpUtils.get(activity, "tel", ""));
        // The server's record for the session shows what the login request sent: the phone as
        // userName and this device's JPush registration ID as pushRegid.
        JsonObject held = server().userOf(user.token);
        assertEquals("13800000001", held.get("userName").getAsString());
        assertEquals(JPushInterface.getRegistrationID(activity), held.get("pushRegid").getAsString());
    }

    @Test
    public void anEmptyFieldIsAskedForBeforeAnythingIsSent() {
        LoginActivity activity = open();
        type(activity, "", "abc123");
        // Each click with one field empty ends at a toast asking for that field; only the latest
        // toast is checked, so the second assert covers the second click.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Running the main looper's queued work first means a login that was started, but not yet
        // finished, would have stored a token by the time of the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserStorage.getLogin().token);
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() {
        server();
        UserAccount stale = new UserAccount();
        stale.token = "expired";
        UserStorage.saveLogin(stale);
        // The audit-status call goes out with the stale token through RxHelper.extractData. The
        // server refuses it, so the success callback must never run, and the failure path has to
        // start LoginActivity.
        ApiServiceProvider.getApiService().getAuditStatus()
                .compose(RxHelper.extractData(RuntimeEnvironment.getApplication(), new ToastErrorCallback()))
                .subscribe(status -> fail("an expired session passed"));
        started(LoginActivity.class);
        UserStorage.saveLogin(null);

        // The older screens open the login screen without the share page's extra; logging in there goes on
        // to the main screen.
        LoginActivity login = TestSupport.open(LoginActivity.class, new Intent());
        type(login, "13800000001", "abc123");
        // Without the extra, a successful login goes on to start NewMainActivity.
        started(NewMainActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity activity = open();
        type(activity, "13800000001", "abc124");

        // The refusal arrives as a toast. No token is stored, and the screen is not finishing, so
        // the user can try again.
        waitForToast("用户名或密码错误");
        assertFalse(UserStorage.getLogin().hasToken());
        assertFalse(activity.isFinishing());
    }
}
