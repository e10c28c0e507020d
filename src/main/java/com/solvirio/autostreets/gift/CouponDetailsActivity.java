/*
 * Shows one coupon's details, all taken from string extras of the starting intent: its code,
 * price, validity period, channel, usage rules and an optional description. The price is shown
 * with bold digits and a larger currency character.
 */
package com.solvirio.autostreets.gift;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class CouponDetailsActivity extends BaseActivity {

    private String voucherCode;
    private String voucherPrice;
    private String periodValidity;
    private String receiveChannel;
    private String voucherRules;
    private String voucherDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);

        setTitle(R.string.coupon_details);

        Intent intent = getIntent();
        voucherCode = intent.getStringExtra("voucherCode");
        voucherPrice = intent.getStringExtra("voucherPrice");
        periodValidity = intent.getStringExtra("periodValidity");
        receiveChannel = intent.getStringExtra("receiveChannel");
        voucherRules = intent.getStringExtra("voucherRules");
        voucherDesc = intent.getStringExtra("voucherDesc");

        // Each span covers a fixed part of the text: with price "50" the text has length 3, so the
        // size span covers index 2 only and the bold span covers indexes 0 to 1. A missing price
        // extra yields the text "null" before the currency character.
        SpannableString ss = new SpannableString(voucherPrice + "元");
        // AbsoluteSizeSpan with a single argument measures the size in pixels.
        ss.setSpan(new AbsoluteSizeSpan(24), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ((TextView) findViewById(R.id.txt_code)).setText(voucherCode);
        ((TextView) findViewById(R.id.txt_price)).setText(ss);
        ((TextView) findViewById(R.id.txt_valid_period)).setText(periodValidity);
        ((TextView) findViewById(R.id.txt_valid_channel)).setText(receiveChannel);
        ((TextView) findViewById(R.id.txt_valid_usage)).setText(voucherRules);
        // An empty description leaves that view as the layout defines it; otherwise the text gets
        // a fixed note label in front.
        if (!voucherDesc.isEmpty()) {
            ((TextView) findViewById(R.id.txt_coupon_details)).setText("注： " + voucherDesc);
        }
    }

    /**
     * These lifecycle overrides only forward to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
