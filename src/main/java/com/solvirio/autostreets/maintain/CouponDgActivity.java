/*
 * Shows one coupon, passed as a serializable extra under KEY_COUPON_FLAG, as a title-less dialog
 * with its message and valid date. Taps outside do not close it; only the OK button does.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.gift.Coupon;

public class CouponDgActivity extends BaseActivity implements View.OnClickListener {
	Coupon coupon;

	private void bindCoupon() {
		findViewById(R.id.coupon_dialog_ok).setOnClickListener(this);
		TextView msg = (TextView)findViewById(R.id.coupon_dialog_msg);
		msg.setText(coupon.msg);
		TextView date = (TextView)findViewById(R.id.coupon_dialog_date);
		date.setText(coupon.getValidDate());
	}

	/*
			LIFE CYCLE
	 */

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.coupon_dialog_ok:
				this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate and setContentView, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		this.setFinishOnTouchOutside(false);
		this.setContentView(R.layout.coupon_dialog_layout);
		Bundle b = getIntent().getExtras();
		// Without extras no coupon is bound and the layout keeps its default texts.
		if (b != null) { // Bind coupon
			coupon = (Coupon) b.getSerializable("KEY_COUPON_FLAG");
			bindCoupon();
		}
	}
}
