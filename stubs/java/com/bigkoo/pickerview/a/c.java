// Stand-in for Android-PickerView's WheelAdapter (com.bigkoo.pickerview, not served by the registry),
// under a short name: the items a WheelView shows.
package com.bigkoo.pickerview.a;

public interface c {
    int getItemsCount();

    Object getItem(int index);
}
