// Stand-in for Android-PickerView's ArrayWheelAdapter (com.bigkoo.pickerview, not served by the
// registry): a list's items as wheel items, each shown by its
// getPickerViewText() when it has one (the library's IPickerViewData), else by its text.
package com.bigkoo.pickerview.adapter;

import java.lang.reflect.Method;
import java.util.List;

public class ArrayWheelAdapter implements WheelAdapter {

    private final List<?> items;

    public ArrayWheelAdapter(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        Object item = items.get(index);
        if (item == null) {
            return "";
        }
        try {
            // Gives the item's text here, where the library's getItem gives the list item itself
            // and WheelView reads its text.
            Method pickerViewText = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(pickerViewText.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item;
        }
    }
}
