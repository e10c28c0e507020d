package com.solvirio.autostreets.car;

import java.io.Serializable;

/**
 * One line of a car's basic information: its name and its value (e.g. 排气量, 2.0L).
 */
public class CarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public CarInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
