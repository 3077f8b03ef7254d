/*
 * Checks the splash screen's two paths in one test, one launch after the other. The first run of a
 * version shows four welcome pages and records the version under IS_FIRST_IN. A later run shows no
 * pager and leaves on a timer. Both paths end by starting NewMainActivity, and the order matters
 * because the second launch depends on the version the first one stored.
 */
package com.braranix.ssis.module.login;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.braranix.library_base.util.PrefsStorage;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.module.NewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void newVersionShowsFourWelcomePagesOnceThenTheTimedSplashBothEndingOnTheMainScreen() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(first.findViewById(R.id.welcome));
        ViewPager pager = first.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The value is read with "0.0.0" as its default; reading "1.2.0" shows the first launch
        // has already recorded the current version.
        assertEquals("1.2.0", PrefsStorage.getStringWithDefault(SplashActivity.IS_FIRST_IN, "0.0.0"));
        // The pager is moved to the last of its four pages (index 3) before the skip button is
        // tapped.
        pager.setCurrentItem(3);
        first.findViewById(R.id.bottom_skip_btn).performClick();
        TestSupport.started(NewMainActivity.class);
        assertTrue(first.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(again.findViewById(R.id.welcome));
        assertFalse(again.isFinishing());
        // Advancing the main looper's clock by 2000 ms lets the splash delay run out; just before
        // this the screen is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TestSupport.waitFor(again::isFinishing);
        TestSupport.started(NewMainActivity.class);
    }
}
