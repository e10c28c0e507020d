/*
 * Builds a maintenance checklist for the selected car and routes the user toward a store to book
 * it. onCreate reads an optional store or advisor from the intent and calls refreshCarInfo, which
 * shows the car and queries its detail. CarDetailCallback then stores the returned items in
 * MaintainItemManager, and loadItems turns them into check rows, one per item and in the same
 * order. The submit button either submits to a known store or advisor organisation and opens
 * DoMaintainConfirmOrder via openConfirmOrder on success, or lets the user pick a store and
 * continues in onActivityResult under request code 3001. Request code 3000 brings the user back
 * from the car screens and reloads the car.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.libs.util.ImageLoader;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONArray;

public class DoCarMaintenanceActivity extends BaseFragmentActivity implements View.OnClickListener {

	LinearLayout itemContainer;
	private CarInfo selectedCar;

	private TextView carNameText;
	private ImageView carLogo;
	private TextView mileageText;
	private TextView dateText;
	private Button submitButton;

	/**
	 * Keeps the "don't know" row exclusive, matching rows by their shown text rather than by the
	 * tag set in loadItems. With true, only the row named maintain_item_no_choice is unchecked.
	 * With false, that row is checked and every other row is cleared.
	 */
	private void updateCheckStates(boolean everyChecked) {
		int index;

		String DONT_KNOW = getString(R.string.maintain_item_no_choice);

		int count = itemContainer.getChildCount();

		if (everyChecked) {
			for (index = 0; index < count; index++) {
				View child = itemContainer.getChildAt(index);

				CheckBox checkBox = (CheckBox) child.findViewById(R.id.item_check);
				TextView nameTxt = (TextView) child.findViewById(R.id.item_name);
				String name = nameTxt.getText().toString();

				if (name.equals(DONT_KNOW)) {
					checkBox.setChecked(false);
				}
			}

		} else {
			for (index = 0; index < count; index++) {
				View child = itemContainer.getChildAt(index);

				CheckBox checkBox = (CheckBox) child.findViewById(R.id.item_check);
				TextView nameTxt = (TextView) child.findViewById(R.id.item_name);
				String name = nameTxt.getText().toString();

				if (name.equals(DONT_KNOW)) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
		}
	}

	private void requestStoreInfo(String orgId) {
		showProgressDialog(R.string.maintain_item_submit_waiting, false);
		// StoreOrderCallback dismisses this dialog and, on success, opens the confirmation screen.
		ApiClient2.getInstance().submitMaintainOrder(new StoreOrderCallback(DoCarMaintenanceActivity.this), orgId, "" + selectedCar.id);
	}

	private LinearLayout carDetailContainer;
	/**
	 * Store passed in by the caller under KEY_STORE_DATA. When it is set, the button submits to it
	 * directly.
	 */
	private Store storeInfo;
	/**
	 * Store chosen in SelectMaintainStoreActivity, read from that screen's result under the same
	 * KEY_STORE_DATA key.
	 */
	private StoreData selectedStore;
	/**
	 * Advisor passed in by the caller. Its organ, when present, gives the organisation to submit
	 * to.
	 */
	Advisor advisor;

	private void initViews() {
		itemContainer = (LinearLayout)findViewById(R.id.item_container);
		carLogo = (ImageView) findViewById(R.id.car_img);
		carNameText = (TextView) findViewById(R.id.car_name_txt);
		mileageText = (TextView) findViewById(R.id.car_mileage_txt);
		dateText = (TextView) findViewById(R.id.buy_month);

		submitButton = (Button) findViewById(R.id.maintain_button);
		submitButton.setOnClickListener(this);

		carDetailContainer = (LinearLayout)findViewById(R.id.my_ac_fav_list);
		carDetailContainer.setOnClickListener(this);
	}

	private void loadCarDetail() {

		showProgressDialog(R.string.loading_hint_msg, false);
		CarDetailCallback callback = new CarDetailCallback(DoCarMaintenanceActivity.this);

		// The detail query needs a car id. refreshCarInfo calls this only after setting
		// selectedCar.
		if (selectedCar != null) {
			ApiClient2.getInstance().queryCarDetail(callback, String.valueOf(selectedCar.id));
		}
	}

	/**
	 * Row i of itemContainer is taken as item i of MaintainItemManager. This holds because
	 * loadItems adds one row per item in list order, and each checked row adds its item.
	 */
	private List<MaintainItem> getCheckedItems() {
		List<MaintainItem> itemList = MaintainItemManager.getInstance().getItems();
		List<MaintainItem> checkedItems = new ArrayList<MaintainItem>();
		CheckBox checkBox;
		int i, count = itemContainer.getChildCount();

		for (i = 0; i<count; i++) {
			View child = itemContainer.getChildAt(i);
			checkBox = (CheckBox) child.findViewById(R.id.item_check);
			if (checkBox.isChecked()) {
				checkedItems.add(itemList.get(i));
			}
		}
		return checkedItems;
	}

	final void openConfirmOrder() {

		List<MaintainItem> checkedItems = getCheckedItems();

		// When nothing is checked, the default item from MaintainItem.createDefaultBean is sent
		// instead, so the next screen never receives empty arrays.
		if (checkedItems == null || checkedItems.size() == 0) {
			checkedItems.add(MaintainItem.createDefaultBean());
		}

		int size = checkedItems.size();
		String[] ids = new String[size];
		String[] names = new String[size];
		for (int i = 0; i < ids.length; i++) {
			MaintainItem item = checkedItems.get(i);
			ids[i] = item.id;
			// An id of "-1" is shown with item_name_default_text instead of the item's own name.
			// The confirmation screen applies the same rule.
			if ("-1".equals(ids[i])) {
				names[i] = getString(R.string.item_name_default_text);
			} else {
				names[i] = item.name;
			}
		}

		Intent intent = new Intent(this, DoMaintainConfirmOrder.class);
		intent.putExtra(DoMaintainConfirmOrder.ITEMS_ID_KEY, ids);
		intent.putExtra(DoMaintainConfirmOrder.ITEMS_TEXT_KEY, names);

		// Only one source is passed along, in this order of preference: the store passed in, then
		// the store picked, then the advisor.
		if (storeInfo != null) {
			intent.putExtra(DoMaintainConfirmOrder.RELIABLE_STORE_KEY, storeInfo);
		} else if (selectedStore != null) {
			intent.putExtra(DoMaintainConfirmOrder.STORE_BEAN_KEY, selectedStore);
		} else if (advisor != null) {
			intent.putExtra(DoMaintainConfirmOrder.CONSULTANT_KEY, advisor);
		}

		DoCarMaintenanceActivity.this.startActivity(intent);
	}

	public void refreshCarInfo() {
		// 判断是否设置了车型信息
		if (CarManager.getInstance().hasSelectedCar()) {

			selectedCar = CarManager.getInstance().getSelectedCar();

			carNameText.setText(selectedCar.selledName);
			dateText.setText(selectedCar.strFirstDate);
			double miles = selectedCar.currentMiles;
			// Mileage is shown in units of 10,000 with two decimals, rounding half up (BigDecimal
			// mode 4). Example: 123456 becomes 12.3456, shown as 12.35.
			Double d = new BigDecimal(miles/10000.0).setScale(2, 4).doubleValue();
			mileageText.setText(d + "万公里");
			ImageLoader.displayImage(selectedCar.logoUrl, carLogo, R.drawable.ic_default_icon);

			// The checklist is rebuilt only after the detail query answers.
			loadCarDetail();
		}
	}

	public void loadItems() {

		List<MaintainItem> items = MaintainItemManager.getInstance().getItems();
		// Rows are cleared first so repeated loads do not stack. Each new row takes its initial
		// check state from item.enable.
		itemContainer.removeAllViews();
		if (items != null) {
			for (MaintainItem item : items) {

				View itemLayout = View.inflate(this, R.layout.maintain_check_item, null);
				CheckBox check = (CheckBox) itemLayout.findViewById(R.id.item_check);
				TextView nameText = (TextView) itemLayout.findViewById(R.id.item_name);

				nameText.setText(item.name);
				check.setChecked(item.enable);

				if (item.name.equals(getString(R.string.maintain_item_no_choice))) {
					// The tag marks the "don't know" row for onClick, and item_layout gets the
					// listener that toggles its box.
					itemLayout.findViewById(R.id.item_layout).setTag("TAG_DONT_KNOW");
				}
				itemLayout.findViewById(R.id.item_layout).setOnClickListener(this);
				itemLayout.setOnClickListener(this);
				itemContainer.addView(itemLayout);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 3000:
				// 3000 returns from the car detail or favourite-car screens. The car may have
				// changed, so the header and checklist reload.
				refreshCarInfo();
				break;
			case 3001:
				// A picked store builds the same ids and names as openConfirmOrder. Without
				// RESULT_OK, the case falls through to default and the base class handles the
				// result.
				if (resultCode == RESULT_OK) {

					List<MaintainItem> checkedItems = getCheckedItems();

					if (checkedItems == null || checkedItems.size() == 0) {
						checkedItems.add(MaintainItem.createDefaultBean());
					}

					int size = checkedItems.size();
					String[] ids = new String[size];
					String[] names = new String[size];
					for (int i = 0; i<ids.length; i++) {
						MaintainItem item = checkedItems.get(i);
						ids[i] = item.id;
						if ("-1".equals(ids[i])) {
							names[i] = getString(R.string.item_name_default_text);
						} else {
							names[i] = item.name;
						}
					}

					selectedStore = (StoreData)data.getSerializableExtra("KEY_STORE_DATA");

					Intent intent = new Intent(DoCarMaintenanceActivity.this, DoMaintainConfirmOrder.class);

					// Unlike openConfirmOrder, this path adds the advisor alongside a store rather
					// than as an alternative to it.
					if (advisor != null) {
						intent.putExtra(DoMaintainConfirmOrder.CONSULTANT_KEY, advisor);
					}

					if (storeInfo != null) {
						intent.putExtra(DoMaintainConfirmOrder.RELIABLE_STORE_KEY, storeInfo);
					} else if (selectedStore != null) {
						intent.putExtra(DoMaintainConfirmOrder.STORE_BEAN_KEY, selectedStore);
					}

					intent.putExtra(DoMaintainConfirmOrder.ITEMS_ID_KEY, ids);
					intent.putExtra(DoMaintainConfirmOrder.ITEMS_TEXT_KEY, names);
					DoCarMaintenanceActivity.this.startActivity(intent);
					break;
				}
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.my_ac_fav_list:
				Intent intent = new Intent(this, FavCarDetailActivity.class);
				intent.putExtra("KEY_FLAG_FROM", 8);
				startActivityForResult(intent, 3000);
				break;

			case R.id.maintain_button:

				// With a store passed in, or an advisor with an organisation, the order is
				// submitted directly. Otherwise the user picks a store, and the flow continues in
				// onActivityResult under 3001. Without a car the member sets one first.
				if (selectedCar == null) {
					// Without a car, this acts as a tap on the car panel and opens
					// FavCarDetailActivity for request 3000.
					onClick(carDetailContainer);
				} else if (storeInfo != null) {
					requestStoreInfo(storeInfo.getStoreId());
				} else if (advisor != null && advisor.organ != null) {
					requestStoreInfo(advisor.organ.orgSid + "");
				} else {
					startActivityForResult(new Intent(DoCarMaintenanceActivity.this, SelectMaintainStoreActivity.class), 3001);
				}
				break;

			case R.id.item_layout:
				String tag = (String)v.getTag();
				CheckBox check = (CheckBox)v.findViewById(R.id.item_check);
				// The box is toggled first, then the rows are normalised. Checking "don't know"
				// clears all the others; any other tap, or unchecking "don't know", leaves "don't
				// know" unchecked.
				check.setChecked(!check.isChecked());
				if (tag != null && tag.equals("TAG_DONT_KNOW")) {
					updateCheckStates(!check.isChecked());
				} else {
					updateCheckStates(true);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.do_maintenance_activity);
		setTitle(R.string.do_maintenance_title);
		initViews();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Either extra may be absent and then stays null. onClick chooses the submit path from
			// whichever of them is set.
			storeInfo = (Store) bundle.getSerializable("KEY_STORE_DATA");
			advisor = (Advisor) bundle.getSerializable("KEY_ADVISOR_DATA");
		}

		refreshCarInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_share_settings_activity2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		int id = item.getItemId();

		switch (id) {
			case R.id.action_fav_car:
				// 判断用户是否已经登录
				if (!LoginManager.getInstance().isLogined()) {
					// Signed-out users go to login with jump flag 13 and no result is awaited.
					// Signed-in users pick a favourite car and return under 3000.
					Intent intent1 = new Intent(this, LoginActivity.class);
					intent1.putExtra("KEY_JUMP_FROM_FLAG", 13);
					startActivity(intent1);
				} else {
					Intent intent1 = new Intent(this, FavCarListActivity.class);
					startActivityForResult(intent1, 3000);
				}
				handled = true;
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	/** The store takes the car: on to confirming the items and packages. */
	static class StoreOrderCallback implements ApiCallback {
		private final DoCarMaintenanceActivity activity;

		StoreOrderCallback(DoCarMaintenanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject response) {
			activity.dismiss();
			// The confirmation screen opens only while this screen is not finishing.
			if (!activity.isFinishing()) {
				activity.openConfirmOrder();
			}
		}

		@Override
		public void onFailure(String code, String message) {
			activity.dismiss();
			activity.showToast(message);
		}
	}

	/** The car's detail: its maintenance items become the checklist. */
	static class CarDetailCallback implements ApiCallback {
		private final DoCarMaintenanceActivity activity;

		CarDetailCallback(DoCarMaintenanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject response) {
			activity.dismiss();
			JSONObject data = response.optJSONObject("data");
			JSONArray items = data == null ? null : data.optJSONArray("items");
			// Items are replaced only when the array exists and the screen is not finishing. A
			// missing array leaves the previous checklist in place.
			if (items != null && !activity.isFinishing()) {
				MaintainItemManager.getInstance().setItems(new ArrayList<>(
						Arrays.asList(new Gson().fromJson(items.toString(), MaintainItem[].class))));
				activity.loadItems();
			}
		}

		@Override
		public void onFailure(String code, String message) {
			activity.dismiss();
			activity.showToast(message);
		}
	}
}
