package com.solvirio.autostreets.auction.realtime;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * The entry information of a special auction's car, opened from the vehicle page with the
 * auction's vmId and its bid limit (extras "vmId" and "limitBid").
 */
public class AccessionInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("准入信息");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView auction = new TextView(this);
        auction.setText("拍卖编号：" + getIntent().getStringExtra("vmId"));
        TextView limit = new TextView(this);
        limit.setText("限价：" + getIntent().getStringExtra("limitBid"));
        layout.addView(auction);
        layout.addView(limit);
        setContentView(layout);
    }
}
