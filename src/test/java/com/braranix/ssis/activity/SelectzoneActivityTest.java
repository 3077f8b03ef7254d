/*
 * Drives the three-column area picker started on its own. It waits for each column to load, clicks
 * a province, a city and an area in turn, and expects the picker to close and store the area's
 * name and id through SpUtils.
 */
package com.braranix.ssis.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Nothing in the program starts the old area picker: it is started as an intent naming it would.
@RunWith(RobolectricTestRunner.class)
public class SelectzoneActivityTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Only the column's attached children are scanned, matched by their tv_name text. null means
     * the row is not there yet, and waitFor polls on that.
     */
    private static View row(RecyclerView column, String name) {
        for (int i = 0; i < column.getChildCount(); i++) {
            if (name.equals(((TextView) column.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return column.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anAreaPickedUnderItsProvinceAndCityIsKept() {
        SelectzoneActivity picker = Robolectric.buildActivity(SelectzoneActivity.class).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.province_view);
        RecyclerView cities = picker.findViewById(R.id.city_view);
        RecyclerView areas = picker.findViewById(R.id.area_view);
        // Each pick fills the next column, so every click first waits for the row it needs.
        waitFor(() -> row(provinces, "浙江省") != null);
        row(provinces, "浙江省").performClick();
        waitFor(() -> row(cities, "杭州市") != null);
        row(cities, "杭州市").performClick();
        waitFor(() -> row(areas, "西湖区") != null);
        row(areas, "西湖区").performClick();
        assertTrue(picker.isFinishing());
        // Picking the area finishes the picker and saves both the area's name and its id as
        // strings, which SpUtils returns here.
        assertEquals("西湖区", SpUtils.get(picker, "zone", ""));
        assertEquals("330106", SpUtils.get(picker, "zoneId", ""));
        // ButterKnife takes clicks again once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
