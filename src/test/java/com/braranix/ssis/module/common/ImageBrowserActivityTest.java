/*
 * Builds the image browser from an intent carrying three image paths under "imageBrowser" and the
 * tapped index under "imagePosition". It checks that the browser is full screen with the toolbar
 * hidden, that the pager opens on the tapped image, and that the counter follows page changes.
 */
package com.braranix.ssis.module.common;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.braranix.ssis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

// Nothing in the program starts the browser yet: it is started as an intent naming it would, with an
// order's roof images.
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {

    @Test
    public void anOrdersImagesAreBrowsedFullScreenFromTheOneTapped() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://api.example/ssis/common/file/roof1.png",
                "http://api.example/ssis/common/file/roof2.png", "http://api.example/ssis/common/file/roof3.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class)
                .putStringArrayListExtra("imageBrowser", images).putExtra("imagePosition", 1);
        // Built directly with Robolectric: no login or server state is needed, and no settle step
        // follows.
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        TextView count = browser.findViewById(R.id.tv_image_num);
        ViewPager pager = browser.findViewById(R.id.vp_image_browser);
        assertFalse(browser.findViewById(R.id.toolbar).isShown());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is the 1-based position over the total: index 1 of 3 shows "2/3", and moving
        // to index 2 shows "3/3".
        assertEquals("2/3", count.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }
}
