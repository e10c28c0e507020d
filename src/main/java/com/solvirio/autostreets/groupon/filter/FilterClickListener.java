package com.solvirio.autostreets.groupon.filter;

/** Told which tab of a FilterView was tapped (0 city, 1 brand, 2 other). */
public interface FilterClickListener {
    void onFilterClick(int index);
}
