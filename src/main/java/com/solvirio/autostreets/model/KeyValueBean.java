package com.solvirio.autostreets.model;

import java.io.Serializable;

/** A choice of a filter list: the value sent, the text shown, and whether it is the one chosen. */
public class KeyValueBean implements Serializable {
    public String key;
    public String value;
    public boolean active;

    public KeyValueBean(String key, String value) {
        this(key, value, false);
    }

    public KeyValueBean(String key, String value, boolean active) {
        this.key = key;
        this.value = value;
        this.active = active;
    }
}
