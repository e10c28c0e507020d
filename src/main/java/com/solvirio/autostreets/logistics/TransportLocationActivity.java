package com.solvirio.autostreets.logistics;

import android.content.Intent;
import android.os.Bundle;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.shop.ShopMapActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where a car of a waybill is (CarDetailActivity's location and exception buttons): the map of
 * the shop screen with its marker at the car's last GPS fix, the fix's time in its window and,
 * for a car with an exception, the exception under it.
 */
public class TransportLocationActivity extends ShopMapActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(intent.getLongExtra("KEY_GPS_TIMESTAMP", 0)));
        intent.putExtra("KEY_SHOP_NAME", getString(R.string.gps_time, time));
        intent.putExtra("KEY_SHOP_ADDRESS", intent.getBooleanExtra("KEY_IS_EXCEPTION", false)
                ? intent.getStringExtra("KEY_EXCEPTION_DESC") : "");
        super.onCreate(savedInstanceState);
    }
}
