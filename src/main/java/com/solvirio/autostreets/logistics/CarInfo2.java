package com.solvirio.autostreets.logistics;

import java.io.Serializable;

/** A car of the order being booked: its id, its name and its price under the chosen option. */
public class CarInfo2 implements Serializable {
    public String carId;
    public String title;
    public double price;
}
