/*
 * Launch screen. It either shows a welcome pager or waits two seconds, then routes to the main
 * screen and finishes. isFirstLaunch compares the version name stored under IS_FIRST_IN with the
 * current one and stores the current one when they differ. The pager therefore shows once after
 * each install or version change. Both paths end in enterMain, reached from the pager's skip
 * listener or from the timer.
 */
package com.braranix.ssis.module.login;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.braranix.library_base.abs.BaseActivity;
import com.braranix.library_base.event.RxTimer;
import com.braranix.library_base.pager.ViewCachePagerAdapter;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.PrefsStorage;
import com.braranix.library_base.view.banner.WelcomeView;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {

    /**
     * Preference key whose value is the last version name that showed the welcome pager, not a
     * boolean flag.
     */
    public static final String IS_FIRST_IN = "is_first_in";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DeviceUtils.setImmersiveMode(this, true);

        if (isFirstLaunch()) {

            setContentView(R.layout.include_welcome);

            WelcomeView welcomeView = (WelcomeView) findView(R.id.welcome);

            // Four welcome images, shown in this order.
            List<Integer> data = Stream.of(R.drawable.qidongye_1, R.drawable.qidongye_2, R.drawable.qidongye_3, R.drawable.qidongye_4).collect(Collectors.toList());

            welcomeView.setOnSkipListener(this::enterMain);

            // Builds a full-size ImageView stretched over the page (FIT_XY) for each drawable id
            // in data.
            welcomeView.setAdapter(new ViewCachePagerAdapter<>(this, data, (context, position, data1) -> {
                ImageView imageview = new ImageView(context);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setImageResource(data1);
                imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageview;
            }));
        } else {

            // Used when the welcome pager was already seen for this version: 2000 ms later it goes
            // to the main screen.
            addDisposable(RxTimer.delay(2000L)
                    .subscribe((Consumer<Long>) aLong -> enterMain()));

        }
    }

    private void enterMain() {
        PlatformRouteLoader.getRoute().toMain(this);
        // Finishing removes the splash screen, so Back from the main screen does not return here.
        finish();
    }

    private boolean isFirstLaunch() {
        // "0.0.0" is used when nothing is stored, so a fresh install differs from any other
        // version name and returns true.
        final String firstIn = PrefsStorage.getStringWithDefault(IS_FIRST_IN, "0.0.0");
        if (!firstIn.equals(DeviceUtils.getVersionName())) {//每次更新版本都走启动页
            // Writes before returning true, so a second call in the same version returns false.
            // onCreate calls this once.
            PrefsStorage.put(IS_FIRST_IN, DeviceUtils.getVersionName());
            return true;
        } else {
            return false;
        }
    }
}
