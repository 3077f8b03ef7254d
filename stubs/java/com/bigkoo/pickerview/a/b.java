// Stand-in for Android-PickerView's NumericWheelAdapter (com.bigkoo.pickerview, not served by the
// registry), under its short name: the whole numbers from min to max, both included, as wheel items.
package com.bigkoo.pickerview.a;

public class b implements c {

    private final int minValue;
    private final int maxValue;

    public b(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : 0;
    }
}
