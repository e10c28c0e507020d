/*
 * Lists discount maintenance packages for the selected car and place, page by page, and opens
 * OrderConfirmationActivity for a tapped package. onResume and the car picker's result both reset
 * to page 1 and run loadCarInfo, which fills the car header and then calls loadData. loadData
 * first makes sure the CityData singleton holds its dictionaries, fetching them through
 * CarPackagesCallback if not, and then requests packages. PackageListCallback fills or extends the
 * PackageSource held in helper, and PlaceholderAdapter reads it. Two filter check boxes share one
 * listener, and each opens either the city columns or the car-kind column, one at a time.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.util.DateUtils;
import com.solvirio.libs.listview.OnRefreshListener;
import com.solvirio.libs.listview.RefreshableListView;
import com.solvirio.libs.util.DistanceFormatter;
import com.solvirio.libs.util.ImageLoader;
import com.google.gson.Gson;
import org.json.JSONObject;
import org.json.JSONArray;
import java.util.Arrays;

public class DiscountPackageListActivity extends BaseActivity {

	RefreshableListView refreshListView;

	CityListAdapter leftAdapter;
	CityListAdapter rightAdapter;

	ListView leftListView;
	ListView rightListView;

	CheckBox firstCheckBox;
	CheckBox secondCheckBox;

	/**
	 * 1-based page sent with each package request. onResume, the car result and pull-to-refresh
	 * reset it to 1, load-more raises it, and a failed later page lowers it again.
	 */
	int pageIndex;

	View contentView;
	View hintView;
	View noDataView;

	/**
	 * Packages gathered so far across pages. It is null until the first response arrives, and
	 * PlaceholderAdapter treats that as an empty list.
	 */
	PackageSource helper;

	/**
	 * Shared CityData singleton holding the dictionaries and the current city, location and
	 * car-kind choices. It is released in onDestroy.
	 */
	CityData discountManager;

	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new com.solvirio.autostreets.maintain.ItemClickListener(this);

	private View.OnClickListener clickListener = new ButtonClickListener(this);

	private OnRefreshListener refreshCallback = new RefreshListener(this);

	final void loadData() {

		// With the dictionaries loaded, the package request goes out and the two filter boxes show
		// the chosen car kind and location. Otherwise the dictionaries are fetched first, and
		// CarPackagesCallback calls this method again once isDataReady holds.
		if (discountManager.isDataReady()) {

			requestPackages();

			secondCheckBox.setText(discountManager.getSelectedCarKind().name);

			firstCheckBox.setText(discountManager.getSelectedLocation().name);

		} else {
			// The dialog stays up until CarPackagesCallback calls dismiss, on success or on
			// failure.
			showProgressDialog(R.string.loading_hint_msg, true);
			ApiClient2.getInstance().queryDictionary(new CarPackagesCallback(this), new String[]{"402", "401"});
		}
	}

	private void requestPackages() {

		String cityId = discountManager.getSelectedCity().id;
		String locationId = discountManager.getSelectedLocation().id;

		// City and location travel together: if either id is empty, both are sent as empty
		// strings, so a request never carries one without the other.
		if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(locationId)) {
			cityId = "";
			locationId = "";
		}

		// Coordinates are sent as null when there is no last known location, and the model id is
		// null when no car is held.
		BDLocation location = LocationManager.getInstance().getLastLocation();
		String latitude = location != null ? "" + location.getLatitude() : null;
		String longitude = location != null ? "" + location.getLongitude() : null;
		String modelId = selectedCar != null ? "" + selectedCar.id : null;

		PackageListCallback callback = new PackageListCallback(this);
		// The page size is fixed at 15. PackageListCallback compares the row count against the
		// same 15 to decide whether to offer another page.
		ApiClient2.queryMaintainPackages(callback, modelId, discountManager.getSelectedCarKind().id, latitude, longitude, cityId, locationId, null, "" + pageIndex, "" + 15);
	}

	/**
	 * Ends both pull animations and stamps the header with the current time. Each package callback
	 * calls this first, on success and on failure.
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

		discountManager = CityData.getInstance();
		leftListView.setOnItemClickListener(itemClickListener);
		rightListView.setOnItemClickListener(itemClickListener);

		refreshListView = (RefreshableListView)findViewById(R.id.maintain_package_listview);
		// Load-more starts off and is switched on only by a full page in PackageListCallback.
		// Pull-to-refresh stays on.
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setXListViewListener(refreshCallback);
		// placeholderAdapter is a field initialiser, so it already exists when onCreate reaches
		// this line even though it is declared further down.
		refreshListView.setAdapter(placeholderAdapter);
		refreshListView.setOnItemClickListener(new ListItemClickListener(this));
		pageIndex = 1;

		logoView = (ImageView)findViewById(R.id.car_logo_img);
	}

	/**
	 * The adapter reads helper through the activity on every call, so when PackageListCallback
	 * replaces helper, notifyDataSetChanged is all that is needed.
	 */
	BaseAdapter  placeholderAdapter = new PlaceholderAdapter(DiscountPackageListActivity.this);
	private CarInfo selectedCar;
	private ImageView logoView;

	private void loadCarInfo() {

		// Without a selected car, the header shows the set-car hints, the logo is left unchanged,
		// and packages are still loaded with no model id.
		selectedCar = CarManager.getInstance().getSelectedCar();

		// 判断是否设置了车型信息
		if (!CarManager.getInstance().hasSelectedCar() || selectedCar == null) {
			AppLogger.warn("didn't set car info!");
			setViewText(getString(R.string.no_car_info_msg), R.id.car_info_name_txt);
			setViewText(getString(R.string.set_car_msg), R.id.car_info_desc_txt);

		} else {
			setViewText(selectedCar.selledName, R.id.car_info_name_txt);
			setViewText(getString(R.string.car_mileage_format), R.id.car_info_desc_txt);

			// The logo is loaded only when DistanceFormatter.isEmpty reports the URL as non-empty,
			// with ic_default_icon as the placeholder.
			if (!DistanceFormatter.isEmpty(selectedCar.logoUrl)) {
				ImageLoader.displayImage(selectedCar.logoUrl, logoView, R.drawable.ic_default_icon);
			}
		}

		// Runs in both branches, so the package list reloads whether or not a car is set.
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 1000 is the request code ButtonClickListener uses for SelectCarActivity. Whatever
			// the result code, the list restarts at page 1 for the car now selected.
			case 1000:
				pageIndex = 1;
				loadCarInfo();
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

		discountManager.release();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every return to this screen reloads from page 1 with the current car.
		pageIndex = 1;
		loadCarInfo();
	}

    /** A filter checked opens its columns (and closes the other); none checked, the columns go. */
    static class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final DiscountPackageListActivity activity;

        CheckedChangeListener(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            CityData data = activity.discountManager;
            // An uncheck hides the hint overlay only when both boxes end up unchecked. Checking
            // one box unchecks the other through setChecked, which re-enters here with checked
            // false. At that point the newly checked box is still set, so the hint stays.
            if (!checked) {
                if (!activity.firstCheckBox.isChecked() && !activity.secondCheckBox.isChecked()) {
                    activity.hintView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            if (button == activity.firstCheckBox) {
                activity.secondCheckBox.setChecked(false);
                // Location filter: cities go in the left column and the districts of the selected
                // city in the right.
                activity.leftAdapter.setData(data.getCities());
                activity.rightAdapter.setData(data.getSelectedCity().cities);
                activity.rightListView.setVisibility(View.VISIBLE);
            } else {
                activity.firstCheckBox.setChecked(false);
                // The car-kind filter uses a single column, so the right list is removed from the
                // layout.
                activity.leftAdapter.setData(data.getCarKinds());
                activity.rightListView.setVisibility(View.GONE);
            }
            activity.hintView.setVisibility(View.VISIBLE);
        }
    }

    /** "Change car" picks another car; "change city" opens the place filter. */
    static class ButtonClickListener implements View.OnClickListener {
        private final DiscountPackageListActivity activity;

        ButtonClickListener(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // initViews gives this listener only the change-car and change-city buttons, so the
            // else branch is change-city. It toggles the location box, which then goes through
            // CheckedChangeListener.
            if (v.getId() == R.id.change_car_btn) {
                activity.startActivityForResult(new Intent(activity, SelectCarActivity.class), 1000);
            } else {
                activity.firstCheckBox.setChecked(!activity.firstCheckBox.isChecked());
            }
        }
    }

    /** Pull-to-refresh reloads page 1; load-more asks for the next page. */
    static class RefreshListener implements OnRefreshListener {
        private final DiscountPackageListActivity activity;

        RefreshListener(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.pageIndex = 1;
            activity.loadData();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the request. PackageListCallback.onFailure lowers it
            // again, so a failed page is asked for again on the next load-more.
            activity.pageIndex++;
            activity.loadData();
        }
    }

    /** The packages found: name, the car model it serves and the price. */
    static class PlaceholderAdapter extends BaseAdapter {
        private final DiscountPackageListActivity activity;

        PlaceholderAdapter(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Returns zero before the first response, which keeps the list empty. getItem has no
            // such check and is only reached for positions below this count.
            return activity.helper == null ? 0 : activity.helper.getPackages().size();
        }

        @Override
        public PackageItem getItem(int position) {
            return activity.helper.getPackages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; otherwise it inflates
            // maintain_package_item without attaching it to parent.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.maintain_package_item, parent, false);
            PackageItem item = getItem(position);
            ((TextView) row.findViewById(R.id.package_name)).setText(item.getBagName());
            ((TextView) row.findViewById(R.id.package_sub_title)).setText(item.getStoreName());
            ((TextView) row.findViewById(R.id.package_price)).setText(item.getPrice());
            return row;
        }
    }

    /** A package opens the booking of it at its store. */
    static class ListItemClickListener implements AdapterView.OnItemClickListener {
        private final DiscountPackageListActivity activity;

        ListItemClickListener(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's refresh header takes position 0.
            int index = position - ((RefreshableListView) parent).getHeaderViewsCount();
            // List positions include the header count. Taps on the header or on any footer fall
            // outside 0..count-1 and are ignored. Example: with one header, position 3 is package
            // 2.
            if (index < 0 || index >= activity.placeholderAdapter.getCount()) {
                return;
            }
            PackageItem item = (PackageItem) activity.placeholderAdapter.getItem(index);
            Intent intent = new Intent(activity, OrderConfirmationActivity.class);
            // Package extras are one-element arrays, the same keys and shapes
            // DoMaintainConfirmOrder.submitOrder sends for several packages. The store details
            // come from the package itself.
            intent.putExtra("package_ids", new String[]{item.getBagId()});
            intent.putExtra("package_names", new String[]{item.getBagName()});
            intent.putExtra("package_prices", new String[]{item.getPriceNumber() + ""});
            intent.putExtra("ori_prices", new String[]{item.getPrePriceNumber() + ""});
            intent.putExtra("store_id", item.getStoreId());
            intent.putExtra("store_name", item.getStoreName());
            intent.putExtra("store_adress", item.getStoreAddress());
            intent.putExtra("store_logo_url", item.getStoreLogo());
            activity.startActivity(intent);
        }
    }

    /** The cities with their districts and the car kinds; then the packages are asked. */
    static class CarPackagesCallback implements ApiCallback {
        private final DiscountPackageListActivity activity;

        CarPackagesCallback(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            JSONObject data = response.optJSONObject("data");
            // Nothing is loaded when the response has no data object or the screen is closing. The
            // dialog has already been dismissed in either case.
            if (data == null || activity.isFinishing()) {
                return;
            }
            activity.discountManager.load(data);
            // loadData runs again only if the loaded data is complete, so incomplete dictionaries
            // do not start another fetch.
            if (activity.discountManager.isDataReady()) {
                activity.loadData();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            activity.showToast(message);
        }
    }

    /** A page of packages: page 1 replaces the list, a later page adds to it. */
    static class PackageListCallback implements ApiCallback {
        private final DiscountPackageListActivity activity;

        PackageListCallback(DiscountPackageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.refreshList();
            JSONObject data = response.optJSONObject("data");
            JSONArray rows = data == null ? null : data.optJSONArray("dataArray");
            // A fresh PackageSource is made for page 1, or when none exists yet, and later pages
            // append to the one held. Example: page 1 with 15 rows, then page 2 with 4 rows, gives
            // 19 packages.
            if (activity.helper == null || activity.pageIndex <= 1) {
                activity.helper = new PackageSource();
            }
            if (rows != null) {
                activity.helper.getPackages().addAll(Arrays.asList(new Gson().fromJson(rows.toString(), PackageItem[].class)));
            }
            // Only a full page of exactly 15 rows enables load-more. The 4-row page above turns it
            // off, and so does a missing array.
            activity.refreshListView.setPullLoadEnable(rows != null && rows.length() == 15);
            // The no-data view follows the whole list, not this page, so an empty later page
            // leaves the earlier packages showing.
            activity.noDataView.setVisibility(activity.helper.getPackages().isEmpty() ? View.VISIBLE : View.INVISIBLE);
            activity.placeholderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String code, String message) {
            activity.refreshList();
            // Undoes onLoadMore's increment so the next load-more asks for the same page. Page 1
            // stays at 1.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            activity.showToast(message);
        }
    }
}
