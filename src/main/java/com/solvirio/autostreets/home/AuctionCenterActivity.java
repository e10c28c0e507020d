/*
 * Fetches the centres once in onCreate, sending the intent's city (an empty string when the extra
 * is absent) with page 1 and a page length of 50, and the reply replaces the contents of the list
 * the adapter was built over. The activity itself is the adapter's row listener, dialling a
 * centre's phone or opening ShopMapActivity at its coordinates with its name and address.
 */
package com.solvirio.autostreets.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.UtilKt;
import com.solvirio.autostreets.basetype.BaseNewActivity;
import com.solvirio.autostreets.home.beans.AuctionCenterListBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.shop.ShopMapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All auction centres of a city ("current_city"; empty for every city), from the home tab's
 * "view all". A centre's phone opens the call dialog, its map shows it on the map.
 */
public class AuctionCenterActivity extends BaseNewActivity implements AuctionCenterRvAdapter.OnCenterItemClickListener {
    /**
     * Sent as the page length; only page 1 is ever requested, so later pages are never fetched.
     */
    private static final String PAGE_SIZE = "50";

    /**
     * Handed to the adapter by reference; the reply refills this same list, so
     * notifyDataSetChanged is enough to show it.
     */
    private final List<AuctionCenterListBean> centers = new ArrayList<>();
    private AuctionCenterRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.auction_center);
        setContentView(R.layout.activity_auction_center);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_bidders_center);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuctionCenterRvAdapter(this, centers, AuctionCenterRvAdapter.TYPE_2);
        adapter.setOnCenterItemClickListener(this);
        list.setAdapter(adapter);

        String city = getIntent().getStringExtra("current_city");
        Map<String, String> params = new HashMap<>();
        // A missing extra is sent as an empty city rather than left out.
        params.put("city", city == null ? "" : city);
        params.put("length", PAGE_SIZE);
        params.put("current", "1");
        NetHelper.instance().put(params).getAuctionCenterList(new Net.Listener<List<AuctionCenterListBean>>() {
            @Override
            public void onResponse(List<AuctionCenterListBean> response) {
                // Cleared first so the list holds only this reply; a null reply leaves it empty
                // and shows empty_view.
                centers.clear();
                if (response != null) {
                    centers.addAll(response);
                }
                findViewById(R.id.empty_view).setVisibility(centers.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            // Errors are ignored: the list stays empty and empty_view keeps the visibility its
            // layout gives it.
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onCallClick(AuctionCenterListBean bean) {
        UtilKt.call(this, bean.getPhone());
    }

    @Override
    public void onMapClick(AuctionCenterListBean bean) {
        Intent intent = new Intent(this, ShopMapActivity.class);
        intent.putExtra("KEY_LOCATION_LAT", bean.getLat());
        intent.putExtra("KEY_LOCATION_LON", bean.getLng());
        intent.putExtra("KEY_SHOP_NAME", bean.getName());
        intent.putExtra("KEY_SHOP_ADDRESS", bean.getAddr());
        startActivity(intent);
    }
}
