/*
 * Parses assets/address.json with Gson into AddressBean provinces, then walks the provinces, their
 * cities and the cities' zones to build name lists whose indices match. cityItems.get(i) names the
 * cities of province i, and zoneItems.get(i).get(j) names the districts of city j in that
 * province. loadProvinces must run before the getters, which return empty lists until then.
 */
package com.braranix.ssis.util;

import android.content.Context;

import com.braranix.ssis.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads the provinces, cities and districts of assets/address.json and lays them out as the three
 * columns of an options picker: provinces, the city names of each province, the district names of
 * each city.
 */
public class AddressDataLoader {

    /**
     * Replaced by the parsed list on each load, while the two name lists below are only appended
     * to.
     */
    private ArrayList<AddressBean> provinceItems = new ArrayList<>();
    private final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> zoneItems = new ArrayList<>();

    public ArrayList<AddressBean> loadProvinces(Context context) {
        // The asset is read as UTF-8 and closed by try-with-resources, also on failure; the work
        // runs on the calling thread.
        try (Reader reader = new InputStreamReader(context.getAssets().open("address.json"), "UTF-8")) {
            provinceItems = new Gson().fromJson(reader, new TypeToken<ArrayList<AddressBean>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so callers are not
            // forced to catch it.
            throw new IllegalStateException("assets/address.json", e);
        }
        // Example: a province with two cities of three and five zones adds a city list of two
        // names, and a zone list holding lists of three and five names.
        for (AddressBean province : provinceItems) {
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
        return provinceItems;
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
