package com.solvirio.autostreets.groupon.filter;

/**
 * One choice of a filter list: its key (its position in the list, or an id), the label shown and
 * the code sent to the backend ("" for "all"). It has no logo unless one is set.
 */
public class FilterItem {
    private final int key;
    private final String value;
    private final String code;
    private String logoUrl = "";
    private boolean selected;

    public FilterItem(int key, String value, String code) {
        this.key = key;
        this.value = value;
        this.code = code;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
