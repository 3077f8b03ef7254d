/*
 * Checks the city picker end to end. The saved city "杭州" becomes the first row and the hot-city
 * title, and the list is filled from the region data. A touch on the side letter bar scrolls the
 * list to the first city under that letter. Tapping that city finishes the picker with the city
 * name as its result. Location permission is granted before setup.
 */
package com.braranix.ssis.module;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.braranix.library_base.common.LocationInfo;
import com.braranix.library_base.common.UserStorage;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.adapter.SelectCityAdapter;
import com.braranix.ssis.bean.SelectCityBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void theLocatedCityShowsAndALetterLeadsToTheCityPicked() {
        // Only the city part of the location is set; the picker shows it as the located city.
        UserStorage.saveLocation(new LocationInfo("", "", "", "杭州", ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs the activity through create, start and resume, so views exist at once.
        ActivityController<SelectCityActivity> controller = Robolectric.buildActivity(SelectCityActivity.class).setup();
        SelectCityActivity picker = controller.get();
        RecyclerView cities = picker.findViewById(R.id.rv_city);
        // Row 0 is bound only after layout, so this polls until its holder exists and shows the
        // located city.
        waitFor(() -> cities.findViewHolderForAdapterPosition(0) != null
                && "杭州".equals(text(cities.findViewHolderForAdapterPosition(0).itemView, R.id.tv_select_location_city)));
        assertEquals("热门城市: 杭州", text(picker.findViewById(R.id.title), R.id.title));
        // The list has every city of the region list, 武汉, 深圳 and 黄冈 among them.
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the bound rows, since only visible rows have view
        // holders.
        for (SelectCityBean city : ((SelectCityAdapter) cities.getAdapter()).getData()) {
            names.add(city.getName());
        }
        assertTrue(names.containsAll(Arrays.asList("武汉", "深圳", "黄冈")));

        // N on the letter bar brings the first city under N (南昌, nanchang) to the top.
        View bar = picker.findViewById(R.id.side_letter_bar);
        // Treats the bar as 26 equal bands, A at index 0. Index 13 is N, and 13.5/26 of the height
        // is the middle of that band, away from the edges where a rounding could pick M or O.
        float y = bar.getHeight() * (13 + 0.5f) / 26;
        long now = SystemClock.uptimeMillis();
        // Pressing shows the chosen letter in the overlay; the release ends the touch.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("N", text(picker.findViewById(R.id.tv_letter_overlay), R.id.tv_letter_overlay));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        // Runs the queued main-thread work, so the scroll has happened before the first visible
        // row is read.
        shadowOf(Looper.getMainLooper()).idle();
        int top = ((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition();
        View nanchang = cities.findViewHolderForAdapterPosition(top).itemView;
        assertEquals("南昌", text(nanchang, R.id.tv_select_all_city));

        nanchang.findViewById(R.id.ll_select_all_city).performClick();
        assertTrue(picker.isFinishing());
        // Choosing a city finishes the picker with result code 2 and the name under "locality".
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("南昌", shadowOf(picker).getResultIntent().getStringExtra("locality"));
        controller.pause();
    }
}
