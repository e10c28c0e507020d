/*
 * Lets the user choose payment type "1" or "2" and returns the choice to the caller in the "type"
 * extra. onCreate marks the option the caller passed in, and tapping either option ends the page
 * at once with RESULT_OK.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * 该页面用于选择支付类型
 */
public class PaymentTypeActivity extends BaseActivity {
	private String selectedType;

	// 点亮框框
	private void setOptionVisible(boolean visible, int viewId) {
		View checkView = findViewById(viewId);
		if (visible) {
			checkView.setVisibility(View.VISIBLE);
		} else {
			checkView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 结束页面，设置支付类型
	 * 
	 * @param type
	 */
	private void finishWithType(String type) {
		// OrderConfirmationActivity reads this "type" extra for its request 1002.
		Intent i = new Intent();
		i.putExtra("type", type);
		getActivity().setResult(RESULT_OK, i);
		getActivity().finish();
	}

	/**
	 * 选择在线支付click事件
	 * 
	 * @param view
	 */
	public void onlineChecked(View view) {
		finishWithType("1");
	}

	/**
	 * 选择线下支付click事件
	 * 
	 * @param view
	 */
	public void offlineChecked(View view) {
		finishWithType("2");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(getString(R.string.payment_type_choose));
		setContentView(R.layout.activity_payment_type);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			showToast(getString(R.string.error_missing_params));
			finish();
		} else {
			selectedType = bundle.getString("type");
			// A missing or empty type closes the page without a result, so the caller sees
			// RESULT_CANCELED and keeps its own type. Any value other than "1" or "2" leaves both
			// marks as the layout set them.
			if (TextUtils.isEmpty(selectedType)) {
				showToast(getString(R.string.error_missing_params));
				finish();
			} else if (selectedType.equals("1")) {
				// 默认在线支付
				setOptionVisible(true, R.id.iv_online);
			} else if (selectedType.equals("2")) {
				// 默认线下支付
				setOptionVisible(true, R.id.iv_offline);
			}
		}
	}
}
