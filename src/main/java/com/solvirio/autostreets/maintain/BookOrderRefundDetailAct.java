/*
 * Shows the number, status description and amount of the order passed as the serialized "order"
 * extra.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.autostreets.R;

/** The refund of an order ("order", a MaintainOrder): its number, state and amount. */
public class BookOrderRefundDetailAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_refund_detail);
        MaintainOrder order = (MaintainOrder) getIntent().getSerializableExtra("order");
        // Without an "order" extra the three fields keep the text the layout gives them, and the
        // screen still opens.
        if (order != null) {
            ((TextView) findViewById(R.id.refund_order_no)).setText(order.getOrderNo());
            ((TextView) findViewById(R.id.refund_status)).setText(order.getStatusDesc());
            ((TextView) findViewById(R.id.refund_price)).setText(order.getAmount());
        }
    }
}
