/*
 * Lets the user pick a car brand from a sectioned list and hands the choice back to the calling
 * screen. onCreate reads the currently chosen brand name from the extras. init builds the list,
 * the fast-scroll track and the action bar, and loading then starts the brand request through
 * Proxyer. When the reply arrives, BrandManager parses it, and refreshBrandList feeds its flat
 * list (header rows marked bPined, brand rows between them) to the adapter and its section keys to
 * a strip on the right edge. Tapping a brand row returns RESULT_OK with the name and logo URL, and
 * onDestroy clears BrandManager's data.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.gps.PositionProvider;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newcar.Brand;
import com.solvirio.autostreets.newcar.BrandManager;
import com.solvirio.autostreets.ui.PinnedSectionListView;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.libs.quickscroller.QuickScroll;
import com.solvirio.libs.quickscroller.Scrollable;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrandSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * Extra key for the caller's current brand name; it is read back with getSerializable, so the
     * value must arrive as a String extra.
     */
    public static final String KEY_CURT_BRAND = "KEY_CURT_BRAND";
    /**
     * Result extras that carry the chosen brand's name and logo URL back through setResult.
     */
    public static final String KEY_BRAND_NAME = "KEY_BRAND_NAME";
    public static final String KEY_BRAND_URL = "KEY_BRAND_URL";
    public static final String ALL_BRAND = "全部品牌";

    /**
     * Name of the brand whose row shows the selection flag; it stays null when no extra was
     * passed, and then no row is flagged.
     */
    String mCurtBrandName;
    Brand mCurtBrand;
    PinnedSectionListView branListView;
    BrandSelectAdapter brandListAdapter;
    LinearLayout mIndicatorLayout;
    QuickScroll mFastTrack;
    /**
     * Flat list that backs both the adapter and onItemClick; refreshBrandList replaces it, and
     * list positions index straight into it.
     */
    private List<Brand> brandListData = new ArrayList<Brand>();
    /**
     * Section keys from BrandManager, used for the right-edge strip and for turning fast-scroll
     * fractions into sections.
     */
    private List<String> groupArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, because window features cannot be requested once
        // content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_select);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCurtBrandName = (String) bundle.getSerializable(KEY_CURT_BRAND);
        }

        // init has to come before loading so the adapter exists by the time a network reply calls
        // refreshBrandList.
        init();
        loading();
    }

    private void loading() {
        // Hidden by dismiss() at the end of the listener's onSuccessed.
        showProgress(R.string.waiting, false);
        Proxyer.getInstance().selectBrands(getBrandListListener);
        PositionProvider.getInstance().requestLocation();
    }

    private void init() {
        ImageView backBtn = (ImageView) findViewById(R.id.actionbar_back);
        backBtn.setImageResource(R.drawable.close);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        UIUtil.setCommonActionBar(getActivity(), findViewById(R.id.common_action_bar),
                getString(R.string.brand_choose), null);

        branListView = (PinnedSectionListView) findViewById(R.id.brand_list);
        branListView.setOnItemClickListener(this);
        branListView.setShadowVisible(false);
        brandListAdapter = new BrandSelectAdapter(getActivity());
        branListView.setAdapter(brandListAdapter);

        mFastTrack = (QuickScroll) findViewById(R.id.quickscroll);
        // The adapter implements Scrollable, so the track asks it for indicator text and scroll
        // targets.
        mFastTrack.init(0, branListView, brandListAdapter, 0);
        mFastTrack.setSize(96, 96);
        mFastTrack.setPopupColor(getColour(R.color.transparent_48), getColour(R.color.transparent_48), 0,
                -1, 48);
        // Touches on the track go to onTouch, which shades the key strip while the finger is down
        // or moving.
        mFastTrack.setOnTouchListener(this);
    }

    /**
     * Builds the vertical strip of section keys on the right edge, 30 dp wide and full height, or
     * rebuilds it. The strip is created once and afterwards only emptied and refilled, so repeated
     * refreshes do not stack layouts. Each key gets weight 1, so the keys split the height evenly.
     * Example: at density 2.0 the width is (int)(2.0 * 30) = 60 px.
     */
    private void addIndicator() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mIndicatorLayout != null) {
            mIndicatorLayout.removeAllViews();
        } else {
            RelativeLayout root = (RelativeLayout) findViewById(R.id.root_layout);
            mIndicatorLayout = new LinearLayout(activity);
            mIndicatorLayout.setOnTouchListener(this);
            root.addView(mIndicatorLayout);
        }

        float scale = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) (scale * 30),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mIndicatorLayout.setLayoutParams(layout);
        mIndicatorLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams textviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textviewParam.weight = 1.0f;
        groupArray = BrandManager.getInstance().getBrandListFlag();
        // With no section keys the strip stays attached but empty.
        if (groupArray == null) {
            return;
        }
        for (String key : groupArray) {
            TextView realRoot = new TextView(getActivity());
            realRoot.setLayoutParams(textviewParam);
            realRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            realRoot.setText(key);
            realRoot.setTypeface(Typeface.DEFAULT_BOLD);
            mIndicatorLayout.addView(realRoot);
        }
    }

    /**
     * Runs on the UI thread after a successful fetch; it swaps and notifies the list data before
     * rebuilding the strip.
     */
    private void refreshBrandList() {
        this.groupArray = BrandManager.getInstance().getBrandListFlag();
        this.brandListData = BrandManager.getInstance().getBrandPinnedList();
        brandListAdapter.notifyDataSetChanged(brandListData);
        addIndicator();
    }

    /**
     * Callback for the brand request. BrandManager is refreshed before the activity check, so the
     * parsed data is kept even when the screen is already closing; only the UI update is skipped
     * then.
     */
    NetworkListener getBrandListListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject jResult) {
            try {
                BrandManager.getInstance().refreshBrandList(jResult);
                final Activity activity = getActivity();
                if (UIUtil.isInvalidState2Dialog(activity)) {
                    return;
                }

                // runOnUiThread posts the refresh unless this is already the UI thread, since
                // views may only be touched there.
                activity.runOnUiThread(new UIRunnable(activity) {

                    @Override
                    public void runUI() {
                        refreshBrandList();
                    }
                });
            } catch (Exception e) {
            }
            // Reached after the try either completes or throws, hiding the progress shown in
            // loading.
            dismiss();
        }

        @Override
        public void onFailed(String code, String msg) {
            showErrorToast(code, msg);
        }
    };

    /**
     * Taps on header rows (bPined) are ignored. For a brand row, the check mark is shown on the
     * tapped view, then the result is set and the activity finishes.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // The position indexes brandListData directly; this works because the adapter holds a copy
        // of that same list with no extra rows.
        mCurtBrand = this.brandListData.get(position);
        if (mCurtBrand.bPined) {
            return;
        }
        mCurtBrandName = mCurtBrand.brand;

        View brandFlag = view.findViewById(R.id.select_flag);
        brandFlag.setVisibility(View.VISIBLE);

        Intent intent = new Intent();
        intent.putExtra(KEY_BRAND_NAME, mCurtBrand.brand);
        intent.putExtra(KEY_BRAND_URL, mCurtBrand.logoUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Adapter over a private copy of the brand list. It reports two view types, header and brand,
     * so PinnedSectionListView can pin the headers. It also supplies the Scrollable hooks that
     * turn a QuickScroll fraction into a section key or a list position.
     */
    public class BrandSelectAdapter extends BaseAdapter implements Scrollable,
            PinnedSectionListView.PinnedSectionListAdapter {

        private Context context;
        Activity activity;

        private final int IS_TYPE_PINNED = 1;
        private final int IS_NOT_TYPE_PINNED = 0;
        private List<Brand> data = new ArrayList<Brand>();

        public BrandSelectAdapter(Activity activity) {
            this.activity = activity;
        }

        public void notifyDataSetChanged(List<Brand> data) {
            if (data != null) {
                // Copied so later changes to the caller's list do not change what the adapter
                // reports until the next notify.
                this.data = new ArrayList<Brand>(data);
            } else {
                this.data.clear();
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (data != null) {
                return data.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Brand brandValue = data.get(position);
            View view = convertView;

            if (brandValue.bPined) {
                // A recycled view is reused only when its tag matches the row kind; otherwise a
                // fresh layout is inflated, because header and brand layouts have different
                // children.
                if (view == null || !view.getTag().equals("flag")) {
                    view = View.inflate(activity, R.layout.brand_title_item, null);
                    view.setTag("flag");
                }
                TextView title = (TextView) view.findViewById(R.id.value);
                title.setText(brandValue.brandFlag);
            } else {
                if (view == null || !view.getTag().equals("item")) {
                    view = View.inflate(activity, R.layout.brand_item, null);
                    view.setTag("item");
                }
                // equals returns false for a null mCurtBrandName, so every flag stays hidden in
                // that case.
                if (brandValue.brand.equals(mCurtBrandName)) {
                    view.findViewById(R.id.select_flag).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.select_flag).setVisibility(View.GONE);
                }
                TextView titleItem = (TextView) view.findViewById(R.id.brand_name);
                ImageView imageViewItem = (ImageView) view.findViewById(R.id.brand_icon);
                titleItem.setText(brandValue.brand);
                ImageLoaderUtil.download(brandValue.logoUrl, imageViewItem, R.drawable.online_car);
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values returned by getItemViewType (0 and 1), so the list
            // recycles views per kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (data.get(position).bPined == true) {
                return IS_TYPE_PINNED;
            }
            return IS_NOT_TYPE_PINNED;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            if (viewType == IS_TYPE_PINNED) {
                return true;
            }
            return false;
        }

        /**
         * Maps a track position to a section key by proportion. Example: childposition 30 of
         * groupposition 100 with 20 keys gives index (int)(0.3 * 20) = 6, the seventh key.
         */
        @Override
        public String getIndicatorForPosition(int childposition, int groupposition) {
            int index = (int) (((float) childposition / groupposition) * groupArray.size());
            return groupArray.get(index);
        }

        /**
         * Uses the same proportion to get a section index, then walks data counting header rows
         * and returns the position of the (index+1)-th header. Example: index 6 returns the
         * position of the seventh bPined row. Returns 0 when there are fewer headers than that.
         */
        @Override
        public int getScrollPosition(int childposition, int groupposition) {
            int index = (int) (((float) childposition / groupposition) * groupArray.size());
            int currentIndex = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).bPined) {
                    currentIndex++;
                    if (currentIndex == index + 1) {
                        return i;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Shades the strip while a finger is down or moving on the track or the strip, and clears the
     * shade on any other action. Returns false so each view still handles the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIndicatorLayout != null && (v == mFastTrack || v == mIndicatorLayout)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                mIndicatorLayout.setBackgroundColor(getResources().getColor(R.color.transparent_33));
            } else {
                mIndicatorLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

        }
        return false;
    }

    /**
     * Clears BrandManager's cached brand data when this screen is destroyed, so the singleton does
     * not keep the list after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BrandManager.getInstance().clearData();
    }
}
