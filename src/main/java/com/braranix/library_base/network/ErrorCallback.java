/*
 * Receives failures from RxHelper: server result codes with their messages, or thrown errors.
 */
package com.braranix.library_base.network;

public interface ErrorCallback {
    void onError(String resultCode, String resultMsg);

    void onError(Throwable throwable);
}
