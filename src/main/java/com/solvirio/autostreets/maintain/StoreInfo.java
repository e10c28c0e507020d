package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** The store a car selection was started for. */
public class StoreInfo implements Serializable {
    public int orgSid;
    public String orgNameAbbr;
}
