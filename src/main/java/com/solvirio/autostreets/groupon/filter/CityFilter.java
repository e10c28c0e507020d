/*
 * A plain holder with no checks: the selected flag and the picked city are set independently, and
 * nothing requires the picked city to be one of the list's items.
 */
package com.solvirio.autostreets.groupon.filter;

import java.util.List;

/** A region of the two-column city filter: its name (type), its cities and the one picked. */
public class CityFilter {
    private String type;
    private List<FilterItem> list;
    private boolean selected;
    /**
     * Stays null until setSelectedFilterEntity is called.
     */
    private FilterItem selectedFilterEntity;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FilterItem> getList() {
        return list;
    }

    public void setList(List<FilterItem> list) {
        this.list = list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FilterItem getSelectedFilterEntity() {
        return selectedFilterEntity;
    }

    public void setSelectedFilterEntity(FilterItem selectedFilterEntity) {
        this.selectedFilterEntity = selectedFilterEntity;
    }
}
