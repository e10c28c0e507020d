/*
 * Shows a pull-to-refresh list of car models for the brand and series passed in the launching
 * Intent, with model rows grouped under year header rows, and passes the tapped model on to
 * CustomVehicleActivity. onCreate reads the SelectionCondition and title, init wires up the list,
 * adapter and refresh listener, and loading asks LogisticsProxyer for the models. On success the
 * JSON rows go into the SelectedCarManager singleton, updateListFooter sets the footer state and
 * page counter from the row count, and updateUI copies the manager's list into the adapter. The
 * network callbacks post their list and footer changes through runOnUiThread.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newcar.SelectedCar;
import com.solvirio.autostreets.newcar.SelectedCarManager;
import com.solvirio.autostreets.newcar.SelectionCondition;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class ModelChooserActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private RefreshablePinnedSectionListView mPinnedList;
    private SelectedCarAdapter adapter;
    /**
     * Last list read from SelectedCarManager by updateUI; it stays null until a load succeeds with
     * rows, which onItemClick and onFailed both check.
     */
    private List<SelectedCar> mSelectedCarlist;
    /**
     * Holds the brand, series and logo URL taken from the Intent extras; loading sends brand and
     * series, and onItemClick copies the logo URL.
     */
    private SelectionCondition mCondition;
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SELECT_CONDITION = "key_select_condition";
    /**
     * Page size, kept as a string and parsed at each comparison; a result of exactly 10 rows
     * counts as a full page.
     */
    private String NUM_PER_PAGE = "10";

    /**
     * 1-based page counter; updateListFooter advances it after a full page and onRefresh resets
     * it.
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_car_list);
        showProgress(R.string.loading, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCondition = (SelectionCondition) bundle.get(KEY_SELECT_CONDITION);
            setTitle(bundle.getString(KEY_TITLE, ""));
        }
        // init must run before loading so that mPinnedList and the adapter exist before any load
        // callback touches them.
        init();
        loading();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Clears the list last read by updateUI before closing; the super call still runs
            // afterwards.
            if (mSelectedCarlist != null) {
                mSelectedCarlist.clear();
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void init() {

        adapter = new SelectedCarAdapter(getActivity());
        mPinnedList = (RefreshablePinnedSectionListView) findViewById(R.id.selected_car_list);
        mPinnedList.setShadowVisible(false);
        mPinnedList.setAdapter(adapter);
        mPinnedList.setOnItemClickListener(this);
        mPinnedList.setStaticFooterView(View.inflate(this, R.layout.search_result_dafualt_layout, null));

        // Pull-load is disabled and onLoadMore is empty, so the list never asks for a further page
        // itself.
        mPinnedList.setPullLoadEnable(false);
        mPinnedList.setPullRefreshEnable(true);
        mPinnedList.setXListViewListener(new RefreshablePinnedSectionListView.RefreshableListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so loading treats its result as fresh rather than
                // as an appended page.
                currentPage = 1;
                loading();
            }

            @Override
            public void onLoadMore() {

            }
        });
        currentPage = 1;
    }


    public void loading() {

        LogisticsProxyer.selectModelsNew(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject result) {
                // A missing data array counts as zero rows below, which a refresh shows as the
                // no-results state.
                JSONArray array = result.optJSONArray("data");
                // This is read before updateListFooter runs, because that method may increment
                // currentPage.
                boolean isAppend = currentPage > 1;
                dismiss();
                dismissLoadMorePanel();

                // The rows are kept in the shared SelectedCarManager singleton, and updateUI reads
                // them back from there.
                SelectedCarManager.getInstance().refreshSelectedCarList(array, isAppend);
                int length = array != null ? array.length() : 0;
                updateListFooter(length, isAppend);
                // The adapter is refreshed through runOnUiThread because list views must only be
                // changed on the UI thread.
                ModelChooserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                showErrorToast(code, message);

                ModelChooserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        afterLoaded();
                        // If rows from an earlier load are still shown, the footer is set to
                        // (true, false); otherwise it gets the (false, true) state used for no
                        // results.
                        if (mSelectedCarlist != null && mSelectedCarlist.size() != 0) {
                            mPinnedList.setShowDefaultView(true, false);
                        } else {
                            mPinnedList.setShowDefaultView(false, true);
                        }
                    }
                });
            }
        }, mCondition.brand, mCondition.series);
    }

    /**
     * Maps the page's row count to footer flags. For example, on a refresh with page size 10: 0
     * rows gives (false, true), 7 rows gives (false, false), and 10 rows gives (true, false) and
     * moves currentPage to 2. A count above 10 matches no branch, so the footer and the page stay
     * as they were.
     */
    private void updateListFooter(final int length, final boolean append) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (append) {
                    // When appending, an empty manager list takes precedence over this page's
                    // count.
                    List list = SelectedCarManager.getInstance().getselSelectedCars();
                    if (list == null || list.size() == 0) {
                        mPinnedList.setShowDefaultView(false, true);
                    } else {

                        if (length >= 0 && length < Integer.parseInt(NUM_PER_PAGE)) {
                            mPinnedList.setShowDefaultView(false, false);
                        } else if (length == Integer.parseInt(NUM_PER_PAGE)) {
                            mPinnedList.setShowDefaultView(true, false);
                            currentPage++;
                        }

                    }
                } else {

                    if (length == 0) {
                        mPinnedList.setShowDefaultView(false, true);
                    } else if (length > 0 && length < Integer.parseInt(NUM_PER_PAGE)) {
                        mPinnedList.setShowDefaultView(false, false);
                    } else if (length == Integer.parseInt(NUM_PER_PAGE)) {
                        mPinnedList.setShowDefaultView(true, false);
                        currentPage++;
                    }
                }
            }
        });
    }

    /**
     * A null or empty list is not passed to the adapter, so the adapter keeps the rows it showed
     * before.
     */
    public void updateUI() {
        mSelectedCarlist = SelectedCarManager.getInstance().getselSelectedCars();
        if (mSelectedCarlist != null && mSelectedCarlist.size() != 0) {
            adapter.notifyDataSetChanged(mSelectedCarlist);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSelectedCarlist == null) {
            return;
        }
        // The click position is reduced by one before the lookup, so a tap at position 1 reads the
        // adapter's first row.
        SelectedCar mCar = (SelectedCar) adapter.getItem(position - 1);
        // Year header rows do nothing when tapped.
        if (mCar.isCategory) {
            return;
        }
        VehicleInfoBean mVehicleInfoBean = new VehicleInfoBean();
        mVehicleInfoBean.setBrand(mCar.brand);

        mVehicleInfoBean.setNewCarGuidePrice(mCar.guidePrice);
        mVehicleInfoBean.setCarInfo(mCar.vehicleTitle);

        mVehicleInfoBean.setType(1);

        mVehicleInfoBean.setTypeText(getString(R.string.custom_car));
        // The logo comes from the selection condition, not from the tapped car.
        mVehicleInfoBean.setLogoUrl(mCondition.logoUrl);
        Intent i = new Intent(this, CustomVehicleActivity.class);
        i.putExtra(CustomVehicleActivity.KEY_VEHICLE_INFO_BEAN, mVehicleInfoBean);
        // With CLEAR_TOP, and then RESULT_OK and finish, the chooser closes once the
        // custom-vehicle screen opens.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        setResult(RESULT_OK);
        finish();
    }

    //车型选择适配器
    private class SelectedCarAdapter
            extends BaseAdapter
            implements RefreshablePinnedSectionListView.PinnedSectionListAdapter {

        /**
         * These view type ids must stay within 0..getViewTypeCount()-1, which is why that method
         * returns 2.
         */
        private final int IS_TYPE_PINNED = 1;
        private final int IS_NOT_TYPE_PINNED = 0;

        private Context mContext;
        private List<SelectedCar> mList = new ArrayList<SelectedCar>();

        public SelectedCarAdapter(Context context) {
            this.mContext = context;
        }


        /**
         * Copies the given list, so later changes to the caller's list do not reach the adapter
         * until this is called again. A null argument keeps the old rows but still notifies.
         */
        public void notifyDataSetChanged(List<SelectedCar> mSelectedCarlist) {
            if (mSelectedCarlist != null) {
                this.mList = new ArrayList<SelectedCar>(mSelectedCarlist);
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public Object getItem(int position) {

            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            SelectedCar entity = mList.get(position);
            if (entity.isCategory) {
                return IS_TYPE_PINNED;
            } else {
                return IS_NOT_TYPE_PINNED;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SelectedCar entity = mList.get(position);

            if (entity.isCategory) {
                // A recycled view is reused only when its tag matches the row kind; otherwise a
                // new layout is inflated, because header rows and model rows use different
                // layouts.
                if (convertView == null || !convertView.getTag().equals("category"))
                    convertView = View.inflate(mContext, R.layout.selected_car_item_category_bar, null);
                convertView.setTag("category");

                // The header text is mdYear followed by the year_unit string resource.
                String year = entity.mdYear + Util.getString(R.string.year_unit);
                TextView category_year = (TextView) convertView.findViewById(R.id.category_year);
                category_year.setText(year);
            } else {

                if (convertView == null || !convertView.getTag().equals("item"))
                    convertView = View.inflate(mContext, R.layout.selected_car_item, null);
                convertView.setTag("item");
                updateItem(convertView, entity);
            }

            return convertView;
        }

        private void updateItem(View convertView, SelectedCar entity) {
            ImageView image = (ImageView) convertView.findViewById(R.id.selectd_car_image);
            TextView brand = (TextView) convertView.findViewById(R.id.selected_car_brand);
            TextView price = (TextView) convertView.findViewById(R.id.selected_car_price);
            View orgNum = convertView.findViewById(R.id.orgNum);
            orgNum.setVisibility(View.GONE);
            brand.setGravity(Gravity.CENTER_VERTICAL);
            brand.setText(entity.vehicleTitle);

            // The picture URL is Proxyer.serverImageURL with modelPic appended; an empty modelPic
            // shows the placeholder drawable directly.
            if (!DataUtil.isEmpty(entity.modelPic)) {
                ImageLoaderUtil.download(Proxyer.serverImageURL + entity.modelPic, image, R.drawable.auction_no_data);
            } else {
                image.setImageResource(R.drawable.auction_no_data);
            }
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // Only adapter position 1 reports as pinned, whatever kind of row it holds.
            return position == 1;
        }
    }

    /**
     * Ends both the refresh and the load-more states and stamps the current time as the last
     * refresh.
     */
    private void afterLoaded() {
        mPinnedList.stopRefresh();
        mPinnedList.stopLoadMore();
        mPinnedList.setRefreshTime(TimeUtil.getDate(System.currentTimeMillis()));
    }

    /**
     * afterLoaded touches the list view, so it is posted to the UI thread.
     */
    private void dismissLoadMorePanel() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                afterLoaded();
            }
        });
    }


}
