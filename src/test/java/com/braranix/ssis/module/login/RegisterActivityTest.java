/*
 * Walks through registration: the agreement text with its single link, the SMS code button and its
 * countdown, then registering with the code the server issued. The code is read back from the
 * server with lastCaptcha instead of from a message. The test ends by finding the new row in the
 * server's users table.
 */
package com.braranix.ssis.module.login;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.braranix.library_base.view.SingleEditView;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void smsCodeThenRegisterStoresTheUser() {
        String phone = "13900100001";
        server();
        RegisterActivity activity = open(RegisterActivity.class, new Intent());

        TextView agreement = activity.findViewById(R.id.registration_agreement);
        assertEquals("点击立即注册即表示同意《示例应用注册协议》。", agreement.getText().toString());
        // There is exactly one ClickableSpan across the whole agreement text, so only one part of
        // it is a link.
        assertEquals(1, ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class).length);

        ((SingleEditView) activity.findViewById(R.id.phone_edit)).getContentEt().setText(phone);
        TextView codeButton = activity.findViewById(R.id.code_btn);
        codeButton.performClick();
        waitForToast("已发送");
        // Once the send succeeds, the button shows the countdown's first value, 60s, and is
        // disabled, so no second code can be asked for during the count.
        assertEquals("60s", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());

        // lastCaptcha gives the last code the server issued for this phone; null would mean the
        // code button never reached the server.
        String code = server().lastCaptcha(phone);
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.code_edit)).setText(code);
        ((EditText) activity.findViewById(R.id.password_edit)).setText("abc123");
        activity.findViewById(R.id.tv_register).performClick();

        waitForToast("注册成功，快去登录吧");
        // A successful registration finishes the screen, and the stored row has the phone as
        // userName and the password exactly as typed.
        assertTrue(activity.isFinishing());
        JsonObject user = server().find("users", "telephone", phone);
        assertEquals(phone, user.get("userName").getAsString());
        assertEquals("abc123", user.get("password").getAsString());
    }
}
