/*
 * Checks two kinds of screen: the fee standard page, which opens from the wallet's rule row and
 * closes from its back icon, and five screens that are only started directly. Each of those five
 * must stay open and have its layout set.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The fee standard page, reached from the wallet's rule row, and the screens with no logic, which nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void theWalletRuleRowOpensTheFeeStandardWhoseBackCloses() {
        logIn("13800000002");
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        // The rule row may not be shown at the moment the wallet opens, so the test waits until it
        // is shown before clicking it.
        waitFor(() -> wallet.findViewById(R.id.ll_rule).isShown());
        wallet.findViewById(R.id.ll_rule).performClick();

        // The click should have started the fee standard page; next picks that page up, and the
        // test checks its title and then closes it with the back icon.
        FeestandardActivity page = next(FeestandardActivity.class);
        assertTrue(page.findViewById(R.id.tv_title).isShown());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theScreensWithNoLogicOpen() {
        // The array is raw, so each element is taken as an Activity class without a check.
        for (Class<? extends Activity> screen : new Class[]{CleanActivity.class, CleanfirstActivity.class,
                NetdataActivity.class, RecordqaActivity.class, SigndataActivity.class}) {
            Activity activity = open(screen, new Intent());
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            // Exactly one child under the content frame means the screen set a content view with a
            // single root.
            assertEquals(screen.getSimpleName(), 1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
