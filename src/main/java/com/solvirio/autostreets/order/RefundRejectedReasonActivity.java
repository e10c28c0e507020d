/*
 * Shows when a refund was applied for and rejected, and both reasons, for the order id passed
 * under KEY_ORDER_ID. Without extras onCreate shows an error toast and finishes; otherwise it
 * binds the views and fetches. The reply is parsed into a fresh Bean, then copied into the four
 * TextViews on the UI thread.
 */
package com.solvirio.autostreets.order;

import android.os.Bundle;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.TimeUtil;

import org.json.JSONObject;

public class RefundRejectedReasonActivity extends BaseActivity {

	public static final String KEY_ORDER_ID = "order_id";

	private String mOrderId;
	private Bean bean;

	private TextView mTimeApplyAt;
	private TextView mTimeRejectAt;
	private TextView mRejectReason;
	private TextView mApplyRefundReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_refund_reject_result);
		Bundle args = getIntent().getExtras();
		if (args == null) {
			super.showToast(R.string.error);
			finish();
			return;
		}
		mOrderId = args.getString(KEY_ORDER_ID);
		init();
		loading();
	}

	private void loading() {
		showProgress(R.string.loading, false);
		Proxyer.getInstance().fetchRefundRejectedReason(listener, mOrderId);
	}

	NetworkListener listener = new NetworkListener() {

		@Override
		public void onSuccessed(JSONObject response) {
			// Parsing fails only when the reply has no data object; then a toast is shown and the
			// fields stay as they were.
			if (!parseDate(response)) {
				showToast(R.string.date_fetch_error);
				dismiss();
				return;
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					updateUI();
				}
			});
			// Progress is dismissed right after the update is posted, not after it runs.
			dismiss();
		}

		@Override
		public void onFailed(String code, String message) {
			// A failed fetch only shows the error; the fields stay empty.
			showError(message);
		}
	};

	private void init() {
		bean = new Bean();
		setTitle(R.string.refund_reject_reason);
		mTimeApplyAt = (TextView) findViewById(R.id.time_apply_at);
		mTimeRejectAt = (TextView) findViewById(R.id.time_reject_at);
		mRejectReason = (TextView) findViewById(R.id.reject_reason);
		mApplyRefundReason = (TextView) findViewById(R.id.apply_refund_reason);
	}

	private void updateUI() {
		mTimeApplyAt.setText(bean.timeApplyAt);
		mTimeRejectAt.setText(bean.timeRefundAt);
		mRejectReason.setText(bean.reasonReject);
		mApplyRefundReason.setText(bean.reasonRefund);
	}

	class Bean {
		private String timeApplyAt;
		private String timeRefundAt;
		private String reasonReject;
		private String reasonRefund;
	}

	private boolean parseDate(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			return false;
		}
		// A new Bean per reply keeps values from an earlier reply from lingering.
		bean = new Bean();
		// -1 marks a missing time (rejected at updateDt, applied at insertDt). That time field then
		// stays null, and its TextView is set to null.
		long timeRefundAt = data.optLong("updateDt", -1);
		long timeApplyAt = data.optLong("insertDt", -1);
		if (timeRefundAt != -1) {
			bean.timeRefundAt = TimeUtil.getDate(timeRefundAt);
		}
		if (timeApplyAt != -1) {
			bean.timeApplyAt = TimeUtil.getDate(timeApplyAt);
		}
		bean.reasonRefund = data.optString("refundRmrk");
		bean.reasonReject = data.optString("rejectRmrk");
		return true;
	}
}
