/*
 * Binds orders to order_item rows and sets up each row's two buttons by order type and status.
 * OrderListActivity hands it a copy of OrderManager's list through notifyDataSetChanged(List).
 * getView picks a per-type config method, which first hides both buttons and the divider and then
 * shows only what the status calls for, so a recycled row does not keep an earlier row's buttons.
 * The click listeners hold the row's order and open payment, refund-reason or confirmation flows;
 * confirming a deposit calls the server and then has the activity refresh its orders.
 */
package com.solvirio.autostreets.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Typed as OrderListActivity, not Context, because the listeners call its showProgress,
	 * showConfirmation, showToast, dismiss and refreshOrder.
	 */
	private OrderListActivity context;
	private List<Order> items = new ArrayList<Order>();

	public OrderListAdapter(OrderListActivity context) {
		super();
		this.context = context;
	}

	/**
	 * Copies the given list, so later changes to the manager's list do not reach the rows until
	 * the next call; null gives an empty list.
	 */
	public void notifyDataSetChanged(List<Order> list) {
		if (list != null) {
			items = new ArrayList<Order>(list);
		} else {
			items = new ArrayList<Order>();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids carry no meaning here.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every view below is set again for the new item.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_item, null);
		}
		// 订单类型
		TextView orderType = (TextView) convertView.findViewById(R.id.type);

		// 订单状态
		TextView locationStatus = (TextView) convertView.findViewById(R.id.status);
		ImageView mgrThrum = (ImageView) convertView.findViewById(R.id.car_thrumb);
		TextView carNameTV = (TextView) convertView.findViewById(R.id.car_title);
		TextView downPayment = (TextView) convertView.findViewById(R.id.car_down_payment);
		// 确认使用定金分割线
		View dividerView = convertView.findViewById(R.id.btn_divider);
		// 退款详情和确认使用定金按钮
		Button refundReason = (Button) convertView.findViewById(R.id.btn1);
		Button confirmUseDownPayment = (Button) convertView.findViewById(R.id.btn2);
		Order item = items.get(index);
		if (item == null) {
			return convertView;
		}
		locationStatus.setText(item.statusName);
		// The first bind stores the status view's default colours in its tag; each bind restores
		// them, undoing orange or grey set by configActionForGroup on a recycled row.
		if (locationStatus.getTag() == null) {
			locationStatus.setTag(locationStatus.getTextColors());
		}
		locationStatus.setTextColor((ColorStateList) locationStatus.getTag());
		// The thumbnail's relative path is appended to Proxyer.serverImageURL.
		ImageLoaderUtil.download(Proxyer.serverImageURL + item.thrumbURL, mgrThrum, R.drawable.online_car);
		carNameTV.setText(item.title);
		// Type 1 is a new-car order, 2 a used-car order and 4 a group buy. Type 8 uses the
		// used-car button rules. Any other type shows no type label and no buttons.
		if (item.type == Order.TYPE_NEW_CAR) {
			orderType.setText(R.string.new_car_order);
			downPayment.setText(context.getString(R.string.down_payment_count) + item.downPayment + context.getString(R.string.yuan));
			configActionForNewCar(item, refundReason, confirmUseDownPayment, dividerView);
		} else if (item.type == Order.TYPE_USED_CAR) {
			orderType.setText(R.string.used_car_order);
			downPayment.setText(context.getString(R.string.down_payment_count) + item.downPayment + context.getString(R.string.yuan));
			configActionForUsedCar(item, refundReason, confirmUseDownPayment, dividerView);
		} else if (item.type == Order.TYPE_GROUP) {
			// 新车团购
			orderType.setText(R.string.new_car_group);
			downPayment.setText(context.getString(R.string.group_down_payment_count) + item.downPayment + context.getString(R.string.yuan));
			// The cast needs each TYPE_GROUP item to be a GroupOder; the status and title views
			// are passed so the group rules can recolour the status and swap the title.
			configActionForGroup((GroupOder) item, refundReason, confirmUseDownPayment, dividerView, locationStatus, carNameTV);
		} else if (item.type == Order.TYPE_No_Enter) {
			// These rows carry the new-car label.
			orderType.setText(R.string.new_car_order);
			downPayment.setText(context.getString(R.string.down_payment_count) + item.downPayment + context.getString(R.string.yuan));
			configActionForUsedCar(item, refundReason, confirmUseDownPayment, dividerView);
		} else {
			orderType.setText("");
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 没有确认使用定金按钮的情况
	private void configActionForUsedCar(Order item, Button refundReason, Button confirmUseDownPayment, View dividerView) {
		refundReason.setVisibility(View.GONE);
		confirmUseDownPayment.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		if (item.status == 0) {
			confirmUseDownPayment.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			confirmUseDownPayment.setText(R.string.pay_down_payment);
			confirmUseDownPayment.setOnClickListener(new NewCarPayListener(item));
		}
	}

	// 仅团购专用
	private void configActionForGroup(GroupOder item, Button refundReason, Button confirmUseDownPayment, View dividerView, TextView type, TextView title) {
		refundReason.setVisibility(View.GONE);
		confirmUseDownPayment.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		title.setText(item.activityName);
		type.setTextColor(context.getResources().getColor(R.color.orange));
		switch (item.status) {
		case GroupOder.STATUS_SIGNED:
			dividerView.setVisibility(View.VISIBLE);
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.VISIBLE);
			confirmUseDownPayment.setText(R.string.pay_group);
			confirmUseDownPayment.setOnClickListener(new GroupListener(item));
			break;
		case GroupOder.STATUS_PAYED:
			dividerView.setVisibility(View.VISIBLE);
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.GONE);
			break;
		case GroupOder.STATUS_DEAL_CLOSED:
			dividerView.setVisibility(View.VISIBLE);
			type.setTextColor(context.getResources().getColor(R.color.gray_999999));
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.GONE);
			break;
		case GroupOder.STATUS_DEAL_SUCCESS:
			dividerView.setVisibility(View.VISIBLE);
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.GONE);
			break;
		case GroupOder.STATUS_REFUNDS_SUCCESS:
			dividerView.setVisibility(View.VISIBLE);
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.GONE);
			break;
		case GroupOder.STATUS_REFUNDS_FAILED:
			dividerView.setVisibility(View.VISIBLE);
			type.setTextColor(context.getResources().getColor(R.color.gray_999999));
			refundReason.setVisibility(View.GONE);
			confirmUseDownPayment.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * STATUS_ORDERED offers paying the deposit; STATUS_PAYED offers confirming its use only when
	 * isEnableEarnestUse is true, else returns with everything hidden; STATUS_REFUND_REFUSED shows
	 * the refund-reason button. Any other status shows nothing.
	 */
	private void configActionForNewCar(Order item, Button refundReason, Button confirmUseDownPayment, View dividerView) {
		refundReason.setVisibility(View.GONE);
		confirmUseDownPayment.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		switch (item.status) {
		case NewCarOrder.STATUS_ORDERED:
			confirmUseDownPayment.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			confirmUseDownPayment.setText(R.string.pay_down_payment);
			confirmUseDownPayment.setOnClickListener(new NewCarPayListener(item));
			break;
		case NewCarOrder.STATUS_PAYED:
			if (!item.isEnableEarnestUse()) {
				return;
			}
			confirmUseDownPayment.setVisibility(View.VISIBLE);
			confirmUseDownPayment.setText(R.string.confirm_use_down_payment);
			confirmUseDownPayment.setOnClickListener(new NewCarConfirmDownPaymentListener(item));
			dividerView.setVisibility(View.VISIBLE);
			break;
		case NewCarOrder.STATUS_REFUND_REFUSED:
			refundReason.setVisibility(View.VISIBLE);
			refundReason.setText(R.string.refund_refused_reason);
			refundReason.setOnClickListener(new NewCarRefusedResonListener(item));
			dividerView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens PaymentCMBActivity for the order id, with sub-type "4" for new-car orders and "1" for
	 * the rest. New-car, used-car and type 8 rows all use it.
	 */
	class NewCarPayListener implements View.OnClickListener {
		private Order order;

		NewCarPayListener(Order order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PaymentCMBActivity.class);
			intent.putExtra("KEY_ORDER_NO", order.id);
			if (order.isNewCar()) {
				intent.putExtra("key_sub_type_by_order_no", "4");
			} else {
				intent.putExtra("key_sub_type_by_order_no", "1");
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Opens PaymentCMBActivity as a group-order payment and passes the order's downPayment as the
	 * amount to pay.
	 */
	class GroupListener implements View.OnClickListener {
		private Order order;

		GroupListener(Order order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PaymentCMBActivity.class);
			intent.putExtra("KEY_ORDER_NO", order.id);
			intent.putExtra("key_type", PaymentCMBActivity.TYPE_GROUP_ORDER);
			intent.putExtra("KEY_PAY_COUNT", order.downPayment);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens RefundRejectedReasonActivity, which fetches the reasons itself from the order id.
	 */
	class NewCarRefusedResonListener implements View.OnClickListener {
		private Order order;

		NewCarRefusedResonListener(Order order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, RefundRejectedReasonActivity.class);
			intent.putExtra(RefundRejectedReasonActivity.KEY_ORDER_ID, order.id);
			context.startActivity(intent);
		}
	}

	/**
	 * Asks for confirmation first; only the positive button has a listener, which shows progress
	 * and sends the confirmation to the server.
	 */
	class NewCarConfirmDownPaymentListener implements View.OnClickListener {

		private Order order;

		NewCarConfirmDownPaymentListener(Order order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			String title = context.getString(R.string.confirm_use_down_payment);
			String confirm = context.getString(R.string.comfirm_use_down_payment_desc);
			DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					context.showProgress(R.string.waiting, false);
					Proxyer.comfirmDownPayment(listener, order.id);
				}
			};
			context.showConfirmation(title, confirm, context.getString(R.string.confirm), context.getString(R.string.cancel), positiveClickListener, null);
		}

		/**
		 * On success it reads data.result, taking false when data or result is missing, then on
		 * the UI thread shows the matching toast and refreshes the orders either way. A failure
		 * only shows the error, with no refresh.
		 */
		private NetworkListener listener = new NetworkListener() {

			@Override
			public void onSuccessed(JSONObject response) {
				context.dismiss();
				JSONObject responseData = response.optJSONObject("data");
				final boolean isSuccess = responseData != null ? responseData.optBoolean("result", false) : false;
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isSuccess) {
							context.showToast(R.string.comfirm_use_down_payment_success);
						} else {
							context.showToast(R.string.comfirm_use_down_payment_failed);
						}
						context.refreshOrder();
					}
				});
			}

			@Override
			public void onFailed(String code, String message) {
				context.showError(message);
			}
		};
	}
}
