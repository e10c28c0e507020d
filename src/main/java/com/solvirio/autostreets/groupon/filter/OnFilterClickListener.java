package com.solvirio.autostreets.groupon.filter;

/** Told which tab of a TwoFilterView was tapped (0 city, 1 brand, 2 other). */
public interface OnFilterClickListener {
    void onFilterClick(int index);
}
