/*
 * Shows body-service packages as rows built in code, each a horizontal LinearLayout with the name
 * taking the spare width and the price after it. The list passed in is kept by reference, so
 * changes to it show once the adapter is notified. The fragment is only used to read the currency
 * unit string.
 */
package com.solvirio.autostreets.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.List;

/**
 * The rows of the body-service package list: the package's name and its price.
 */
public class PackageAdapter extends BaseAdapter {
    private final BodyServiceFragment fragment;
    private final List<PackageBean> packages;

    public PackageAdapter(BodyServiceFragment fragment, List<PackageBean> packages) {
        this.fragment = fragment;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row was built by this method, so child 0 is the name and child 1 the price;
        // the lookups below rely on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            // 15 dp in pixels: at density 2.0 this is 30 px, and at 1.5 the cast truncates 22.5 to
            // 22 px.
            int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(parent.getContext());
            name.setTextSize(15);
            // Width 0 with weight 1 lets the name fill whatever the price leaves, which pushes the
            // price to the right edge.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView price = new TextView(parent.getContext());
            price.setTextColor(0xFFFF6A00);
            row.addView(price);
        }
        // The price is the server's text with the unit_yuan string appended and no space between.
        PackageBean bean = packages.get(position);
        ((TextView) row.getChildAt(0)).setText(bean.name);
        ((TextView) row.getChildAt(1)).setText(bean.packagePrice + fragment.getString(R.string.unit_yuan));
        return row;
    }
}
