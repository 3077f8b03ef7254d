// Stand-in for Android-PickerView's OnItemSelectedListener (com.bigkoo.pickerview, not served by the
// registry), under its short name: told the index a wheel settles on after the user moved it.
package com.bigkoo.pickerview.b;

public interface c {
    /** onItemSelected */
    void a(int index);
}
