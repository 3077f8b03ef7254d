/*
 * Runs each input filter through a real EditText, appending one key at a time, so the filter sees
 * the text as typing builds it and the assertions show what survives.
 */
package com.braranix.library_base;

import android.text.InputFilter;
import android.widget.EditText;

import com.braranix.library_base.common.DecimalFilter;
import com.braranix.library_base.common.DigitsOnlyFilter;
import com.braranix.library_base.common.LeadingZeroFilter;
import com.braranix.library_base.common.MaxValueFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    /**
     * Each key is inserted on its own, so the filter runs once per key against the text so far; a
     * multi-character key such as a1b2 arrives as one paste.
     */
    private static String type(InputFilter filter, String... keys) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{filter});
        for (String key : keys) {
            edit.getText().insert(edit.getText().length(), key);
        }
        return edit.getText().toString();
    }

    @Test
    public void digitsOnlyKeepsTheDigitsOfPastedText() {
        assertEquals("12", type(new DigitsOnlyFilter(), "a1b2"));
    }

    @Test
    public void decimalAllowsTwoPlacesAndNoLeadingPoint() {
        // The leading point is refused on empty text, the second point is refused after 1., and
        // the 9 would make a third decimal place, leaving 1.25.
        assertEquals("1.25", type(new DecimalFilter(), ".", "1", ".", "2", "5", "9"));
    }

    @Test
    public void maxValueRefusesWhatWouldExceedIt() {
        // The third 9 would make 999, over 100; in the second case the point after 100 is refused;
        // with false, the expected 5 shows that neither the 0 nor the point is kept.
        assertEquals("99", type(new MaxValueFilter(100, true), "9", "9", "9"));
        assertEquals("100", type(new MaxValueFilter(100, true), "1", "0", "0", "."));
        assertEquals("5", type(new MaxValueFilter(100, false), "0", "5", "."));
    }

    @Test
    public void leadingZeroTakesOnlyAPointAfterIt() {
        // After the 0 only a point is taken, so the 3 is refused and the 5 follows the point.
        assertEquals("0.5", type(new LeadingZeroFilter(), "0", "3", ".", "5"));
    }
}
