/*
 * Posts the stored city on the RxBus as a LocationEvent once a second for ten seconds after
 * setLocating(context, true); setLocating(context, false) only stops a run in progress.
 */
package com.braranix.ssis.service;

import android.content.Context;
import android.text.TextUtils;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.event.RxBus;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Locating the device. Location is a device this build has none of (no location SDK is served), so
 * this is a plain stand-in: for ten seconds after a start it reports, every second as a location client
 * would, the last stored location's city as the fix, on the RxBus as a LocationEvent; with no stored
 * city there is no fix to report.
 */
public class LocalService {

    /**
     * The running ticker, or null when none runs; guarded by the class lock that setLocating
     * holds.
     */
    private static Disposable locating;

    private LocalService() {
    }

    public static synchronized void setLocating(Context context, boolean start) {
        // Any earlier run is stopped first, so at most one ticker posts at a time and a new start
        // restarts the ten seconds.
        if (locating != null) {
            locating.dispose();
            locating = null;
        }
        if (start) {
            // interval(0, 1 s) ticks at once and then every second, and take(10) ends the run
            // after the tenth tick. The city is read on each tick, so a city saved meanwhile is
            // posted from the next tick on.
            locating = Observable.interval(0, 1, TimeUnit.SECONDS).take(10).subscribe(tick -> {
                String city = UserStorage.getLocation().getLocality();
                if (!TextUtils.isEmpty(city)) {
                    // Posts come from the RxJava computation thread that drives interval, not from
                    // the main thread; a tick with an empty city posts nothing.
                    RxBus.getInstance().post(new LocationEvent(city));
                }
            });
        }
    }
}
