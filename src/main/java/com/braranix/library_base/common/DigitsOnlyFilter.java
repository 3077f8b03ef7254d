/*
 * Removes every non-digit from the inserted text and returns the rest, so "a1-2" is entered as
 * "12".
 */
package com.braranix.library_base.common;

import android.text.InputFilter;
import android.text.Spanned;

public class DigitsOnlyFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().replaceAll("\\D+", "");
    }
}
