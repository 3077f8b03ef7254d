package com.braranix.ssis;

import android.os.Looper;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.server.StandInServer;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the server stand-in, and waiting for answers that come back over the network. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandInServer server() {
        try {
            return StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the stored user in as the app does after login: a session on the server, the account kept. */
    public static UserAccount logIn(String userName) {
        JsonObject user = server().find("users", "userName", userName);
        UserAccount account = new UserAccount();
        account.userName = userName;
        account.telephone = user.get("telephone").getAsString();
        account.role = user.get("role").getAsString();
        account.token = server().newSession(user);
        UserStorage.saveLogin(account);
        SpUtils.put(RuntimeEnvironment.getApplication(), "token", account.token);
        return account;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
