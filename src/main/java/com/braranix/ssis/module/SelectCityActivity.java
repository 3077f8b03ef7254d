/*
 * Lists cities with a location entry and a hot-city group on top, and returns the picked city name
 * to the caller. initViews wires the RecyclerView, item decoration, side letter bar, permission
 * request and city clicks, then calls loadCities. loadCities reads all cities from CityDbHelper on
 * an io thread, puts the two header beans in front, and publishes the list on the main thread.
 * Only after that does it subscribe to RxBus LocationEvents, which rename the first item and
 * update the title. onResume and onPause start and stop LocalService locating, but only once
 * permission has been granted.
 */
package com.braranix.ssis.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.event.RxBus;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.SelectCityAdapter;
import com.braranix.ssis.bean.SelectCityBean;
import com.braranix.ssis.db.CityDbHelper;
import com.braranix.ssis.service.LocalService;
import com.braranix.ssis.service.LocationEvent;
import com.braranix.ssis.widget.SideLetterBar;
import com.braranix.ssis.widget.decoration.CityItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends AbsActivity {
    /**
     * Turned into beans once by the static block; the resulting list is static, so every instance
     * of this screen shares it as the hot-city header's children.
     */
    private static String[] hotCityNames = {"\u4e0a\u6d77", "\u5317\u4eac", "\u5e7f\u5dde", "\u6df1\u5733", "\u6b66\u6c49",
            "\u5929\u6d25", "\u897f\u5b89", "\u5357\u4eac"};
    private static List<SelectCityBean> hotCities = new ArrayList<>();
    private CityItemDecoration itemDecoration;
    /**
     * Stays null until the first permission result arrives, so switchLocation does nothing before
     * then.
     */
    private Boolean locationGranted;
    private TextView titleView;
    private Intent resultIntent;
    private RecyclerView cityList;
    private LinearLayoutManager layoutManager;
    private SelectCityAdapter cityAdapter;
    private CityDbHelper cityDbHelper;
    /**
     * Stays null until loadCities' background task assigns it, which is why the decoration is
     * built with null and gets the data later through setData.
     */
    private List<SelectCityBean> cities;
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    static {
        String[] names = hotCityNames;
        for (String name : names) {
            SelectCityBean bean = new SelectCityBean();
            bean.setName(name);
            hotCities.add(bean);
        }
    }

    @Override
    protected void onReload() {}

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initData(Bundle bundle) {
        titleView = setBackTitle("\u5f53\u524d\u57ce\u5e02");
        resultIntent = getIntent();
        initViews();
    }

    // Loads the city list off the main thread, with the location and hot city sections in front
    private void loadCities() {
        // Created synchronously at the end of initViews, so it already exists by the time the
        // letter bar listener can call getLetterPosition.
        cityDbHelper = new CityDbHelper(this);
        addDisposable(Observable.create((ObservableOnSubscribe<List>) emitter -> {
            cityDbHelper.init();
            cities = cityDbHelper.getAllCities();
            SelectCityBean locationBean = new SelectCityBean();
            locationBean.setCategoryName("\u5b9a\u4f4d");
            locationBean.setType(3);
            SelectCityBean hotBean = new SelectCityBean();
            hotBean.setCategoryName("\u70ed\u95e8\u57ce\u5e02");
            hotBean.setSelectCityBeans(hotCities);
            hotBean.setType(2);
            // Both headers are inserted at index 0, hot first, which leaves location at index 0
            // and hot cities at index 1.
            cities.add(0, hotBean);
            cities.add(0, locationBean);
            emitter.onNext(cities);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List>) list -> {
            itemDecoration.setData(cities);
            cityAdapter.setNewData(cities);
            // The location subscription starts only after the list is published, so cities.get(0)
            // exists and is the location bean.
            addDisposable(RxBus.getInstance().toObservable(LocationEvent.class).observeOn(Schedulers.io())
                    .map(event -> {
                // Uses the event's city if it is non-empty, otherwise the stored locality if that
                // is non-empty, otherwise the event's city as it is.
                return StringUtils.isNotEmpty(event.city) ? event.city
                        : StringUtils.isNotEmpty(UserStorage.getLocation().getLocality()) ? UserStorage.getLocation().getLocality() : event.city;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) city -> {
                cities.get(0).setName(city);
                cityAdapter.notifyItemChanged(0);
                if (StringUtils.isNotEmpty(city)) {
                    titleView.setText("\u70ed\u95e8\u57ce\u5e02: " + city);
                } else {
                    titleView.setText("\u70ed\u95e8\u57ce\u5e02");
                }
            }));
        }));
    }

    private void initViews() {
        cityList = (RecyclerView) findView(R.id.rv_city);
        layoutManager = LayoutManagerUtils.create(this);
        cityList.setLayoutManager(layoutManager);
        itemDecoration = new CityItemDecoration(this, cities);
        cityList.addItemDecoration(itemDecoration);
        cityAdapter = new SelectCityAdapter();
        cityList.setAdapter(cityAdapter);
        SideLetterBar bar = (SideLetterBar) findView(R.id.side_letter_bar);
        bar.setOnLetterChangedListener(letter -> {
            int position = cityDbHelper.getLetterPosition(letter);
            if (-1 != position) {
                LinearLayoutManager manager = layoutManager;
                // Moves past the two header rows; for example, a letter at database position 0
                // scrolls to list row 2.
                position += 2;
                manager.scrollToPositionWithOffset(position, 0);
            }
        });
        bar.setOverlay((TextView) findView(R.id.tv_letter_overlay));
        requestLocationPermission();
        cityAdapter.setOnCityClickListener(city -> {
            // An empty name requests permission again and restarts locating by stopping and then
            // starting it. A non-empty name is returned under "locality" with result code 2, and
            // the screen closes.
            if (!StringUtils.isNotEmpty(city)) {
                requestLocationPermission();
                switchLocation(false);
                switchLocation(true);
            } else {
                resultIntent.putExtra("locality", city);
                setResult(2, resultIntent);
                finish();
            }
        });
        loadCities();
    }

    private void requestLocationPermission() {
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        }
        if (rxPermissions != null) {
            // Each result maps to true when granted. Otherwise it shows one of two toasts,
            // depending on whether the system says a rationale should be shown, and maps to false;
            // the last value is kept in locationGranted.
            addDisposable(rxPermissions.requestEach("android.permission.ACCESS_FINE_LOCATION").map(permission -> {
                Boolean granted;
                if (permission.granted) {
                    granted = true;
                } else {
                    if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.show("\u4e3a\u65b9\u4fbf\u83b7\u53d6\u60a8\u7684\u4f4d\u7f6e\uff0c\u8bf7\u5f00\u542f\u54e6\uff01");
                    } else {
                        ToastUtils.show("\u5b9a\u4f4d\u6743\u9650\u672a\u5f00\u542f,\u8bf7\u53bb \"\u8bbe\u7f6e\" -> \"\u6743\u9650\u7ba1\u7406\" \u4e2d\u6253\u5f00");
                    }
                    granted = false;
                }
                return granted;
            }).subscribe((Consumer<Boolean>) granted -> {
                locationGranted = granted;
            }));
        }
    }

    private void switchLocation(boolean start) {
        // Comparing with Boolean.TRUE also treats a null value, meaning no answer yet, as not
        // granted.
        if (Boolean.TRUE.equals(locationGranted)) {
            LocalService.setLocating(this, start);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause, this keeps locating running only while the screen is in the
        // foreground.
        switchLocation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        switchLocation(false);
    }
}
