package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A service consultant and the store (organ) he works at. */
public class Advisor implements Serializable {
    public String id;
    public String name;
    public Organ organ;

    public static class Organ implements Serializable {
        public int orgSid;
        public String orgNameAbbr;
        public String address;
        public String brandLogo;
    }
}
