// Stand-in for the com.log.printer logger (not served by the registry): writes to android.util.Log.
package com.log.printer;

import android.util.Log;

public class LogPrinter {

    private static final String TAG = "LogPrinter";

    private LogPrinter() {
    }

    /** Logs message at debug level, formatted with args when there are any. */
    public static void debug(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
