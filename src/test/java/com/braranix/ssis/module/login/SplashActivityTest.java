package com.braranix.ssis.module.login;

import android.support.v4.view.ViewPager;

import com.braranix.library_base.util.PrefsStorage;
import com.braranix.ssis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newVersionShowsFourWelcomePagesOnceThenTheTimedSplash() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(first.findViewById(R.id.welcome));
        ViewPager pager = first.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1.2.0", PrefsStorage.getStringWithDefault(SplashActivity.IS_FIRST_IN, "0.0.0"));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(again.findViewById(R.id.welcome));
        assertFalse(again.isFinishing());
    }
}
