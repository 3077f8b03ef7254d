// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by the
// registry): a picker dialog with up to three linked wheels (the second shows the list for the first
// wheel's item, the third the list for the first two); submit calls the listener back with the three
// picked positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    protected OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        wheel1 = addWheel(builder.style.contentSize, builder.style.cyclic);
        wheel2 = addWheel(builder.style.contentSize, builder.style.cyclic);
        wheel3 = addWheel(builder.style.contentSize, builder.style.cyclic);
        wheel1.setOnItemSelectedListener(index -> {
            updateWheel2();
            updateWheel3();
        });
        wheel2.setOnItemSelectedListener(index -> updateWheel3());
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** The lists of the three wheels; the second and third may be null for fewer wheels. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter(options1Items));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updateWheel2();
        updateWheel3();
    }

    private void updateWheel2() {
        if (options2Items != null) {
            wheel2.setAdapter(new ArrayWheelAdapter(options2Items.get(wheel1.getCurrentItem())));
        }
    }

    private void updateWheel3() {
        if (options3Items != null) {
            wheel3.setAdapter(new ArrayWheelAdapter(options3Items.get(wheel1.getCurrentItem()).get(wheel2.getCurrentItem())));
        }
    }

    @Override
    protected void returnData() {
        if (listener != null) {
            // Passes null as the view, where the library passes the clicked submit view.
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Style style = new Style();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            style.titleText = titleText;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
