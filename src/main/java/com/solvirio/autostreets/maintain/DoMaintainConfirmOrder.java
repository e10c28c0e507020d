/*
 * Confirms a maintenance order. It shows the items chosen on the previous screen, fetches the
 * packages offered for the car at the chosen organisation, and passes items, selected packages and
 * store or advisor to OrderConfirmationActivity. onCreate reads the extras under the public key
 * constants, builds the item rows, then calls createOrder, whose OrderCreateCallback fills
 * packageSource and draws one row per package. submitOrder requires a login first and resumes
 * through onActivityResult with request code 1.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONArray;

public class DoMaintainConfirmOrder extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys shared with DoCarMaintenanceActivity, which fills them when it opens this screen.
	 */
	public static String STORE_BEAN_KEY = "KEY_MAINTAIN_STORE_BEAN";
	public static String RELIABLE_STORE_KEY = "KEY_MAINTAIN_RELIABLE_STORE";
	public static String CONSULTANT_KEY = "KEY_MAINTAIN_CONSULTANT";
	public static String ITEMS_ID_KEY = "KEY_MAINTAIN_ITEMS_ID";
	public static String ITEMS_TEXT_KEY = "KEY_MAINTAIN_ITEMS_TEXT";

	StoreData storeData;
	Store store;
	Advisor advisor;

	/**
	 * Null until OrderCreateCallback answers. Until then, getSelectedPackages returns an empty
	 * list.
	 */
	PackageSource packageSource;
	LinearLayout itemContainer;
	LinearLayout packageContainer;

	private String[] itemNames;
	private String[] itemIds;

	private void initViews() {
		findViewById(R.id.submit_order_btn).setOnClickListener(this);

		itemContainer = (LinearLayout) findViewById(R.id.item_container);
		packageContainer = (LinearLayout) findViewById(R.id.package_container);

		showItems();
	}

	private void showItems() {

		itemContainer.removeAllViews();
		// Each chosen item is listed already checked, and ids of "-1" show item_name_default_text.
		// itemNames must be at least as long as itemIds.
		if (itemIds != null) {
			for (int i = 0; i < itemIds.length; i++) {

				View itemLayout = View.inflate(DoMaintainConfirmOrder.this,
						R.layout.maintain_check_item, null);
				CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.item_check);
				TextView nameText = (TextView) itemLayout.findViewById(R.id.item_name);

				if (itemIds[i].equals("-1")) {
					nameText.setText(R.string.item_name_default_text);
				} else {
					nameText.setText(itemNames[i]);
				}

				checkBox.setChecked(true);
				itemContainer.addView(itemLayout);
			}
		}
	}

	final void showPackages() {
		packageContainer.removeAllViews();

		// Requires packageSource to be set. Only OrderCreateCallback calls this, right after
		// creating it.
		for (PackageItem packageItem : packageSource.getPackages()) {

			View packageLayout = View.inflate(this, R.layout.do_maintain_range_package, null);

			CheckBox packageCheck = (CheckBox)packageLayout.findViewById(R.id.order_filter_package_check);
			// The package box starts unchecked and the item box checked. With the item box
			// checked, the item detail layout stays hidden until a tap handled in onClick unchecks
			// it.
			packageCheck.setChecked(false);

			packageCheck = (CheckBox)packageLayout.findViewById(R.id.order_filter_item_check);
			packageCheck.setChecked(true);

			packageLayout.findViewById(R.id.order_filter_item_layout).setVisibility(View.GONE);

			TextView textView = (TextView) packageLayout.findViewById(R.id.package_name);
			textView.setText(packageItem.getBagName());

			textView = (TextView)packageLayout.findViewById(R.id.package_sub_title);
			textView.setText(getString(R.string.car_model_format2) + packageItem.getServiceModel());

			textView = (TextView) packageLayout.findViewById(R.id.item_description);
			textView.setText(packageItem.content);

			textView = (TextView)packageLayout.findViewById(R.id.item_content);
			textView.setText(packageItem.description);

			textView = (TextView) packageLayout.findViewById(R.id.package_service_price);
			textView.setText(packageItem.getPrePrice());
			// The original price is struck through beside the current price.
			textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			textView = (TextView) packageLayout.findViewById(R.id.package_price);
			textView.setText(packageItem.getPrice());

			packageLayout.setOnClickListener(this);
			packageContainer.addView(packageLayout);
		}
	}

	private List<PackageItem> getSelectedPackages() {
		List<PackageItem> items = new ArrayList<PackageItem>();

		if (packageSource != null && packageSource.getPackages() != null) {
			List<PackageItem> packages = packageSource.getPackages();
			CheckBox check;
			int i, count = packageContainer.getChildCount();

			// Row i matches package i because showPackages adds one row per package in order. Only
			// the package box counts here, not the item box that row taps toggle.
			for (i = 0; i<count; i++) {
				View child = packageContainer.getChildAt(i);
				check = (CheckBox) child.findViewById(R.id.order_filter_package_check);
				if (check.isChecked()) {
					items.add(packages.get(i));
				}
			}
		}

		return items;
	}

	private void submitOrder() {

		// 判断用户是否已经登录
		if (!LoginManager.getInstance().isLogined()) {
			// When signed out, this opens login with flag 18 and request code 1. onActivityResult
			// calls submitOrder again on RESULT_OK.
			Intent intent = new Intent(getContext(), LoginActivity.class);
			intent.putExtra("KEY_JUMP_FROM_FLAG", 18);
			startActivityForResult(intent, 1);
		}
		else {
			List<PackageItem> selectedPackages = getSelectedPackages();
			int size = selectedPackages.size();
			String[] pkgId = new String[size];
			String[] pkgName = new String[size];
			String[] pkgPrice = new String[size];
			String[] pkgOriginPrice = new String[size];

			for (int i = 0; i<size; i++) {
				PackageItem packageItem = selectedPackages.get(i);
				pkgId[i] = packageItem.getBagId();
				pkgName[i] = packageItem.getBagName();
				// Prices are passed as the text of their numeric values, under the same keys the
				// package list screen uses for a single package.
				pkgPrice[i] = packageItem.getPriceNumber() + "";
				pkgOriginPrice[i] = packageItem.getPrePriceNumber() + "";
			}

			Intent intent = new Intent(DoMaintainConfirmOrder.this, OrderConfirmationActivity.class);

			intent.putExtra("maintenance_ids", itemIds);
			intent.putExtra("maintenance_names", itemNames);

			// An advisor takes the place of store details. Otherwise Store fields are used when
			// present, else StoreData, which must then be set.
			if (advisor != null) {
				intent.putExtra("consultant", advisor);
			} else {
				String storeId = store != null ? store.getStoreId() : ""  + storeData.orgSid;
				String storeName = store != null ? store.getShopNames() : storeData.orgNameAbbr;
				String storeAddress = store != null ? store.getShopAddress() : storeData.address;
				String storeLogoUrl = store != null ? store.getBrandLogo() : storeData.storeLogo;
				intent.putExtra("store_id", storeId);
				intent.putExtra("store_name", storeName);
				intent.putExtra("store_adress", storeAddress);
				intent.putExtra("store_logo_url", storeLogoUrl);
			}

			intent.putExtra("package_ids", pkgId);
			intent.putExtra("package_names", pkgName);
			intent.putExtra("package_prices", pkgPrice);
			intent.putExtra("ori_prices", pkgOriginPrice);

			startActivity(intent);
		}
	}

	private void createOrder() {

		BDLocation location = LocationManager.getInstance().getLastLocation();

		String latitude = location != null ? "" + location.getLatitude() : null;
		String longitude = location != null ? "" + location.getLongitude() : null;
		String orgId = null;

		// The organisation comes from the advisor's organ first. Otherwise storeData's orgSid wins
		// over store's id when both exist, and with neither, orgId stays null.
		if (advisor != null && advisor.organ != null) {

			orgId = advisor.organ.orgSid + "";
		} else if (store != null || storeData != null) {

			orgId = store != null ? store.getStoreId() : null;
			orgId = storeData != null ? "" + storeData.orgSid : orgId;
		}

		CarInfo carInfo = CarManager.getInstance().getSelectedCar();
		// Requires a selected car. Only the model id, coordinates and organisation are given;
		// kind, city, location, page and size are null.
		ApiClient2.getInstance().queryMaintainPackages(new OrderCreateCallback(DoMaintainConfirmOrder.this), carInfo.id + "", null, latitude, longitude, null, null, orgId, null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK) {

			submitOrder();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// A package row tap toggles its item box, and the item layout shows while that box is
			// unchecked.
			case R.id.do_maintain_range_package_layout:
				CheckBox check = (CheckBox)view.findViewById(R.id.order_filter_item_check);
				check.setChecked(!check.isChecked());

				View layout = view.findViewById(R.id.order_filter_item_layout);
				layout.setVisibility(check.isChecked() ? View.GONE : View.VISIBLE);
				break;

			case R.id.submit_order_btn:
				submitOrder();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.do_maintain_confirm_order);
		setTitle(R.string.do_maintenance_order_title);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			storeData = (StoreData) bundle.getSerializable(STORE_BEAN_KEY);
			advisor = (Advisor) bundle.getSerializable(CONSULTANT_KEY);
			store = (Store) bundle.getSerializable(RELIABLE_STORE_KEY);

			itemIds = bundle.getStringArray(ITEMS_ID_KEY);
			itemNames = bundle.getStringArray(ITEMS_TEXT_KEY);
		}

		initViews();

		// Item rows are drawn first, and the package rows follow once the query answers.
		createOrder();
	}

	/** The packages the store offers for the car. */
	static class OrderCreateCallback implements ApiCallback {
		private final DoMaintainConfirmOrder activity;

		OrderCreateCallback(DoMaintainConfirmOrder activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			JSONArray rows = data == null ? null : data.optJSONArray("dataArray");
			// The package list is replaced on every success, and is empty if no array came back.
			activity.packageSource = new PackageSource();
			if (rows != null) {
				activity.packageSource.getPackages().addAll(
						Arrays.asList(new Gson().fromJson(rows.toString(), PackageItem[].class)));
			}
			if (!activity.isFinishing()) {
				activity.showPackages();
			}
		}

		@Override
		public void onFailure(String code, String message) {
			activity.showToast(message);
		}
	}
}
