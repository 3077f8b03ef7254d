/*
 * Holds an ID, a name and a list of Area entries in zone.
 */
package com.braranix.ssis.bean;

import java.util.ArrayList;

/**
 * All three fields are public with no accessors, and zone stays null until assigned.
 */
public class City {
    public int ID;
    public String name;
    
    public ArrayList<Area> zone;
}
