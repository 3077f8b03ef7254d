/*
 * Starts the app process. If DeviceUtils reports an emulator, it ends the process. Otherwise it
 * stores itself for static access, calls ApiConfig.disableDebug and installs a Logger adapter
 * tagged "server". getInstance returns null until onCreate has taken the non-emulator path.
 */
package com.braranix.library_base;

import android.app.Application;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.braranix.library_base.network.ApiConfig;
import com.braranix.library_base.util.DeviceUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        if (DeviceUtils.isEmulator(this)) {
            System.exit(0);
        } else {
            instance = this;
            ApiConfig.disableDebug();
            initServer();
        }
    }

    private void initServer() {
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
            .tag("server")
            .build();

        // Because isLoggable always returns true, the adapter passes every message at every
        // priority and tag to Android's log.
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(config) {

            @Override
            public boolean isLoggable(final int code, final String message) {
                return true;
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
