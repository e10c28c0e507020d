/*
 * Turns the chooser's ticked cars into the order form's list of auctioned cars, then reopens the
 * order form and closes the chooser. The shared static list is the handoff between the two
 * screens.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;

/**
 * The chooser's return button: the ticked cars become the order form's auctioned cars (as the
 * auctioned-vehicle picker hands them on), and the order form comes back with them.
 */
class ReturnClickListener implements View.OnClickListener {
    private final Activity activity;

    ReturnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListView list = (ListView) activity.findViewById(R.id.auction_bidden_list_view);
        // Cleared first, so the list holds only this pick. With nothing ticked, it ends up empty.
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.clear();
        for (BaseAuction car : ((ChooserAdapter) list.getAdapter()).getCheckedItems()) {
            // Each ticked car is copied into a new bean with type 2 and the auctioned-car label,
            // next to its id, name and plate.
            VehicleInfoBean bean = new VehicleInfoBean();
            bean.setAvId(car.getID());
            bean.setCarInfo(car.getAuctionName());
            bean.setLicenseCode(car.getLicenseCode());
            bean.setType(2);
            bean.setTypeText(activity.getString(R.string.auctioned_car));
            NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.add(bean);
        }
        // Tells the navigator one chooser closed. Its count never drops below zero.
        AppNavigator.getInstance().onChooserClose();
        activity.startActivity(new Intent(activity, NewLogisticsOrdersActivity.class));
        // The chooser finishes after starting the order form, so back does not return to it.
        activity.finish();
    }
}
