/*
 * Rejects input whose resulting numeric value would exceed a maximum. filter builds the text as it
 * would look after the edit, parses it as a double, and keeps the old text when the limit is
 * passed.
 */
package com.braranix.library_base.common;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueFilter implements InputFilter {

    private double maxValue;
    /**
     * When false, a "." and a leading "0" typed into an empty field are both refused.
     */
    private boolean allowPartial = true;

    public MaxValueFilter( double max, boolean allowPartial) {
        this.maxValue = max;
        this.allowPartial = allowPartial;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.length() == 0) {
            return null;
        }
        if (!allowPartial) {
            if (".".equals(source.toString())) {
                // Returning the replaced part of dest undoes the edit, so a plain insertion adds
                // nothing.
                return dest.subSequence(dstart, dend);
            } else if ("0".equals(source.toString()) && "".equals(dest.toString())) {
                return "";
            }
        }
        // For dest "12" with dstart = dend = 2 and source "5", the text becomes "125".
        String oldValue = dest.toString();
        String prefix = oldValue.substring(0, dstart);
        prefix += source.toString().substring(start, end);
        oldValue = prefix + dest.toString().substring(dend, dest.length());
        try {
            if (Double.valueOf(oldValue) > maxValue) {
                return dest.subSequence(dstart, dend);
            } else if (Double.valueOf(oldValue) ==  maxValue && source.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            // Text that does not parse, such as "-", is accepted as typed, since null keeps the
            // original change.
            source = null;
        }
        return source;
    }
}
