package com.solvirio.autostreets.groupon.filter;

/** Told the item picked in a FilterView list. */
public interface FilterItemClickListener {
    void onFilterItemClick(FilterItem item);
}
