package com.solvirio.autostreets.groupon.bean;

/** A group-buy status that can be filtered on: its code and name. */
public class GroupbuyStatusQueryVosBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
