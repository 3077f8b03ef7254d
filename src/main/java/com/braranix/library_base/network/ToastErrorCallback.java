/*
 * Shows failures as toasts: the server's message for result-code errors, and a fixed network
 * warning string for thrown errors; resultCode itself is never shown.
 */
package com.braranix.library_base.network;

import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.util.ToastUtils;

public class ToastErrorCallback implements ErrorCallback {
    @Override
    public void onError(String resultCode, String resultMsg) {
        ToastUtils.show(resultMsg);
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.show(ResourceIds.string.warn_net_error);
    }
}
