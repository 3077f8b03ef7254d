package com.braranix.ssis.bean;

import java.util.List;

/**
 * A province of the address list (assets/address.json), with its cities and their zones; each
 * level has the area's ID and name. The picker shows a province by getPickerViewText.
 */
public class AddressBean {
    private int ID;
    private String name;
    private List<CityBean> city;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public String getPickerViewText() {
        return name;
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
