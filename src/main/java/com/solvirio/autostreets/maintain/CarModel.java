package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/**
 * A row of a series' model list: a year header (isCategory) or a model, with the brand and series
 * it belongs to.
 */
public class CarModel implements Serializable {
    public String sid;
    public String name;
    public String year;
    public boolean isCategory;
    public String brand;
    public String series;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
