package com.braranix.library_base;

import android.app.Application;

import com.c.a.j;
import com.c.a.l;
import com.braranix.library_base.network.ApiConfig;
import com.braranix.library_base.util.DeviceUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // On an emulator the process exits before instance is assigned, so initialisation below
        // runs only on other devices.
        if (DeviceUtils.isEmulator(this)) {
            System.exit(0);
        } else {
            instance = this;
            ApiConfig.disableDebug();
            initServer();
        }
    }

    private void initServer() {
        l config = l.a()
            .a("server")
            .a();

        j.a(new com.c.a.a_2(config) {

            @Override
            public boolean a(final int code, final String message) {
                return true;
            }
        });
    }

    /**
     * Null until onCreate has run on a non-emulator device.
     */
    public static BaseApplication getInstance() {
        return instance;
    }
}
