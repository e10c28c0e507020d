/*
 * Maps the tapped tile's id to a list screen and starts that screen from the fragment.
 */
package com.solvirio.autostreets;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.auction.allnetwork.AllNetWorkAuctionListActivity;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.usedcar.UsedCarListActivity;

/**
 * UsedCarFragment's four tiles, told apart by id: online auctions, sync (realtime) auctions,
 * all-network auctions and used cars at a fixed price.
 */
class UsedCarClickListener implements View.OnClickListener {
    private final UsedCarFragment fragment;

    UsedCarClickListener(UsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        int id = view.getId();
        if (id == R.id.used_car_left) {
            screen = OnlineAuctionListActivity.class;
        } else if (id == R.id.used_car_right) {
            screen = RealtimeActivity.class;
        } else if (id == R.id.used_car_center_left) {
            screen = AllNetWorkAuctionListActivity.class;
        } else {
            screen = UsedCarListActivity.class;
        }
        // The intent names only the target class and carries no extras.
        fragment.startActivity(new Intent(fragment.getActivity(), screen));
    }
}
