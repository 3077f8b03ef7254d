// Stand-in for Android-PickerView's WheelAdapter (com.bigkoo.pickerview, not served by the registry):
// the items a WheelView shows.
package com.bigkoo.pickerview.adapter;

/**
 * Has no indexOf(item), which the library's generic WheelAdapter also declares.
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);
}
