package com.solvirio.autostreets.protocol.beans;

/**
 * One rule of mcAgreement/getRuleList: its name and the value that opens its page.
 */
public class SXProtocolData {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
