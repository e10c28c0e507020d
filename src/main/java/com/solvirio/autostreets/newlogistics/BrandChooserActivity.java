/*
 * Shows car brands in an expandable list grouped under flag strings, with a right-edge strip of
 * those flags and a quick scroller, then lets the user drill down to a series and on to
 * ModelChooserActivity. loading() requests the brand list; getBrandListListener stores the reply
 * in the BrandManager singleton and posts refreshBrandList() to the UI thread. That method copies
 * the groupArray and childArray fields that BrandListAdapter reads. A brand tap records mCurtBrand
 * and requests its series, which getSeriesListListener stores and refreshSeriesList() shows in a
 * panel sliding in from the side. A rightward fling, a touch scroll of the brand list or Back
 * slides the panel out, and an OK result from the model screen finishes this activity.
 */
package com.solvirio.autostreets.newlogistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.gps.PositionProvider;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.newcar.Brand;
import com.solvirio.autostreets.newcar.BrandManager;
import com.solvirio.autostreets.newcar.SelectionCondition;
import com.solvirio.autostreets.newcar.SeriesCar;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.libs.quickscroller.QuickScroll;
import com.solvirio.libs.quickscroller.Scrollable;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrandChooserActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {

    ExpandableListView branListView;
    BrandListAdapter brandListAdapter;
    SeriesListAdapter seriesListAdapter;
    List<SeriesCar> seriesList;

    /**
     * Outer index is the group and runs parallel to groupArray, inner index is the brand within
     * that group; it starts empty and is replaced on each brand refresh.
     */
    private List<List<Brand>> childArray = new ArrayList<>();
    /**
     * Stays null until the first brand reply, and getGroupCount() treats null as zero groups so
     * the list draws nothing before then.
     */
    private List<String> groupArray;
    ListView seriesListView;
    LinearLayout seriesListLayout;
    Animation leftAnimation;
    Animation rightAnimation;
    LinearLayout mIndicatorLayout;
    QuickScroll mFastTrack;
    public static final List<byte[]> temp = new ArrayList<>();
    GestureDetector mGestureDetector;
    /**
     * Set by onChildClick(); onItemClick() reads its sid and logoUrl, which works because the
     * series panel only appears after a brand tap has started a series load.
     */
    Brand mCurtBrand;
    /**
     * Matched in onActivityResult() to tell the model screen's result apart.
     */
    private final int REQUEST_MODEL = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init() runs first because the animation listener and loading() use the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_brand_list);
        setTitle(R.string.select_car_model);

        init();
        leftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left);
        rightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);
        leftAnimation.setAnimationListener(moveAnimListner);
        rightAnimation.setAnimationListener(moveAnimListner);
        loading();
    }

    /**
     * Runs the parse on the callback's thread and hands only the view update to the UI thread;
     * when UIUtil reports the activity unfit for dialogs, it returns before dismiss().
     */
    NetworkListener getBrandListListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject json) {
            try {
                BrandManager.getInstance().refreshBrandList(json);

                final Activity activity = getActivity();
                if (UIUtil.isInvalidState2Dialog(activity)) {
                    return;
                }

                activity.runOnUiThread(new UIRunnable(activity) {

                    @Override
                    public void runUI() {
                        refreshBrandList();
                    }
                });
            } catch (Exception e) {
            }
            // Closes the progress opened by enableProgressView(); it runs right after posting, so
            // it may close before refreshBrandList() has run.
            dismiss();
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            // Reports the failure through showErrorToast() with the server's code and message.
            showErrorToast(errorCode, errorMsg);
        }
    };

    /**
     * Same flow as the brand listener, but it ends in refreshSeriesList(), which slides the series
     * panel in.
     */
    NetworkListener getSeriesListListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject json) {
            try {
                BrandManager.getInstance().refreshSeriesList(json);

                final Activity activity = getActivity();
                if (UIUtil.isInvalidState2Dialog(activity)) {
                    return;
                }

                activity.runOnUiThread(new UIRunnable(activity) {

                    @Override
                    public void runUI() {
                        refreshSeriesList();
                    }
                });
            } catch (Exception e) {
            }
            dismiss();
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            showErrorToast(errorCode, errorMsg);
        }
    };

    /**
     * Shows progress, requests the brand list and asks PositionProvider for a location, all at
     * once; this class does not read the location itself.
     */
    private void loading() {
        enableProgressView();

        LogisticsProxyer.selectBrandsNew(getBrandListListener);

        PositionProvider.getInstance().requestLocation();

    }

    private void enableProgressView() {
        showProgress(R.string.loading, false);
    }

    private void init() {
        // Receives touch events forwarded by onTouch() from the series panel and its list, so
        // onFling() can close the panel.
        mGestureDetector = new GestureDetector(getActivity(), this);
        branListView = (ExpandableListView) findViewById(R.id.brand_list);
        seriesListLayout = (LinearLayout) findViewById(R.id.series_list_layout);
        // Making the panel and its list long-clickable makes them claim the down event, so later
        // move and up events reach onTouch() and the gesture detector.
        seriesListLayout.setLongClickable(true);
        seriesListLayout.setOnTouchListener(this);
        seriesListView = (ListView) seriesListLayout.findViewById(R.id.series_list);
        seriesListView.setLongClickable(true);
        seriesListView.setOnTouchListener(this);
        seriesListView.setOnItemClickListener(this);

        // Both adapters are created once; later refreshes only swap the backing fields and call
        // notifyDataSetChanged().
        branListView.setAdapter(brandListAdapter = new BrandListAdapter(getActivity()));
        seriesListView.setAdapter(seriesListAdapter = new SeriesListAdapter(getActivity()));
        branListView.setOnChildClickListener(this);
        branListView.setGroupIndicator(null);
        mFastTrack = (QuickScroll) findViewById(R.id.quickscroll);
        // Ties the quick scroller to the brand list, with brandListAdapter supplying its labels
        // through the Scrollable methods.
        mFastTrack.init(0, branListView, brandListAdapter, 0);
        mFastTrack.setFixedSize(2);
        mFastTrack.setPopupColor(QuickScroll.BLUE_LIGHT, QuickScroll.BLUE_LIGHT_SEMITRANSPARENT, 1, Color.WHITE, 1f);
        mFastTrack.setOnTouchListener(this);
        branListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // A finger scroll of the brand list while the series panel is showing slides the
                // panel out; the animation listener then hides it.
                if (state == ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && seriesListLayout.getVisibility() == View.VISIBLE) {
                    seriesListLayout.startAnimation(rightAnimation);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Builds the vertical strip of flag labels on the right edge, 30 dp wide, for example 60 px at
     * density 2.0. On later refreshes it reuses the same layout and clears its old labels.
     */
    private void addIndicator() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mIndicatorLayout != null) {
            mIndicatorLayout.removeAllViews();
        } else {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_layout);
            mIndicatorLayout = new LinearLayout(activity);
            mIndicatorLayout.setOnTouchListener(this);
            // Inserted at child index 2 to set its drawing order, so the root layout must already
            // hold at least two children.
            layout.addView(mIndicatorLayout, 2);
        }
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams((int) (30 * getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.FILL_PARENT);
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mIndicatorLayout.setLayoutParams(rlLayoutParams);
        mIndicatorLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every label has weight 1 in a vertical layout, so the spare height is split evenly and
        // the labels spread over the full height.
        layoutParams.weight = 1;
        groupArray = BrandManager.getInstance().getBrandListFlag();
        // With no flags the strip keeps its size and position but stays empty.
        if (groupArray == null) {
            return;
        }
        for (String flag : groupArray) {
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(flag);
            textView.setTextColor(getColour(R.color.grey_999999));
            mIndicatorLayout.addView(textView);
        }
    }

    /**
     * Must run only after BrandManager holds a brand reply, since it calls groupArray.size()
     * directly. Each group is expanded in turn so that every brand is visible.
     */
    private void refreshBrandList() {
        groupArray = BrandManager.getInstance().getBrandListFlag();
        childArray = BrandManager.getInstance().getBrandExpandList();
        brandListAdapter.notifyDataSetChanged();
        for (int i = 0; i < groupArray.size(); i++) {
            branListView.expandGroup(i);
        }
        // Groups stay expanded: swallow clicks on group headers
        branListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Rebuilt after each refresh so the strip matches the current flags.
        addIndicator();
    }

    private void refreshSeriesList() {
        seriesList = BrandManager.getInstance().getSeriesList();
        seriesListAdapter.notifyDataSetChanged();
        // Scrolls back to the top, so a newly picked brand starts at its first series instead of
        // the old scroll offset.
        seriesListView.requestFocusFromTouch();
        seriesListView.setSelection(0);
        // Slides in only when hidden; picking another brand while the panel is open just replaces
        // its rows.
        if (seriesListLayout.getVisibility() != View.VISIBLE) {
            seriesListLayout.setVisibility(View.VISIBLE);
            seriesListLayout.startAnimation(leftAnimation);
        }
    }

    /**
     * Group i shows groupArray[i] and its children are childArray[i]; every row is inflated fresh,
     * and convertView is not reused.
     */
    public class BrandListAdapter extends BaseExpandableListAdapter implements Scrollable {

        Activity activity;

        public BrandListAdapter(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childArray.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which matches hasStableIds() returning false.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childArray.get(groupPosition).size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View itemChildView = View.inflate(activity, R.layout.brand_item, null);
            TextView tv = (TextView) itemChildView.findViewById(R.id.brand_name);
            ImageView iv = (ImageView) itemChildView.findViewById(R.id.brand_icon);
            Brand brand = childArray.get(groupPosition).get(childPosition);
            tv.setText(brand.brand);
            tv.setTextColor(getColour(R.color.grey_666666));
            // Loads the logo into the icon with online_car as the placeholder image.
            ImageLoaderUtil.download(brand.logoUrl, iv, R.drawable.online_car);
            return itemChildView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupArray.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            if (groupArray == null) {
                return 0;
            }
            return groupArray.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return getGenericView(groupArray.get(groupPosition));
        }

        public View getGenericView(String flag) {
            View brandTitleItem = View.inflate(activity, R.layout.brand_title_item, null);
            TextView tv = (TextView) brandTitleItem.findViewById(R.id.value);
            tv.setTextColor(getColour(R.color.grey_666666));
            tv.setText(flag);

            return brandTitleItem;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public String getIndicatorForPosition(int flatPosition, int rawPosition) {
            // Uses rawPosition as an index into groupArray, so the scroller must pass a group
            // index there.
            return groupArray.get(rawPosition);
        }

        @Override
        public int getScrollPosition(int flatPosition, int rawPosition) {
            return rawPosition;
        }
    }

    /**
     * Rows reuse convertView and keep their child views in a CarItem tag, so findViewById runs
     * once for each inflated row.
     */
    class SeriesListAdapter extends BaseAdapter {

        Context mContext;

        public SeriesListAdapter(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            if (seriesList == null) {
                return 0;
            }
            return seriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.series_list_item, null);
                CarItem carItem = new CarItem();
                carItem.carIcon = (ImageView) convertView.findViewById(R.id.car_icon);
                carItem.carName = (TextView) convertView.findViewById(R.id.car_name);
                carItem.priceRange = (TextView) convertView.findViewById(R.id.price_range);
                convertView.setTag(carItem);
            }
            LinearLayout item = (LinearLayout) convertView;
            item.setGravity(Gravity.CENTER_VERTICAL);
            SeriesCar carSerie = seriesList.get(position);
            // Valid for recycled views as well, because each row is tagged with its CarItem when
            // it is inflated.
            CarItem carItem = (CarItem) convertView.getTag();

            ImageLoaderUtil.download(carSerie.seriesUrl, carItem.carIcon, R.drawable.online_car);
            carItem.carName.setText(carSerie.name);
            carItem.carName.setGravity(Gravity.CENTER_VERTICAL);
            carItem.priceRange.setText(carSerie.priceRange);
            carItem.priceRange.setVisibility(View.GONE);
            return convertView;
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        mCurtBrand = childArray.get(groupPosition).get(childPosition);
        enableProgressView();
        LogisticsProxyer.selectSeriesNew(getSeriesListListener, mCurtBrand.sid);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the selected brand and series to ModelChooserActivity in a SelectionCondition,
        // along with the series name as the title. It uses startActivityForResult so that
        // onActivityResult() can close this screen.
        if (parent == seriesListView) {
            SeriesCar carSerie = seriesList.get(position);
            Intent intent = new Intent(getActivity(), ModelChooserActivity.class);
            SelectionCondition condition = new SelectionCondition();
            condition.sreachType = 1;
            condition.brand = mCurtBrand.sid;
            condition.series = carSerie.sid;
            condition.logoUrl = mCurtBrand.logoUrl;
            intent.putExtra("key_title", carSerie.name);
            intent.putExtra("key_select_condition", condition);
            startActivityForResult(intent, REQUEST_MODEL);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ATLog.print("guesture: onDown");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        ATLog.print("guesture: onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ATLog.print("guesture: onSingleTapUp");
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ATLog.print("guesture: onScroll");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ATLog.print("guesture: onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        ATLog.print("guesture: onFling");
        // Only a mostly horizontal fling to the right closes the series list
        if (e2.getX() < e1.getX()) {
            return false;
        }
        // Example: x goes from 100 to 150 and y changes by 10, giving distanceX 50 (over 20) and
        // distanceY 10 (under 50), so the panel slides out.
        float distanceX = Math.abs(e2.getX() - e1.getX());
        float distanceY = Math.abs(e2.getY() - e1.getY());
        if (distanceX > 20 && distanceY < distanceX) {
            seriesListLayout.startAnimation(rightAnimation);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == seriesListView) {
            return mGestureDetector.onTouchEvent(event);
        } else if (view == seriesListLayout) {
            return mGestureDetector.onTouchEvent(event);
        } else if ((view == mFastTrack || view == mIndicatorLayout) && mIndicatorLayout != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                mIndicatorLayout.setBackgroundColor(getResources().getColor(R.color.transparent_33));
            } else {
                mIndicatorLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }

        // Returning false lets every view still run its own touch handling.
        return false;
    }

    Animation.AnimationListener moveAnimListner = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the slide-out hides the panel; refreshSeriesList() makes the panel visible
            // before the slide-in starts.
            if (animation == rightAnimation) {
                seriesListLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * View holder for one series row, stored as the row's tag.
     */
    class CarItem {
        ImageView carIcon;
        TextView carName;
        TextView priceRange;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared BrandManager data so that the next visit loads fresh lists.
        BrandManager.getInstance().clearData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open series panel and only leaves the screen when the panel is
        // already hidden.
        if (seriesListLayout.getVisibility() == View.VISIBLE) {
            seriesListLayout.startAnimation(rightAnimation);
            seriesListLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only on RESULT_OK, so backing out of the model screen returns to this list.
        if (requestCode == REQUEST_MODEL && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
