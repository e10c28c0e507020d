package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A store picked from the store list for a booking. */
public class StoreData implements Serializable {
    public int orgSid;
    public String orgNameAbbr;
    public String address;
    public String storeLogo;
}
