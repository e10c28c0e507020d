/*
 * Builds the maintenance tab's page in code as one centred TextView; nothing else is inflated, so
 * this text makes up the whole page.
 */
package com.solvirio.autostreets.service;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;

/**
 * The 保养 service page of ServiceFragmentActivity: the service's name and how to reach it.
 */
public class MaintenServiceFragment extends BaseFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        // Two lines: the title, then the assist label and number separated by one space, each read
        // from string resources.
        page.setText(getString(R.string.title_maintenance_service2) + "\n" + getString(R.string.contact_assist) + " " + getString(R.string.assist_number));
        return page;
    }
}
