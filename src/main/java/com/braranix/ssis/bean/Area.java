/*
 * Plain holder of an integer ID and a name, read and written directly.
 */
package com.braranix.ssis.bean;

public class Area {
    public int ID;
    public String name;
}
