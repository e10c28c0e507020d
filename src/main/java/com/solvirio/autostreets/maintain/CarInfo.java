package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A car to be maintained: its id, its name, logo, first registration and mileage (km). */
public class CarInfo implements Serializable {
    public int id;
    public String selledName;
    public String logoUrl;
    public String strFirstDate;
    public double currentMiles;
}
