package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A car brand of the maintenance catalogue, under its initial letter. */
public class CarBrand implements Serializable {
    public String sid;
    public String brand;
    public String letter;
    public String logoUrl;
}
