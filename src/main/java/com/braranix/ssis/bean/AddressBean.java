/*
 * Province, city and district data nested three levels deep, with getters only and no setters or
 * constructor, so the fields can be filled only by a parser that writes private fields.
 */
package com.braranix.ssis.bean;

import java.util.ArrayList;

/**
 * A province of the address data (assets/address.json) with its cities and their districts.
 */
public class AddressBean {

    /**
     * Field names must match the JSON keys exactly, because nothing else maps them.
     */
    private int ID;
    private String name;
    private ArrayList<CityBean> city;

    public int getID() {
        return ID;
    }

    /**
     * Null if the province's entry has no city list.
     */
    public ArrayList<CityBean> getCity() {
        return city;
    }

    /** The text the picker shows. */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private int ID;
        private String name;
        private ArrayList<ZoneBean> zone;

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ZoneBean> getZone() {
            return zone;
        }
    }

    public static class ZoneBean {
        private int ID;
        private String name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }
    }
}
