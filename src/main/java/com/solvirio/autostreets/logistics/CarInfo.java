package com.solvirio.autostreets.logistics;

import java.io.Serializable;

/**
 * A car of a transport order: what the client types for it (plate, VIN, mileage, colour, the three
 * insurances as "true"/"false"), and, in a waybill, its transport state: status ("1" to be signed
 * over to the driver, "3" on its way, "4" delivered), its exception, its last GPS fix and the
 * sign-off document and QR code.
 */
public class CarInfo implements Serializable {
    public String carName;
    public String carLicense;
    public String vinNumber;
    public String mileage;
    public String carColor;
    public String isJqInsurance;
    public String isCsInsurance;
    public String isDsfInsurance;
    public String status;
    public String haveException;
    public String exceptionDesc;
    public String lat;
    public String lng;
    public String gpsTimestamp;
    public String docId;
    public String qrUrl;
    public String qrCode;

    /** The values shown under R.array.transport_status_titles, in its order. */
    public String[] toStringArray() {
        return new String[]{carLicense, vinNumber, mileage, carColor};
    }
}
