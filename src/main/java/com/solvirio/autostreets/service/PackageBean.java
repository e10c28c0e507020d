package com.solvirio.autostreets.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A body-service package as listed (service/bodyPackages), with its items once its detail
 * (service/packageDetail) has come.
 */
public class PackageBean implements Serializable {
    public String sid;
    public String name;
    public String photo;
    /** Prices as the server writes them (1980, 99.5): shown as they are. */
    public String packagePrice;
    public String originalPrice;
    public String discount;
    public String details;
    public String notice;
    public List<PackageItem> itemList = new ArrayList<>();
}
