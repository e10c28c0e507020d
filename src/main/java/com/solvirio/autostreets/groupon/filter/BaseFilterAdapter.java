/*
 * Serves a list held by reference to an AdapterView, using each position as the item id, so
 * subclasses supply only getView; changes made to that list appear after notifyDataSetChanged.
 */
package com.solvirio.autostreets.groupon.filter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over the caller's list of filter choices. */
public abstract class BaseFilterAdapter<T> extends BaseAdapter {
    protected Context context;
    private final List<T> items;

    public BaseFilterAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
