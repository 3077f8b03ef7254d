/*
 * Filters numeric text input around a decimal point, returning "" to reject an insertion and the
 * source to accept it.
 */
package com.braranix.library_base.common;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (".".equals(source.toString()) && "".equals(dest.toString())) {
            return "";
        } else if (".".equals(source.toString()) && dstart + 2 < dest.length()) {
            return "";
        } else if (source.toString().indexOf("-") > 0) {
            return "";
        }
        String[] splitArray = dest.toString().split("\\.");
        if (splitArray.length > 1) {
            String dotValue = splitArray[1];
            // Once two decimals exist, typing at the end is refused: for "1.25", dstart 4 gives 6
            // >= 4, while dstart 0 still passes.
            if (dotValue.length() == 2 && dstart + 2 >= dest.length()) {
                return "";
            }
        }
        return source;
    }
}
