package com.solvirio.autostreets.service;

import java.io.Serializable;

/**
 * One service of a package: its name, how many times it is included and its price.
 */
public class PackageItem implements Serializable {
    public String name;
    public int times;
    public String price;
}
