/*
 * The only bean here with setters, so its rows are built in code, as CityDbHelper.getAllCities
 * does for type 1 with a one-letter category.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * One row of the city picker. type 3 is the located city, 2 the hot-city grid (its cities in
 * selectCityBeans), 1 one city of the full list; categoryName is the section the row is shown under.
 */
public class SelectCityBean {
    private String name;
    private String categoryName;
    private int type;
    /**
     * Filled only for grid rows; a type-1 row built by CityDbHelper leaves it null.
     */
    private List<SelectCityBean> selectCityBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SelectCityBean> getSelectCityBeans() {
        return selectCityBeans;
    }

    public void setSelectCityBeans(List<SelectCityBean> selectCityBeans) {
        this.selectCityBeans = selectCityBeans;
    }
}
