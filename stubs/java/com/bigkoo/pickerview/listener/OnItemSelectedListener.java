// Stand-in for Android-PickerView's OnItemSelectedListener (com.bigkoo.pickerview, not served by the
// registry): told the index a wheel settles on after the user moved it.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
