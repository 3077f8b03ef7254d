package com.braranix.ssis.activity;

import android.content.Intent;

import com.braranix.ssis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.activity.PublishScreensTest.PUBLISHER;
import static com.braranix.ssis.activity.PublishScreensTest.assertShows;
import static com.braranix.ssis.activity.PublishScreensTest.logIn;
import static com.braranix.ssis.activity.PublishScreensTest.open;
import static com.braranix.ssis.activity.PublishScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order's fee and accepting an order's work open with their routes' extras. Both screens close the
 * order detail (module/MyOrderDetailActivity) when done, so they and this test build once that screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAndCheckScreensTest {

    @Test
    public void payingTheFeeShowsTheAmountAndTheWalletBalance() {
        logIn(PUBLISHER);
        PaywayActivity activity = open(PaywayActivity.class, new Intent()
                .putExtra("itemId", "PI1").putExtra("title", "发单服务费").putExtra("money", "100.00"));

        assertShows(activity, R.id.wallet);
        assertEquals("879.5", text(activity, R.id.wallet));
        assertEquals("100.00", text(activity, R.id.submit));
        assertFalse(activity.findViewById(R.id.walletdetail).isShown());
    }

    @Test
    public void theAcceptanceOfAnOrderOpens() {
        logIn(PUBLISHER);
        PublishcheckActivity activity = open(PublishcheckActivity.class, new Intent().putExtra("orderId", "PO1").putExtra("itemId", "PI1"));

        assertShows(activity, R.id.et_question);
        assertTrue(activity.findViewById(R.id.gv_1).isShown());
        assertTrue(activity.findViewById(R.id.submit).isShown());
    }
}
