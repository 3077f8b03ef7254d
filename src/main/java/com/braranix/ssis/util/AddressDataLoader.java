package com.braranix.ssis.util;

import android.content.Context;

import com.braranix.ssis.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads the address list (provinces, cities, districts) from assets/address.json and lays it out
 * for the three-column address picker. Without the file the lists stay empty.
 */
public class AddressDataLoader {

    private ArrayList<AddressBean> provinces = new ArrayList<>();
    private final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> zoneItems = new ArrayList<>();

    /**
     * Loads the list and returns its provinces; the picker columns are ready afterwards.
     */
    public ArrayList<AddressBean> parseAddressData(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("address.json"), "UTF-8")) {
            ArrayList<AddressBean> loaded = new Gson().fromJson(reader, new TypeToken<ArrayList<AddressBean>>() {
            }.getType());
            if (loaded != null) {
                provinces = loaded;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        cityItems.clear();
        zoneItems.clear();
        for (AddressBean province : provinces) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> zones = new ArrayList<>();
            if (province.getCity() != null) {
                for (AddressBean.CityBean city : province.getCity()) {
                    cities.add(city.getName());
                    ArrayList<String> cityZones = new ArrayList<>();
                    if (city.getZone() != null) {
                        for (AddressBean.ZoneBean zone : city.getZone()) {
                            cityZones.add(zone.getName());
                        }
                    }
                    zones.add(cityZones);
                }
            }
            cityItems.add(cities);
            zoneItems.add(zones);
        }
        return provinces;
    }

    /** First picker column: the provinces. */
    public ArrayList<AddressBean> getProvinceItems() {
        return provinces;
    }

    /** Second column: the city names of each province. */
    public ArrayList<ArrayList<String>> getCityItems() {
        return cityItems;
    }

    /** Third column: the district names of each city of each province. */
    public ArrayList<ArrayList<ArrayList<String>>> getZoneItems() {
        return zoneItems;
    }
}
