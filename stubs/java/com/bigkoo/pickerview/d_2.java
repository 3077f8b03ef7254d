// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by the
// registry), under its short name: the names under which callers reach its Builder (a_2, which
// builds a TimePickerView) and its OnTimeSelectListener (b).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Date;

public final class d_2 {

    private d_2() {
    }

    /** OnTimeSelectListener */
    public interface b {
        /** onTimeSelect */
        void a(Date date, View v);
    }

    /** Builder */
    public static class a_2 extends TimePickerView.Builder {

        public a_2(Context context, b listener) {
            super(context, listener == null ? null : listener::a);
        }
    }
}
