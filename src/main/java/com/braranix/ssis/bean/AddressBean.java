package com.braranix.ssis.bean;

import java.util.List;

/**
 * A province of the address list (assets/address.json), with its cities and their districts; the
 * ids are the ones the server keeps for an address.
 */
public class AddressBean {

    private int ID;
    private String name;
    private List<CityBean> city;

    public int getID() {
        return ID;
    }

    /** The text the address picker shows for the province. */
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private int ID;
        private String name;
        private List<ZoneBean> zone;

        public int getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public List<ZoneBean> getZone() {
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
