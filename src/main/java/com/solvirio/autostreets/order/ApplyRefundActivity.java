/*
 * Collects a free-text refund reason for one order and sends it to the server. The order id
 * arrives as an Intent extra under KEY_ORDER_ID; onCreate reads it, then init wires a live
 * character counter under the reason field. Tapping the submit menu item runs submit, which shows
 * a progress dialog and hands the shared listener to Proxyer.applyRefund. On success the listener
 * opens ApplyRefundResultActivity and closes this screen; on failure it shows the server's error
 * text.
 */
package com.solvirio.autostreets.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

public class ApplyRefundActivity extends BaseActivity {

	public static final String KEY_ORDER_ID = "order_id";
	private EditText mRefundReason;
	private TextView mFooter;
	private String   mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_apply_refund);

		// Without extras there is no order to refund, so the screen reports an error and closes
		// before init runs.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			super.showToast(R.string.error);
			finish();
			return ;
		}
		
		this.mOrderId = bundle.getString(KEY_ORDER_ID);;
		
		this.init();
	}

	private void init() {
		this.setTitle(R.string.apply_refund);

		this.mRefundReason = (EditText) this.findViewById(R.id.refund_reason);
		this.mFooter = (TextView) this.findViewById(R.id.footer);
		
		this.mRefundReason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// s holds the whole current text, so a 37-character reason shows as 37/100.
				mFooter.setText(s.length() + "/100");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_apply_refund, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.menu_submit:
			this.submit();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void submit() {
		String reason = this.mRefundReason.getText().toString();

		// Empty text stops here with a toast, so no progress dialog is shown and no request is
		// sent.
		if (TextUtils.isEmpty(reason)) {
			super.showToast(R.string.reason_empty);
			return ;
		}

		this.showProgress(R.string.waiting, false);
		Proxyer.applyRefund(this.listener, this.mOrderId, reason);
	}
	
	NetworkListener listener = new NetworkListener() {

		@Override
		public void onSuccessed(JSONObject resp) {
			try {
				// The result screen is started through runOnUiThread so the switch happens on the
				// main thread, whichever thread delivers the callback.
				ApplyRefundActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent(ApplyRefundActivity.this, ApplyRefundResultActivity.class);
						ApplyRefundActivity.this.startActivity(i);
						ApplyRefundActivity.this.finish();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			ApplyRefundActivity.this.dismiss();
		}

		@Override
		public void onFailed(String errorCode, String errorString) {
			ApplyRefundActivity.this.showError(errorString);
		}
	};

}
