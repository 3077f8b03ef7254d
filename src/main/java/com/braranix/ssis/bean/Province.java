/*
 * Holds an ID, a name and a list of City entries; unset, the list stays null.
 */
package com.braranix.ssis.bean;

import java.util.ArrayList;

public class Province {
    public int ID;
    public String name;
    public ArrayList<City> city;
}
