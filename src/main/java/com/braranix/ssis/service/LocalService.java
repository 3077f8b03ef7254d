package com.braranix.ssis.service;

import android.content.Context;
import android.text.TextUtils;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.event.RxBus;

/**
 * Locating the device. Location is a device this build has none of (no location SDK is served), so
 * this is a plain stand-in: starting it reports the last stored location's city at once, as a fix
 * would, on the RxBus as a LocationEvent; with no stored city there is no fix to report.
 */
public class LocalService {

    private static boolean locating;

    private LocalService() {
    }

    public static void setLocating(Context context, boolean start) {
        String city = UserStorage.getLocation().getLocality();
        if (start && !locating && !TextUtils.isEmpty(city)) {
            RxBus.getInstance().post(new LocationEvent(city));
        }
        locating = start;
    }
}
