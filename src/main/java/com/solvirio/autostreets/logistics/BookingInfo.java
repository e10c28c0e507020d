package com.solvirio.autostreets.logistics;

/**
 * A transport order while it is booked: the cars with their prices (params), the transport way,
 * the route, and the typed rows (infos: one CarInfo per car, then the ClientOrderInfo).
 */
public class BookingInfo {
    public CarInfo2[] params;
    public String tools;
    public String startLocationId;
    public String startLocation;
    public String endLocationId;
    public String endLocation;
    public Object[] infos;
}
