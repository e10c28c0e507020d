/*
 * A brand's series, with its id and name and the name of the brand it belongs to.
 */
package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A series of a brand. */
public class CarSeries implements Serializable {
    public String sid;
    public String series;
    public String brand;

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
