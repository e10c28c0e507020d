package com.solvirio.autostreets.maintain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A dictionary entry (a province, city, district or car kind) and the entries under it. */
public class CityItem implements Serializable {
    public String id;
    public String name;
    public boolean selected;
    public List<CityItem> cities = new ArrayList<>();
}
