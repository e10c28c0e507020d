/*
 * Shows one inspection's accessories as a plain ListView. Its anonymous adapter reads the list
 * handed to the constructor and fills one car_description_item row with each accessory's title and
 * content.
 */
package com.solvirio.autostreets.car;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.model.VehicleCheckData;

import java.util.ArrayList;

/**
 * The accessories page of the car details: each accessory and what the inspection found.
 */
@SuppressLint("ValidFragment")
public class CarAccessoryFragment extends BaseFragment {
    /**
     * Starts empty, so a null check result or null accessoryData gives an empty list instead of a
     * null one.
     */
    private ArrayList<CarAccessory> datas = new ArrayList<>();

    /**
     * Holds the same list object that VehicleCheckData holds, not a new one.
     */
    public CarAccessoryFragment(VehicleCheckData data) {
        if (data != null && data.accessoryData != null) {
            datas = data.accessoryData;
        }
    }

    /**
     * A fragment built through this constructor, as Android does when it recreates one, gets no
     * data and shows an empty list.
     */
    public CarAccessoryFragment() {
    }

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses a recycled row when given one. Inflating with attachToRoot false lets the
                // ListView attach the row itself.
                if (view == null) {
                    view = inflater.inflate(R.layout.car_description_item, parent, false);
                }
                CarAccessory accessory = datas.get(position);
                ((TextView) view.findViewById(R.id.title_tv)).setText(accessory.getTitle());
                ((TextView) view.findViewById(R.id.content_tv)).setText(accessory.getContent());
                return view;
            }
        });
        return list;
    }
}
