/*
 * Stops digits from being typed after a lone "0" in numeric input while still allowing "0.".
 */
package com.braranix.library_base.common;

import android.text.InputFilter;
import android.text.Spanned;

public class LeadingZeroFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null accepts the change unaltered, which is what happens for deletions with
        // empty source.
        if ("".equals(source.toString())) {
            return null;
        } else if ("0".equals(dest.toString()) && !".".equals(source.toString())) {
            return dest.subSequence(dstart, dend);
        }
        return source;
    }
}
