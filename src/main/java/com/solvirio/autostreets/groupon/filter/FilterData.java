package com.solvirio.autostreets.groupon.filter;

import java.util.List;

/**
 * The three filter lists of a group-buy tab (city, brand, other) and the index picked in each.
 * The city list stays null until the first reply fills it.
 */
public class FilterData {
    private List<FilterItem> city;
    private List<FilterItem> brand;
    private List<FilterItem> other;
    private int citySelect;
    private int brandSelect;
    private int otherSelect;

    public List<FilterItem> getCity() {
        return city;
    }

    public void setCity(List<FilterItem> city) {
        this.city = city;
    }

    public List<FilterItem> getBrand() {
        return brand;
    }

    public void setBrand(List<FilterItem> brand) {
        this.brand = brand;
    }

    public List<FilterItem> getOther() {
        return other;
    }

    public void setOther(List<FilterItem> other) {
        this.other = other;
    }

    public int getCitySelect() {
        return citySelect;
    }

    public void setCitySelect(int citySelect) {
        this.citySelect = citySelect;
    }

    public int getBrandSelect() {
        return brandSelect;
    }

    public void setBrandSelect(int brandSelect) {
        this.brandSelect = brandSelect;
    }

    public int getOtherSelect() {
        return otherSelect;
    }

    public void setOtherSelect(int otherSelect) {
        this.otherSelect = otherSelect;
    }
}
