package com.solvirio.autostreets.groupon.bean;

/** A city that has group buys: its area code and name. */
public class CityQueryVosBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
