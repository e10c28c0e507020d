/*
 * WheelView calls getItem only on cache misses, with a null convertView, and registers one
 * observer that clears its cache.
 */
package com.solvirio.libs.wheelpicker.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** The items of a WheelView, one view each. */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
