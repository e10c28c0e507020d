/*
 * Serializable search criteria: sreachType is SERACH_BY_BRAND or SERACH_BY_CONDITION, and the
 * other fields hold brand, series, category, sweptVolume and price bounds as strings.
 */
package com.solvirio.autostreets.newcar;

import java.io.Serializable;

public class SelectionCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int SERACH_BY_BRAND = 1;
    public static final int SERACH_BY_CONDITION = 2;

    public int sreachType;

    public String brand;
    public String series;
    public String logoUrl;

    public String[] category;
    public String[] sweptVolume;

    public String minPrice;
    public String maxPrice;
}
