package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.util.DateUtils;
import com.solvirio.libs.listview.OnRefreshListener;
import com.solvirio.libs.listview.RefreshableListView;
import com.solvirio.libs.util.DistanceFormatter;
import com.solvirio.libs.util.ImageLoader;

public class DiscountPackageListActivity extends BaseActivity {

	RefreshableListView refreshListView;

	CityListAdapter leftAdapter;
	CityListAdapter rightAdapter;

	ListView leftListView;
	ListView rightListView;

	CheckBox firstCheckBox;
	CheckBox secondCheckBox;

	int pageIndex;

	View contentView;
	View hintView;
	View noDataView;

	PackageSource helper;

	CityData discountManager;

	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new com.solvirio.autostreets.maintain.ItemClickListener(this);

	private View.OnClickListener clickListener = new ButtonClickListener(this);

	private OnRefreshListener refreshCallback = new RefreshListener(this);

	final void loadData() {

		// When dictionary data is already loaded, packages are requested at once and the filter
		// labels show the current selection. Otherwise the dictionary is fetched first behind a
		// progress dialog, and no package request is made here.
		if (discountManager.isDataReady()) {

			requestPackages();

			secondCheckBox.setText(discountManager.getSelectedCarKind().name);

			firstCheckBox.setText(discountManager.getSelectedLocation().name);

		} else {
			showProgressDialog(R.string.loading_hint_msg, true);
			ApiClient2.getInstance().queryDictionary(new CarPackagesCallback(this), new String[]{"402", "401"});
		}
	}

	private void requestPackages() {

		String cityId = discountManager.getSelectedCity().id;
		String locationId = discountManager.getSelectedLocation().id;

		// City and location are sent together or not at all: if either id is empty, both are
		// cleared to empty strings.
		if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(locationId)) {
			cityId = "";
			locationId = "";
		}

		// Latitude and longitude stay null without a last fix, and the model id stays null when no
		// car is selected.
		BDLocation location = LocationManager.getInstance().getLastLocation();
		String latitude = location != null ? "" + location.getLatitude() : null;
		String longitude = location != null ? "" + location.getLongitude() : null;
		String modelId = selectedCar != null ? "" + selectedCar.id : null;

		PackageListCallback callback = new PackageListCallback(this);
		// Page size is fixed at 15, and pageIndex is sent as a string, e.g. "1".
		ApiClient2.queryMaintainPackages(callback, modelId, discountManager.getSelectedCarKind().id, latitude, longitude, cityId, locationId, null, "" + pageIndex, "" + 15);
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the current time as the last
	 * refresh.
	 */
	final void refreshList() {
		refreshListView.stopRefresh();
		refreshListView.stopLoadMore();
		refreshListView.setRefreshTime(DateUtils.formatDateTime(System.currentTimeMillis()) + "");
	}

	private void initViews() {

		firstCheckBox = (CheckBox)findViewById(R.id.location_filter_checkbox);
		firstCheckBox.setOnCheckedChangeListener(checkedListener);

		secondCheckBox = (CheckBox)findViewById(R.id.carkinds_filter_checkbox);
		secondCheckBox.setOnCheckedChangeListener(checkedListener);

		contentView = findViewById(R.id.content_view);
		findViewById(R.id.change_car_btn).setOnClickListener(clickListener);
		findViewById(R.id.change_city_btn).setOnClickListener(clickListener);

		hintView = findViewById(R.id.hint_view);
		hintView.setVisibility(View.INVISIBLE);

		noDataView = findViewById(R.id.loading_hint_view);

		leftListView = (ListView)findViewById(R.id.leftListview);
		rightListView = (ListView)findViewById(R.id.rightListview);

		leftAdapter = new CityListAdapter(this);
		rightAdapter = new CityListAdapter(this);
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);

		noDataView.setVisibility(View.INVISIBLE);

		// discountManager is assigned here, so initViews must run before loadData, which onResume
		// reaches through loadCarInfo.
		discountManager = CityData.getInstance();
		leftListView.setOnItemClickListener(itemClickListener);
		rightListView.setOnItemClickListener(itemClickListener);

		// Only pull-to-refresh is enabled and load-more stays off. The placeholder adapter fills
		// the list until package data replaces it.
		refreshListView = (RefreshableListView)findViewById(R.id.maintain_package_listview);
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setXListViewListener(refreshCallback);
		refreshListView.setAdapter(placeholderAdapter);
		refreshListView.setOnItemClickListener(new ListItemClickListener(this));
		pageIndex = 1;

		logoView = (ImageView)findViewById(R.id.car_logo_img);
	}

	/**
	 * Field initializers run before onCreate, so this adapter already exists when initViews
	 * attaches it.
	 */
	BaseAdapter  placeholderAdapter = new PlaceholderAdapter(DiscountPackageListActivity.this);
	private CarInfo selectedCar;
	private ImageView logoView;

	private void loadCarInfo() {

		selectedCar = CarManager.getInstance().getSelectedCar();

		// 判断是否设置了车型信息
		if (!CarManager.getInstance().hasSelectedCar() || selectedCar == null) {
			AppLogger.warn("didn't set car info!");
			setViewText(getString(R.string.no_car_info_msg), R.id.car_info_name_txt);
			setViewText(getString(R.string.set_car_msg), R.id.car_info_desc_txt);

		} else {
			setViewText(selectedCar.selledName, R.id.car_info_name_txt);
			setViewText(getString(R.string.car_mileage_format), R.id.car_info_desc_txt);

			if (!DistanceFormatter.isEmpty(selectedCar.logoUrl)) {
				ImageLoader.displayImage(selectedCar.logoUrl, logoView, R.drawable.ic_default_icon);
			}
		}

		// Runs on every onResume, so returning to this screen always reloads packages.
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1000:
				// Starts again from the first page before reloading.
				pageIndex = 1;
				loadCarInfo();
				loadData();
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.discount_package_list_activity);
		setTitle(R.string.maintain_package_title);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the shared CityData instance taken in initViews.
		discountManager.release();
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadCarInfo();
	}
}
