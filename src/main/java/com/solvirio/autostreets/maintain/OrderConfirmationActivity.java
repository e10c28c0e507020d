/*
 * Builds the order confirmation screen from the services, packages, store and optional advisor
 * passed in the launching intent. It lets the user pick a payment type, an advisor and an
 * appointment time, then hands the order to the payment screen. onCreate reads the extras and
 * closes with a toast when the store id is empty or both id arrays are null; otherwise it fills
 * the views. The choosers are started for results with request codes 1002 (payment type), 1003
 * (time) and 1004 (advisor), and all three are handled in onActivityResult. consultantId, payType
 * and the text of timeView are shared state: chooseConsole, onActivityResult and the discount
 * callback write them, and validateForm and pay read them back.
 */
package com.solvirio.autostreets.maintain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.user.UserInfo;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.libs.common.DistanceFormatter;
import com.solvirio.libs.common.ImageLoader;
import org.json.JSONObject;

/**
 * 订单确认页面
 */
public class OrderConfirmationActivity extends BaseActivity {
	/**
	 * Ids of the selected maintenance items; pay joins them with commas, and onCreate accepts a
	 * null array only when packageIds is present.
	 */
	private String[] maintenanceIds;
	private String[] maintenanceNames;
	/**
	 * Ids of the selected packages; a null or empty array relabels the confirm button and hides
	 * the package total.
	 */
	private String[] packageIds;
	private String[] packageNames;
	/**
	 * Each entry must parse as a double for updatePackageTotal. The array must be at least as long
	 * as packageNames, because showServiceLists reads the price at each name's index.
	 */
	private String[] packagePrices;
	private String[] oriPrices;
	private String storeId;
	private String storeName;
	private String storeAddress;
	private String storeLogoUrl;
	/**
	 * 支付方式 1：在线支付；2：到店服务
	 */
	private String payType;
	/**
	 * Its text is also the advisor check in validateForm: an empty name blocks the order.
	 */
	TextView consultantNameView;
	private EditText nameEdit;
	private EditText phoneEdit;
	private View[] placeholderViews = new View[] {};
	private View[] spareViews = new View[] {};
	/**
	 * 顾问id
	 */
	String consultantId;
	/**
	 * 顾问折扣
	 */
	private TextView discountView;
	/**
	 * 保养时间
	 */
	private TextView timeView;
	/**
	 * Recoloured once a time has been chosen.
	 */
	private TextView timeLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(this.getString(R.string.confirm_order));
		setContentView(R.layout.activity_order_confirmation);
		// finish() does not end onCreate, so the else branch is what keeps the views from being
		// set up when there are no extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			showToast(getString(R.string.error_missing_params));
			finish();
		} else {
			maintenanceIds = bundle.getStringArray("maintenance_ids");
			maintenanceNames = bundle.getStringArray("maintenance_names");
			packageIds = bundle.getStringArray("package_ids");
			packageNames = bundle.getStringArray("package_names");
			packagePrices = bundle.getStringArray("package_prices");
			// 原价
			oriPrices = bundle.getStringArray("ori_prices");

			storeId = bundle.getString("store_id");
			storeName = bundle.getString("store_name");
			storeAddress = bundle.getString("store_adress");
			storeLogoUrl = bundle.getString("store_logo_url");

			consultantNameView = (TextView) findViewById(R.id.tv_advisor_name);

			// An advisor passed in overrides all four store extras with its organisation's fields.
			// Each is converted with + "", so a null field becomes the text "null", and storeId is
			// then never empty.
			Advisor advisor = (Advisor) bundle.getSerializable("consultant");
			if (advisor != null) {
				storeId = advisor.organ.orgSid + "";
				storeName = advisor.organ.orgNameAbbr + "";
				storeAddress = advisor.organ.address + "";
				storeLogoUrl = advisor.organ.brandLogo + "";
				consultantId = advisor.id;
				consultantNameView.setText(advisor.name);
			} else {
				consultantNameView.setText("");
			}
			// Needs a store id and at least one of the two id arrays; without them the page closes
			// after setting only the advisor name.
			if (TextUtils.isEmpty(storeId)
					|| (packageIds == null && maintenanceIds == null)) {
				showToast(getString(R.string.error_missing_params));
				finish();
			} else {
				// The checkbox starts checked exactly when an advisor id is present, so
				// chooseConsole's toggle starts from the right state.
				CheckBox checkBox = (CheckBox)findViewById(R.id.checkbox_consultant);
				if (TextUtils.isEmpty(consultantId)) {
					checkBox.setChecked(false);
				} else {
					checkBox.setChecked(true);
				}
				// 支付方式，默认为到店服务
				payType = "2";
				// 折扣显示
				discountView = (TextView) findViewById(R.id.tv_discount);
				discountView.setVisibility(View.INVISIBLE);
				// 预约时间
				timeView = (TextView) findViewById(R.id.tv_time);
				// chooseTime and validateForm treat only a text containing "-" as a chosen time,
				// so the empty text means no time yet.
				timeView.setText("");
				timeLabel = (TextView) findViewById(R.id.tv_time_label);
				// Views
				nameEdit = (EditText) findViewById(R.id.tv_title);
				phoneEdit = (EditText) findViewById(R.id.et_order_phone);
				// With no current car the description is left empty.
				UserCar currentCar = CarManager.getInstance().getCurrentCar();
				setViewText(currentCar == null ? "" : currentCar.selledName, R.id.tv_car_desc);
				// 没有套餐时修改按钮文字
				if (packageIds == null || packageIds.length == 0) {
					Button doPaymentButton = (Button) findViewById(R.id.button_confirm_payment);
					doPaymentButton.setText(R.string.order_confirm_btn);
				}
				updatePackageTotal();
				loadStoreLogo();
				showServiceLists(this, maintenanceNames, packageNames,
					packagePrices);
				fillLoginInfo();
			}
		}
	}

	/**
	 * 在确认订单页面 填入用户信息
	 */
	private void fillLoginInfo() {
		String userName = ProfileManager.getInstance().getName();
		nameEdit.setText(userName);
		UserInfo userInfo = ProfileManager.getInstance().getUserInfo();
		phoneEdit.setText(userInfo == null ? "" : userInfo.cellphone);
	}

	/**
	 * 展示保养以及套餐列表
	 * 
	 * @param activity
	 * @param maintenanceNames
	 *            保养
	 * @param packageNames
	 *            套餐
	 * @param packagePrices
	 */
	public static void showServiceLists(final Activity activity,
			String[] maintenanceNames, String[] packageNames,
			String[] packagePrices) {
		CheckBox maintenanceCheckBox = (CheckBox) activity
				.findViewById(R.id.checkbox_maintenance);
		final LinearLayout maintenanceList = (LinearLayout) activity
				.findViewById(R.id.layout_order_maintenance_container);
		final LinearLayout packageList = (LinearLayout) activity
				.findViewById(R.id.layout_order_package_container);
		if (maintenanceNames == null || maintenanceNames.length == 0) {
			maintenanceCheckBox.setVisibility(View.GONE);
		} else {
			maintenanceCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int visibility = isChecked ? View.VISIBLE
									: View.GONE;
							maintenanceList.setVisibility(visibility);
						}
					});
			maintenanceCheckBox.setChecked(true);
			// Rows are inflated only into an empty container, so a second call does not add
			// duplicate rows.
			if (maintenanceList.getChildCount() == 0) {
				for (int i = 0; i != maintenanceNames.length; i++) {
					View itemView = activity.getLayoutInflater().inflate(
							R.layout.item_order_service_maintenance_entity,
							null);
					TextView maintenanceTextView = (TextView) itemView
							.findViewById(R.id.tv_title);
					maintenanceTextView.setText(maintenanceNames[i]);
					maintenanceList.addView(itemView);
				}
			}
		}

		CheckBox packageCheckBox = (CheckBox) activity
				.findViewById(R.id.checkbox_package);
		if (packageNames == null || packageNames.length == 0) {
			packageCheckBox.setVisibility(View.GONE);
		} else {
			packageCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int visibility = isChecked ? View.VISIBLE
									: View.GONE;
							packageList.setVisibility(visibility);
						}
					});
			packageCheckBox.setChecked(true);
			if (packageList.getChildCount() == 0) {
				// Each package row shows the name and price at the same index, with a fixed sign
				// in front of the price.
				for (int i = 0; i != packageNames.length; i++) {
					View itemView = activity.getLayoutInflater().inflate(
							R.layout.item_order_service_package_entity, null);
					TextView packageTextView = (TextView) itemView
							.findViewById(R.id.tv_title);
					packageTextView.setText(packageNames[i]);
					TextView packagePriceTextView = (TextView) itemView
							.findViewById(R.id.tv_cash_price);
					packagePriceTextView.setText("\uffe5" + packagePrices[i]);
					packageList.addView(itemView);
				}
			}
		}
	}

	/**
	 * 展示门店名称、地址和图标
	 */
	private void loadStoreLogo() {
		int defaultResId = R.drawable.product_placeholder_bg;
		setViewText(storeName, R.id.tv_store_name);
		setViewText(storeAddress, R.id.tv_store_address);
		ImageView logoView = (ImageView) findViewById(R.id.iv_store_logo);
		Log.e("Ivo", "http://images.carmall.example/" + storeLogoUrl);

		if (storeLogoUrl.contains("http://"))
			ImageLoader.displayImage(storeLogoUrl, logoView, defaultResId);
		else
			ImageLoader.displayImage("http://images.carmall.example/" + storeLogoUrl,
					logoView, defaultResId);
	}

	/**
	 * 选择保养时间
	 * 
	 * @param view
	 */
	public void chooseTime(View view) {
		Intent intent = new Intent(this, TimeChooserActivity.class);
		intent.putExtra("org_id", storeId);
		intent.putExtra("consultant_id", consultantId);
		String originalTime = timeView.getText().toString();
		if (originalTime.contains("-")) {
			intent.putExtra("select_time", originalTime);
		}
		startActivityForResult(intent, 1003);
	}

	/**
	 * 查询预约折扣
	 * 
	 * @param time
	 */
	private void queryAppointmentDiscount(String time) {
		// Only called when no advisor is set. Latitude and longitude are null when there is no
		// last known location, and carId is null when there is no current car. The callback
		// updates discountView when the server answers.
		AppointmentDiscountCallback callback = new AppointmentDiscountCallback(this);

		// 查询优惠
		BDLocation location = LocationManager.getInstance().getLastLocation();
		String latitude = location != null ? (location.getLatitude() + "")
				: null;
		String longitude = location != null ? (location.getLongitude() + "")
				: null;

		UserCar car = CarManager.getInstance().getCurrentCar();
		String carId = car == null ? null : (car.id + "");
		ApiClient2.getInstance();
		ApiClient2.queryDiscounts(callback, storeId, time, carId, "", "", "", "", "1", "1", latitude,
				longitude);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1002 replaces payType with the chooser's "type" extra. Only "1" and "2" change
		// the label; any other value leaves the label as it was.
		if (requestCode == 1002 && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null) {
			payType = data.getExtras().getString("type");
			if (payType.equals("1")) {
				setViewText(getString(R.string.payment_type_online), R.id.payment_type);
			} else if (payType.equals("2")) {
				setViewText(getString(R.string.payment_type_offline), R.id.payment_type);
			}
		} else if (requestCode == 1003 && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			String resultTime = bundle.getString("result_time");
			// An empty or missing discount from the time chooser hides the discount view.
			String result_discount = bundle.getString("result_discount");
			if (TextUtils.isEmpty(result_discount)) {
				discountView.setVisibility(View.INVISIBLE);
			} else {
				discountView.setText(result_discount);
				discountView.setVisibility(View.VISIBLE);
			}
			timeView.setText(resultTime);
			timeView.setTextColor(Color.BLACK);
			timeLabel.setTextColor(resolveColor(R.color.consult_visbile));
			// Without an advisor the discount is asked of the server instead. Its callback then
			// overwrites the discount view shown just above.
			if (TextUtils.isEmpty(consultantId)) {
				queryAppointmentDiscount(resultTime);
			}
		} else if (requestCode == 1004 && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null) {
			// A new advisor clears the previous time and opens the time chooser at once, so the
			// time is picked with the new advisor id.
			Bundle bundle = data.getExtras();
			timeView.setText("");
			consultantId = bundle.getString("id");
			consultantNameView.setText(bundle.getString("name"));
			chooseTime(null);
		} else if (requestCode == 1004 && resultCode == RESULT_CANCELED) {
			CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox_consultant);
			checkBox.setChecked(false);
		}
	}

	/**
	 * 选择支付类型
	 * 
	 * @param view
	 */
	public void choosePaymentType(View view) {
		Intent intent = new Intent(this, PaymentTypeActivity.class);
		intent.putExtra("type", payType);
		startActivityForResult(intent, 1002);
	}

	/**
	 * checkbox 顾问选择
	 * 
	 * @param view
	 */
	public void chooseConsole(View view) {
		// The checkbox is toggled here by hand. Checking it opens the advisor chooser for this
		// store. Unchecking it clears the advisor, the time and the discount, and validateForm
		// then refuses the order until a new advisor is chosen.
		CheckBox checkConsole = (CheckBox) findViewById(R.id.checkbox_consultant);
		checkConsole.setChecked(!checkConsole.isChecked());
		if (checkConsole.isChecked()) {
			Intent intent = new Intent(this, ConsultChooserActivity.class);
			intent.putExtra("store_id", storeId);
			startActivityForResult(intent, 1004);
		} else {
			consultantId = "";
			timeView.setText("");
			consultantNameView.setText("");
			discountView.setText("");
			discountView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 计算并展示套餐总价
	 */
	private void updatePackageTotal() {
		// The cash section is always hidden. The total is the sum of the parsed prices; for
		// example, "199" and "88.5" give 287.5, which is shown after the money tag as formatted by
		// AppUtils.formatPrice. A price that is not a number makes Double.valueOf throw
		// NumberFormatException.
		findViewById(R.id.ll_cash_section).setVisibility(View.GONE);
		if (packagePrices == null || packagePrices.length == 0) {
			findViewById(R.id.ll_package_container).setVisibility(View.GONE);
		} else {
			double total = 0;
			for (String priceStr : packagePrices) {
				total += Double.valueOf(priceStr);
			}
			setViewText(getText(R.string.money_tag) + AppUtils.formatPrice(total),
					R.id.tv_packages_total);
			findViewById(R.id.ll_package_container)
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下单前检查用户预约信息
	 * 
	 * @return
	 */
	private boolean validateForm() {
		// Checks run in a fixed order and only the first failure is shown: time (must contain
		// "-"), name, phone present, phone format, advisor name.
		boolean valid = false;
		String orderName = nameEdit.getText().toString();
		String orderPhone = phoneEdit.getText().toString();
		String consultant = consultantNameView.getText().toString();
		String time = timeView.getText().toString();
		if (DistanceFormatter.isEmpty(time) || !time.contains("-")) {
			showMessage(getString(R.string.error_missing_appointment_time));
		} else if (TextUtils.isEmpty(orderName)) {
			showMessage(getString(R.string.order_error_please_input_name));
		} else if (TextUtils.isEmpty(orderPhone)) {
			showMessage(getString(R.string.order_error_please_input_phone));
		} else if (!AppUtils.isValidPhone(orderPhone)) {
			showMessage(getString(R.string.order_error_invalid_phone));
		} else if (TextUtils.isEmpty(consultant)) {
			showMessage(getString(R.string.order_error_please_input_cousultant));
		} else {
			valid = true;
		}
		return valid;
	}

	// 检查填写的信息并跳转到支付页面
	public void pay(View view) {
		// Nothing is sent unless validateForm passes.
		if (!validateForm()) {
			return;
		}
		Intent intent=new Intent(this, PaymentCMBActivity.class);
		intent.putExtra("key_type", PaymentCMBActivity.TYPE_MAINTAIN);
		// 保养信息
		StringBuilder sb=new StringBuilder();
		String carePlanIds="";
		// Builds a comma-joined id list by trimming the trailing comma; for example, {"12","15"}
		// gives "12,15". A null array leaves "", and an empty array also yields "".
		if(maintenanceIds!=null){
			for (String s:maintenanceIds){
				sb.append(s+",");
			}
			if(sb.length()>0){
				sb.deleteCharAt(sb.length()-1);
			}
			carePlanIds=sb.toString();
		}
		// 套餐信息
		sb.setLength(0);
		String packageIdString="";
		if(packageIds!=null){
			for(String s:packageIds){
				sb.append(s+",");
			}
			if(sb.length()>0){
				sb.deleteCharAt(sb.length()-1);
			}
			packageIdString=sb.toString();
		}
		String orderName = nameEdit.getText().toString();
		String orderPhone = phoneEdit.getText().toString();
		String time = timeView.getText().toString();
		

		intent.putExtra("maintainSids", carePlanIds);
		intent.putExtra("packageSids", packageIdString);
		// consultantId may be null, or "" after the advisor was unchecked.
		intent.putExtra("consultantSid", consultantId);
		intent.putExtra("customerName", orderName);
		intent.putExtra("customerCellphone", orderPhone);
		intent.putExtra("appointmentTime", time);
		intent.putExtra("payType", payType);
		// 车友信息
		UserCar car = CarManager.getInstance().getCurrentCar();
		if (car != null) {
			// The car id is sent only when a current car exists.
			intent.putExtra("scviSid", car.id + "");
		}
		startActivity(intent);
		// Closes this page after starting payment, so going back from payment does not return
		// here.
		finish();		
	}

	/** The store's discount at the chosen time, shown beside the time when there is one. */
	static class AppointmentDiscountCallback implements ApiCallback {
		private final OrderConfirmationActivity activity;

		AppointmentDiscountCallback(OrderConfirmationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// org.json's optString returns "" for a missing key, so a reply without data or
			// discount hides the view.
			String discount = data == null ? "" : data.optString("discount");
			if (TextUtils.isEmpty(discount)) {
				activity.discountView.setVisibility(View.INVISIBLE);
			} else {
				activity.discountView.setText(discount);
				activity.discountView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(String code, String message) {
			// A failed query hides any discount shown earlier.
			activity.discountView.setVisibility(View.INVISIBLE);
		}
	}
}
