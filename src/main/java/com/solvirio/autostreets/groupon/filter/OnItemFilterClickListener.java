package com.solvirio.autostreets.groupon.filter;

/** Told the item picked in a TwoFilterView list and its tab (0 city, 1 brand, 2 other). */
public interface OnItemFilterClickListener {
    void onFilterItemSelected(FilterItem item, int tab);
}
