package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.braranix.ssis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.activity.PublishScreensTest.PUBLISHER;
import static com.braranix.ssis.activity.PublishScreensTest.assertShows;
import static com.braranix.ssis.activity.PublishScreensTest.logIn;
import static com.braranix.ssis.activity.PublishScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fee standard page, reached from the wallet's rule row, and the screens with no logic, which nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    @Test
    public void theWalletRuleRowOpensTheFeeStandardWhoseBackCloses() {
        logIn(PUBLISHER);
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        assertShows(wallet, R.id.ll_rule);
        wallet.findViewById(R.id.ll_rule).performClick();

        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(FeestandardActivity.class.getName(), next.getComponent().getClassName());
        FeestandardActivity page = open(FeestandardActivity.class, next);
        assertShows(page, R.id.tv_title);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theScreensWithNoLogicOpen() {
        for (Class<? extends Activity> screen : new Class[]{CleanActivity.class, CleanfirstActivity.class,
                NetdataActivity.class, RecordqaActivity.class, SigndataActivity.class}) {
            Activity activity = open(screen, new Intent());
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            assertEquals(screen.getSimpleName(), 1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
