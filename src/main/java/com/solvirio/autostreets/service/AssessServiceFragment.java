/*
 * Shows the assessment service page. Its shop-address row opens ShopMapActivity with the shop's
 * latitude, longitude, name and address, all read from string resources. The create and save-state
 * overrides only call through to the base class.
 */
package com.solvirio.autostreets.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.shop.ShopMapActivity;

public class AssessServiceFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root does not take layout params from a
        // container.
        View view = inflater.inflate(R.layout.fragment_assess_service,null);
        view.findViewById(R.id.shopAddress).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.shopAddress) {
            Intent intent = new Intent(getActivity(), ShopMapActivity.class);
            Bundle bundle = new Bundle();
            // The coordinates are stored as text resources and parsed with Double.valueOf. A value
            // that is not a number throws NumberFormatException when the row is tapped.
            bundle.putDouble("KEY_LOCATION_LAT", Double.valueOf(getString(R.string.launcher_location_lat)));
            bundle.putDouble("KEY_LOCATION_LON", Double.valueOf(getString(R.string.launcher_location_lon)));
            bundle.putString("KEY_SHOP_NAME", getString(R.string.launcher_shop_name));
            bundle.putString("KEY_SHOP_ADDRESS", getString(R.string.launcher_shop_address));
            // All four values are passed under the keys that ShopMapActivity is given here.
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }
}
