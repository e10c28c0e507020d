/*
 * Rows read the shop list straight from ShopListActivity.shops on every call, so the adapter keeps
 * no copy. After changing that list, the activity must refresh the adapter, as ShopListCallback
 * does through refreshAdapter.
 */
package com.solvirio.autostreets.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/**
 * The rows of the shop list: each shop's name and address.
 */
public class ShopAdapter extends BaseAdapter {
    private final Context context;
    private final ShopListActivity activity;

    public ShopAdapter(Context context, ShopListActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.shops.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated without a parent only when none can be recycled; a reused row already
        // holds the shopname and shopaddr views.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_shop_info, null);
        }
        ShopInfo shop = activity.shops.get(position);
        ((TextView) view.findViewById(R.id.shopname)).setText(shop.mShopNames);
        ((TextView) view.findViewById(R.id.shopaddr)).setText(shop.mShopAddress);
        return view;
    }
}
