/*
 * Shows the order name and price from the extras and takes a refund reason, then sends the refund
 * request under the "orderNo" extra. This activity is its own callback, so the reply comes to
 * onSuccess or onFailure. On success it returns RESULT_OK to its caller and closes. On failure it
 * shows the server's message and stays open, so the reason can be sent again.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;

import org.json.JSONObject;

/** Asks the refund of a paid order ("orderNo", "price", "orderName") with a reason. */
public class BookOrderRefundActivity extends AppCompatActivity implements ApiCallback, View.OnClickListener {
    private EditText reasonEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_refund);
        ((TextView) findViewById(R.id.refund_order_name)).setText(getIntent().getStringExtra("orderName"));
        ((TextView) findViewById(R.id.refund_price)).setText(getIntent().getStringExtra("price"));
        reasonEdit = (EditText) findViewById(R.id.refund_reason);
        findViewById(R.id.refund_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The reason is trimmed, so one made only of spaces counts as empty: nothing is sent and
        // the hint string is shown instead.
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, R.string.maintain_refund_reason_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient2.refundBookOrder(this, getIntent().getStringExtra("orderNo"), reason);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // RESULT_OK carries no data and only tells the caller that the request was accepted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
