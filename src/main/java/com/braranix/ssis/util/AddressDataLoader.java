package com.braranix.ssis.util;

import android.content.Context;

import com.braranix.ssis.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the provinces, cities and zones of assets/address.json and lays them out as the three
 * columns of an address picker: provinces, the city names of each province, and the zone names of
 * each city.
 */
public class AddressDataLoader {

    private final ArrayList<AddressBean> provinceItems = new ArrayList<>();
    private final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> zoneItems = new ArrayList<>();

    /**
     * The provinces with their cities and zones; empty when the file can't be read.
     */
    public ArrayList<AddressBean> loadAddressBeans(Context context) {
        ArrayList<AddressBean> provinces = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open("address.json"), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<AddressBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        provinceItems.clear();
        cityItems.clear();
        zoneItems.clear();
        for (AddressBean province : provinces) {
            provinceItems.add(province);
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> zonesOfCities = new ArrayList<>();
            for (AddressBean.CityBean city : province.getCity()) {
                cities.add(city.getName());
                ArrayList<String> zones = new ArrayList<>();
                for (AddressBean.ZoneBean zone : city.getZone()) {
                    zones.add(zone.getName());
                }
                zonesOfCities.add(zones);
            }
            cityItems.add(cities);
            zoneItems.add(zonesOfCities);
        }
        return provinces;
    }

    public ArrayList<AddressBean> getProvinceItems() {
        return provinceItems;
    }

    public ArrayList<ArrayList<String>> getCityItems() {
        return cityItems;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getZoneItems() {
        return zoneItems;
    }
}
