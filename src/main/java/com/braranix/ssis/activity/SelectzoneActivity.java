/*
 * Lets the user pick a province, then a city, then an area from three linked lists read from the
 * bundled asset address.json. The file is parsed on a background thread, and the adapters are then
 * set up on the main thread through a Handler. Choosing a province or city refills the lists below
 * it and clears their selection. Choosing an area stores its name under "zone" and its ID under
 * "zoneId", which the search screens send as zoneID, and then closes the screen.
 */
package com.braranix.ssis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.ZoneAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Area;
import com.braranix.ssis.bean.City;
import com.braranix.ssis.bean.Province;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectzoneActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.province_view)
    RecyclerView mProvinceView;
    @BindView(R.id.city_view)
    RecyclerView mCityView;
    @BindView(R.id.area_view)
    RecyclerView mAreaView;
    /**
     * Created when the activity is constructed, so they exist before any data arrives.
     */
    ZoneAdapter<Province> provinceAdapter = new ZoneAdapter<>();
    ZoneAdapter<City> cityAdapter = new ZoneAdapter<>();
    ZoneAdapter<Area> areaAdapter = new ZoneAdapter<>();
    /**
     * Written by the loader thread and read on the main thread only after the handler post.
     */
    private ArrayList<Province> provinces;
    private Province selectedProvince;
    private City selectedCity;
    private Area selectedArea;
    /**
     * Built during activity construction on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectzone);
        ButterKnife.bind(this);
        loadAddressData();
    }

    /**
     * 通过assets读取配置文件的json文件
     */
    private void loadAddressData() {
        // Parses off the UI thread; on an IOException nothing is posted, so all three lists stay
        // empty.
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputStream is = null;
                try {
                    is = getAssets().open("address.json");
                    provinces = (ArrayList<Province>) JsonUtils.fromJsonStream(is, new TypeToken<List<Province>>() {
                    }.getType());
                    // Adapter setup is posted only after parsing finishes, so setupAdapters always
                    // sees the parsed provinces.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setupAdapters();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        }.start();
    }

    /**
     * 关联相关adapter 基于回调获取相关信息
     */
    private void setupAdapters() {
        //关联省
        mProvinceView.setLayoutManager(new LinearLayoutManager(this));
        mProvinceView.setAdapter(provinceAdapter);
        //关联市
        mCityView.setLayoutManager(new LinearLayoutManager(this));
        mCityView.setAdapter(cityAdapter);
        //关联县
        mAreaView.setLayoutManager(new LinearLayoutManager(this));
        mAreaView.setAdapter(areaAdapter);
        //设置相关数据
        provinceAdapter.setData(provinces);
        // The first province's cities and its first city's areas are shown at first, so the data
        // needs at least one province that has at least one city.
        cityAdapter.setData(provinces.get(0).city);
        areaAdapter.setData(provinces.get(0).city.get(0).zone);
        //设置省，市，县--点击监听
        provinceAdapter.setOnItemSelectListener(new ZoneAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object o) {
                // A new province drops the earlier city and area choices and shows the areas of
                // its first city.
                selectedProvince = (Province) o;
                selectedCity = null;
                selectedArea = null;
                cityAdapter.setData(selectedProvince.city);
                areaAdapter.setData(selectedProvince.city.get(0).zone);
                cityAdapter.clearSelection();
                areaAdapter.clearSelection();
            }
        });

        cityAdapter.setOnItemSelectListener(new ZoneAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object o) {
                selectedCity = (City) o;
                // A new city refills only the area list; the chosen province stays.
                areaAdapter.setData(selectedCity.zone);
                selectedArea = null;
                areaAdapter.clearSelection();
            }
        });

        areaAdapter.setOnItemSelectListener(new ZoneAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object o) {
                selectedArea = (Area) o;
                // finish only schedules the close, so the two preference writes below still run.
                finish();
                SpUtils.put(SelectzoneActivity.this, "zone", selectedArea.name);
                // The ID is joined with "" so that it is stored as a string, which the search
                // screens read back with a String cast.
                SpUtils.put(SelectzoneActivity.this, "zoneId", "" + selectedArea.ID);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
