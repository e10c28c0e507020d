/*
 * Shows one group order, passed in the Intent as a serialized GroupOder under KEY_BEAN. onCreate
 * sets the layout, binds the annotated views, then unpacks the bean. initView picks which sections
 * to show from the order status and fills the text and image views, offering payment only while
 * the order is still unpaid.
 */
package com.solvirio.autostreets.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.ImageLoaderUtil;

public class GroupOrderDetailActivity extends BaseActivity {
	public static final String KEY_BEAN = "KEY_BEAN";

	@Bind(R.id.order_status)
	TextView orderStatus;

	@Bind(R.id.order_status_detail_info)
	TextView orderStatusDetailInfo;

	@Bind(R.id.car_thrumb)
	ImageView carThrumb;

	@Bind(R.id.activity_name)
	TextView activityName;

	@Bind(R.id.car_name)
	TextView carName;

	@Bind(R.id.down_payment)
	TextView downPayment;

	@Bind(R.id.order_no)
	TextView  orderNo;

	@Bind(R.id.name)
	TextView name;

	@Bind(R.id.phone)
	TextView phone;

	@Bind(R.id.info_layout)
	LinearLayout infoLayout;
	@Bind(R.id.pay)
	Button pay;

	@Bind(R.id.pay_layout)
	LinearLayout payLayout;

	private GroupOder bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_group_detail);
		// Binding must follow setContentView so the ids are looked up in the inflated layout. It
		// must also come before initView, which reads the bound fields.
		ButterKnife.bind(this);
		setTitle(R.string.order_center);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			super.showToast(R.string.error);
			finish();
			return ;
		}
		bean = (GroupOder) bundle.getSerializable(KEY_BEAN);
		initView();
	}

	private void initView() {
		// Status selects the layout: signed shows the buyer info and the pay button, payed shows
		// the buyer info only, and any other status hides both sections.
		if(bean.status == GroupOder.STATUS_SIGNED){//待支付
			infoLayout.setVisibility(LinearLayout.VISIBLE);
			payLayout.setVisibility(LinearLayout.VISIBLE);
			pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The payment screen receives the order number, the group-order type and the
					// down payment string as the amount to pay.
					Intent intent = new Intent(GroupOrderDetailActivity.this, PaymentCMBActivity.class);
					intent.putExtra("KEY_ORDER_NO", bean.id);
					intent.putExtra("key_type", PaymentCMBActivity.TYPE_GROUP_ORDER);
					intent.putExtra("KEY_PAY_COUNT", bean.downPayment);

					startActivity(intent);
				}
			});

			orderNo.setText(bean.id);
			name.setText(bean.clientName);
			phone.setText(bean.cellPhone);

		}else if(bean.status == GroupOder.STATUS_PAYED){//已预订
			infoLayout.setVisibility(LinearLayout.VISIBLE);
			payLayout.setVisibility(LinearLayout.GONE);
			orderNo.setText(bean.id);
			name.setText(bean.clientName);
			phone.setText(bean.cellPhone);

		}else{
			infoLayout.setVisibility(LinearLayout.GONE);
			payLayout.setVisibility(LinearLayout.GONE);
		}
		orderStatus.setText(bean.statusName);

		activityName.setText(bean.activityName);
		carName.setText(bean.title);
		downPayment.setText("￥" + bean.downPayment + getString(R.string.yuan));
		// Every N in the order_deposite text is replaced by the down payment, and the yuan string
		// is appended. With downPayment 2000, each N in the template becomes 2000.
		String depositAmt = Util.getString(R.string.order_deposite).replace("N", bean.downPayment) + getString(R.string.yuan);

		orderStatusDetailInfo.setText(depositAmt);


		ImageLoaderUtil.download("http://images.vendor.example/"+bean.thrumbURL, carThrumb, 0);


	}

}
