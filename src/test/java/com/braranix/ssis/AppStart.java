/*
 * Walks the app's first screens under Robolectric. It starts the server, takes the launcher
 * activity from the package's launch intent, and for up to five screens builds the activity, waits
 * for it to settle, prints its visible texts and saves a PNG of its window. It then taps the skip
 * button if the screen has one and lets 2.5 s of main-looper time pass. The next screen is
 * whatever activity the app started meanwhile; the walk ends when none was started, after five
 * screens, or when the click or the waiting throws.
 */
package com.braranix.ssis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host, Robolectric, from the manifest's Application
 * and launcher activity on, follows it from screen to screen, prints what each shows and saves a PNG
 * of each under target/, with the server stand-in running. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent only names the class, so the class is loaded by name and checked to be
        // an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Five steps bound the walk even if screens keep starting one another.
        for (int step = 1; screen != null && step <= 5; step++) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TestSupport.settle();
            show(step, activity);
            // findViewById gives null on screens without this id, so those screens only get the
            // waiting below.
            View skip = activity.findViewById(R.id.bottom_skip_btn);
            try {
                if (skip != null) {
                    skip.performClick();
                }
                // 2500 ms of looper clock lets delayed posts, such as a timed move to the next
                // screen, run without real waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            } catch (RuntimeException e) {
                System.out.println("  stops here: " + e);
                return;
            }
            // getNextStartedActivity consumes the intent, so each started screen is taken once;
            // null means the app stayed on this screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = next == null ? null : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }

    private static void show(int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + step + ": " + activity.getClass().getName());
        print(root, "  ");
        // The bitmap takes the decor view's laid-out size; a window with width or height 0 makes
        // createBitmap throw. NATIVE graphics mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by step and class under target/, so a rerun overwrites the same files.
        File png = new File("target/screen-" + step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree, so only what shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // All levels print at the same indent, since it is passed down unchanged.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
