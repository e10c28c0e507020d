/*
 * Flattens the groups of a specification reply into one list of {name, value} pairs: a header pair
 * for each group, followed by one pair for each of its parameters. The list feeds a pinned-section
 * list. A null value marks a header, and getItemViewType and getView both test it, so headers pin
 * and use the year-header layout while parameters use a name–value layout. setData clears and
 * rebuilds the rows but does not notify the list itself.
 */
package com.solvirio.autostreets.newcar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.PinnedSectionListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A model's specification: each group's name as a pinned header (view type 1), then its
 * parameters, name and value (view type 0).
 */
class SpecificationAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private final Activity activity;
    /** {name, value}; a header has no value. */
    private final List<String[]> rows = new ArrayList<String[]>();

    SpecificationAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The groups of replacement/specification: [{"name", "params": [{"name", "value"}]}]. */
    void setData(JSONArray groups) {
        // Cleared first so a second reply replaces the rows instead of adding to them.
        rows.clear();
        // A null array leaves no rows. For example,
        // [{"name":"Engine","params":[{"name":"Power","value":"110kW"}]}] gives the rows
        // {"Engine", null} and {"Power", "110kW"}.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            rows.add(new String[]{group.optString("name"), null});
            JSONArray params = group.optJSONArray("params");
            for (int j = 0; params != null && j < params.length(); j++) {
                JSONObject param = params.optJSONObject(j);
                // optString returns a string rather than null, so a parameter row is never
                // mistaken for a header.
                rows.add(new String[]{param.optString("name"), param.optString("value")});
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] == null ? 1 : 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] row = rows.get(position);
        if (row[1] == null) {
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.selected_car_item_category_bar, null);
            }
            ((TextView) convertView.findViewById(R.id.category_year)).setText(row[0]);
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.car_base_info_item, null);
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(row[0]);
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(row[1]);
        return convertView;
    }
}
