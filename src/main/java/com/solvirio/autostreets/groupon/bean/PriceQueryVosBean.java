package com.solvirio.autostreets.groupon.bean;

/** A price range that can be filtered on: its code and label. */
public class PriceQueryVosBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
