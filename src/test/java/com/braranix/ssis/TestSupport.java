package com.braranix.ssis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.server.StandInServer;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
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

    private static int phones;

    /** A phone number that no user of this JVM's server has yet. */
    public static synchronized String newPhone() {
        return String.format("1360000%04d", ++phones);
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

    /** A small PNG in the app's files, as a gallery would hand back. */
    public static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery intent that the screen started with the file. */
    public static void pickFromGallery(Activity activity, File file) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks the entry with this text in the app's bottom chooser (DialogHelper.showSourceChooser). */
    public static void choose(String entry) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        View view = withText(chooser.getWindow().getDecorView(), entry);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
