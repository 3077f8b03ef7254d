// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by the
// registry), under its short name: the same picker, with its Builder (a_2) and
// OnOptionsSelectListener (b) under the short names the callers use.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

public class b_2 extends OptionsPickerView {

    /** OnOptionsSelectListener */
    public interface b {
        /** onOptionsSelect */
        void a(int options1, int options2, int options3, View v);
    }

    protected b_2(a_2 builder) {
        super(builder);
    }

    /** Builder */
    public static class a_2 extends OptionsPickerView.Builder {

        public a_2(Context context, b listener) {
            super(context, listener == null ? null : listener::a);
        }

        /** setTitleText */
        @Override
        public a_2 c(String titleText) {
            super.c(titleText);
            return this;
        }

        /** build */
        @Override
        public b_2 a() {
            return new b_2(this);
        }
    }
}
