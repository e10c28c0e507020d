package com.solvirio.autostreets.groupon.filter;

import java.util.List;

/** The filters of the two-column bar: regions with their cities, brands and article types. */
public class FilterData2 {
    private List<CityFilter> city;
    private List<FilterItem> brand;
    private List<FilterItem> other;

    public List<CityFilter> getCity() {
        return city;
    }

    public void setCity(List<CityFilter> city) {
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
}
