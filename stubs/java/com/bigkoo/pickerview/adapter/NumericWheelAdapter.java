// Stand-in for Android-PickerView's NumericWheelAdapter (com.bigkoo.pickerview, not served by the
// registry): the whole numbers from min to max, both included, as wheel items.
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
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
