/*
 * Serializable row record that stores a city string with its header index, type, grid flag,
 * section start position, width, section manager, id and position. The constructor sets every
 * field, and all fields stay public for later change.
 */
package com.solvirio.autostreets.evaluate.util;

import java.io.Serializable;

public class CityItem implements Serializable {
    public int headerIndex;
    public int type;
    public boolean isGrid;
    public int sectionFirstPosition;
    public String city;
    public int width;
    public int sectionManager;
    public int id;
    public int position;

    /**
     * Arguments are taken in the same order as the fields are declared.
     */
    public CityItem(int headerIndex, int type, boolean isGrid, int sectionFirstPosition, String city, int width, int sectionManager, int id, int position) {
        this.headerIndex = headerIndex;
        this.type = type;
        this.isGrid = isGrid;
        this.sectionFirstPosition = sectionFirstPosition;
        this.city = city;
        this.width = width;
        this.sectionManager = sectionManager;
        this.id = id;
        this.position = position;
    }
}
