/*
 * ForgetActivity is one screen serving several steps, chosen by the forget_type extra, with the
 * title and an optional phone passed along. Each test chains a verification step with the step
 * that uses it, as the routes do. addUser puts a fresh user row into the server's users table.
 * smsCode requests a code and types the one the server recorded. submitAndWait waits out the
 * request. The server's verifiedPhones marks a phone that passed verification and holds it until
 * the password is set.
 */
package com.braranix.ssis.module.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.view.SingleEditView;
import com.braranix.server.StandInServer;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// Each step of a flow is started here with the extras that its route gives ForgetActivity.
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Each test uses its own phone number, so rows added by one test never match another's
     * lookups. The role is always serverman.
     */
    private static JsonObject addUser(String phone, String password) {
        StandInServer server = server();
        JsonObject user = new JsonObject();
        user.addProperty("userName", phone);
        user.addProperty("telephone", phone);
        user.addProperty("password", password);
        user.addProperty("alias", phone);
        user.addProperty("role", "serverman");
        // The row is added while holding the server's monitor, so it cannot interleave with other
        // code that synchronizes on the same server.
        synchronized (server) {
            server.table("users").add(user);
        }
        return user;
    }

    /**
     * The value is null for the verification steps and the phone for the set-password and
     * change-phone steps.
     */
    private static ForgetActivity open(String title, int type, String value) {
        return TestSupport.open(ForgetActivity.class, new Intent()
                .putExtra("forget_title", title)
                .putExtra("forget_type", type)
                .putExtra("forget_type_value", value));
    }

    private static SingleEditView edit(ForgetActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Asks for the SMS code with the code button of the second row and types it there. */
    private static void smsCode(ForgetActivity activity, String phone) {
        // Clears earlier toasts so an older "已发送" cannot satisfy the wait for this request.
        ShadowToast.reset();
        edit(activity, R.id.edit2).getUnitTextView().performClick();
        waitForToast("已发送");
        // lastCaptcha returns the code the server issued for this phone; null means no code was
        // sent.
        String code = server().lastCaptcha(phone);
        assertNotNull(code);
        edit(activity, R.id.edit2).getContentEt().setText(code);
    }

    /** Submits and waits until the answer re-enables the button. */
    private static void submitAndWait(ForgetActivity activity) {
        Button submit = activity.findViewById(R.id.submit);
        submit.performClick();
        // The button is disabled while the request runs and enabled again by the answer, so its
        // return to enabled marks the reply.
        assertFalse(submit.isEnabled());
        waitFor(submit::isEnabled);
    }

    private static void setNewPassword(String phone, String password) {
        // The set-password step gets the verified phone as its value; the same password goes into
        // both the entry and the repeat rows.
        ForgetActivity activity = open("设置新密码", ForgetActivity.TYPE_SET_PASSWORD, phone);
        edit(activity, R.id.edit1).getContentEt().setText(password);
        edit(activity, R.id.edit2).getContentEt().setText(password);
        activity.findViewById(R.id.submit).performClick();
        waitForToast("修改成功，快登录吧");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCheck() {
        String phone = "13900100011";
        JsonObject user = addUser(phone, "old123");

        ForgetActivity verify = open("找回密码", ForgetActivity.TYPE_FORGET_PASSWORD, null);
        assertEquals("下一步", ((Button) verify.findViewById(R.id.submit)).getText().toString());
        edit(verify, R.id.edit1).getContentEt().setText(phone);
        smsCode(verify, phone);
        submitAndWait(verify);
        // A passed verification leaves the phone in verifiedPhones.
        assertTrue(server().verifiedPhones.containsKey(phone));

        setNewPassword(phone, "new456");
        assertEquals("new456", user.get("password").getAsString());
        // Setting the password removes the phone from verifiedPhones again.
        assertFalse(server().verifiedPhones.containsKey(phone));
    }

    @Test
    public void loginPasswordIsChangedAfterVerifyingTheOwnPhone() {
        String phone = "13900100021";
        JsonObject user = addUser(phone, "old123");
        logIn(phone);

        ForgetActivity verify = open("修改登录密码", ForgetActivity.TYPE_CHANGE_PASSWORD_SMS, null);
        // Worked example: the logged-in phone 13900100021 shows as its first three and last four
        // digits with the middle four masked, 139****0021.
        assertEquals("请输入手机139****0021收到的短信验证码", ((TextView) verify.findViewById(R.id.tips)).getText().toString());
        smsCode(verify, phone);
        submitAndWait(verify);
        assertTrue(server().verifiedPhones.containsKey(phone));

        setNewPassword(phone, "new789");
        assertEquals("new789", user.get("password").getAsString());
    }

    @Test
    public void boundPhoneIsChangedAfterVerifyingTheOwnPhone() {
        String phone = "13900100031";
        String newPhone = "13900100032";
        JsonObject user = addUser(phone, "abc123");
        logIn(phone);

        ForgetActivity verify = open("更换手机绑定", ForgetActivity.TYPE_VERIFY_PHONE, null);
        smsCode(verify, phone);
        submitAndWait(verify);

        // The change step gets the old phone as its value. The new phone goes in the first row,
        // and the code is requested for the new phone.
        ForgetActivity change = open("更换手机绑定", ForgetActivity.TYPE_CHANGE_PHONE, phone);
        edit(change, R.id.edit1).getContentEt().setText(newPhone);
        smsCode(change, newPhone);
        change.findViewById(R.id.submit).performClick();
        waitForToast("更改成功，请重新登录");
        assertTrue(change.isFinishing());
        assertEquals(newPhone, user.get("telephone").getAsString());
        // The lookup by the new telephone returns the same row that was changed.
        assertEquals(user, server().find("users", "telephone", newPhone));

        // Logging in again: the old phone is no longer a login name, the new one is.
        LoginActivity login = TestSupport.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.bt_login).performClick();
        // The old number is rejected as an unknown user even with the right password.
        waitForToast("该用户不存在");
        ((EditText) login.findViewById(R.id.et_username)).setText(newPhone);
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> UserStorage.getLogin().hasToken() && newPhone.equals(UserStorage.getLogin().userName));
        // The login token maps back to the changed row.
        assertEquals(user, server().userOf(UserStorage.getLogin().token));
    }
}
