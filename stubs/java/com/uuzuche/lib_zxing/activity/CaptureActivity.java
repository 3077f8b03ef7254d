// Stand-in for lib_zxing's scanner screen (com.uuzuche.lib_zxing, not served by the registry): there is
// no camera scanner here, so the screen returns nothing: it finishes at once with RESULT_CANCELED.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lib_zxing's own screen scans with the camera and returns the decoded text with
        // RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }
}
