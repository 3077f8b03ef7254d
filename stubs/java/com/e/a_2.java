// Stand-in for the UnionPay plugin helper (UPPayAssistEx, shipped with BeeCloud's payment channels; not
// served by the registry), under its short name: there is no UnionPay plugin to install here.
package com.e;

import android.content.Context;
import android.util.Log;

public class a_2 {

    private a_2() {
    }

    /** installUPPayPlugin */
    public static void a(Context context) {
        // This stub only logs, where the library starts installing the UnionPay plugin.
        Log.w("UPPayAssistEx", "no UnionPay plugin in this build");
    }
}
