/*
 * Inflates a layout holding one TextView and offers a setter for the property name shown in it.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;

public class SXLivePropertyView extends RelativeLayout {
    private TextView tvPropertyName;

    public SXLivePropertyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_property_view, this);
        tvPropertyName = (TextView) findViewById(R.id.tv_property_name);
    }

    public void setPropertyName(String propertyName) {
        // A null name is ignored, so the text shown before stays.
        if (propertyName ==null){
            return;
        }
        tvPropertyName.setText(propertyName);
    }
}
