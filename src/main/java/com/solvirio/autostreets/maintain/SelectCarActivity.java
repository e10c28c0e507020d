/*
 * Lets the user pick a car in three steps: a brand from an expandable list grouped by letter, a
 * series from a panel that slides in from the right, then a model on SelectCarDetailListActivity.
 * Brands and series are fetched through ApiClient2 and parsed with Gson into CarBrandStore, then
 * read back by onBrandsLoaded and onModelsLoaded. Both adapters read the activity's groups,
 * letters and modelItems fields directly. A rightward fling on the panel, or dragging the brand
 * list, slides the panel out. When the model page returns RESULT_OK for request 1000, fromFlag
 * chooses the next screen and this page closes with RESULT_OK.
 */
package com.solvirio.autostreets.maintain;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.libs.quickscroller.QuickScroll;
import com.solvirio.libs.quickscroller.Scrollable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONArray;

public class SelectCarActivity extends BaseFragmentActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
	/**
	 * Group i lists the brands under letters.get(i). The adapter and onBrandsLoaded index both
	 * lists by the same position, so their sizes must match.
	 */
	List<List<CarBrand>> groups = new ArrayList<>();
	/**
	 * Set on each brand tap and read in onItemClick to stamp the brand name onto the chosen
	 * series.
	 */
	CarBrand selectedBrand;
	Animation slideOutAnim, slideInAnim;
	LinearLayout popupLayout, letterBar;
	GestureDetector gestureDetector;
	/**
	 * Passed on to DoCarMaintenanceActivity for fromFlag 12 and 14.
	 */
	private Store storeData;
	/**
	 * Passed on to DoCarMaintenanceActivity only for fromFlag 14.
	 */
	Advisor advisor;
	QuickScroll letterScroller;
	List<String> letters;
	ExpandableListView brandList;
	BrandGroupAdapter brandGroupAdapter;
	ListView modelList;
	SeriesListAdapter modelAdapter;
	/**
	 * Null until the first series reply; the series adapter reports 0 rows until then.
	 */
	List<CarSeries> modelItems;

	// 页面来源标识
	private int fromFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car);
		setTitle(R.string.select_car);
		// BrandListCallback dismisses this dialog on either outcome.
		showProgressDialog(R.string.loading, false);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is missing, and 0 matches no branch in
			// onActivityResult.
			fromFlag = bundle.getInt("KEY_FLAG_FROM");
			storeData = (Store) bundle.getSerializable("KEY_STORE_DATA");
			advisor = (Advisor) bundle.getSerializable("KEY_ADVISOR_DATA");
		}

		setupViews();
		loadBrands();
	}

	/**
	 * 加载品牌
	 */
	ActionListener brandCallback = new BrandListCallback(this);

	/**
	 * BrandListCallback stores the parsed brands in CarBrandStore and then calls onBrandsLoaded.
	 */
	private void loadBrands() {
		ApiClient2.getInstance();
		ApiClient2.requestBrands(brandCallback);
	}

	/**
	 * 加载车型
	 */
	ActionListener seriesCallback = new SeriesListCallback(this);

	private void setupViews() {
		slideInAnim = AnimationUtils.loadAnimation(getActivity(),
			R.anim.view_slide_in_right);
		slideOutAnim = AnimationUtils.loadAnimation(getActivity(),
			R.anim.view_slide_out_right);
		// Both animations share one listener, which hides the panel only when the slide-out ends.
		slideInAnim.setAnimationListener(animationListener);
		slideOutAnim.setAnimationListener(animationListener);
		gestureDetector = new GestureDetector(getActivity(), this);

		brandList = (ExpandableListView) findViewById(R.id.brand_group_list);
		popupLayout = (LinearLayout) findViewById(R.id.popup_layout);
		// Being long-clickable makes the view accept ACTION_DOWN even though onTouch returns false
		// for it. The later move and up events then still arrive, and the gesture detector can
		// recognise a fling.
		popupLayout.setLongClickable(true);
		popupLayout.setOnTouchListener(this);

		modelList = (ListView) popupLayout.findViewById(R.id.models);
		modelList.setLongClickable(true);
		modelList.setOnTouchListener(this);
		modelList.setOnItemClickListener(this);

		brandList.setAdapter(brandGroupAdapter = new BrandGroupAdapter(this, getActivity()));
		modelList.setAdapter(modelAdapter = new SeriesListAdapter(this, getActivity()));
		// listeners
		brandList.setOnChildClickListener(this);
		brandList.setGroupIndicator(null);
		letterScroller = (QuickScroll) findViewById(R.id.scroller);
		// The quick scroller takes its indicator letters and scroll positions from
		// brandGroupAdapter through Scrollable.
		letterScroller.init(0, brandList, brandGroupAdapter, 0);
		letterScroller.setFixedSize(2);
		letterScroller.setPopupColor(QuickScroll.BLUE_LIGHT, QuickScroll.BLUE_LIGHT_SEMITRANSPARENT, 1,
				Color.WHITE, 1);
		letterScroller.setOnTouchListener(this);

		// listener
		brandList.setOnScrollListener(new BrandListScrollListener(this));
	}

	/**
	 * Runs after each brand load. The first call creates the bar and adds it to the outer layer;
	 * later calls empty it and refill it. Its width is 30 dp, for example 60 px at density 2.0.
	 * Each letter has weight 1, so the letters share the bar's height equally. A null letter list
	 * leaves the bar empty.
	 */
	private void buildLetterBar() {
		Activity parent = getActivity();
		if (parent == null) {
			return;
		}
		if (letterBar != null) {
			letterBar.removeAllViews();
		} else {
			RelativeLayout outerLayer = (RelativeLayout) findViewById(R.id.outer_layer);
			letterBar = new LinearLayout(parent);
			letterBar.setOnTouchListener(this);
			outerLayer.addView(letterBar);
		}
		int letterBarWidth = (int) (30 * getResources().getDisplayMetrics().density);
		RelativeLayout.LayoutParams letterBarLayoutParams = new RelativeLayout.LayoutParams(
				letterBarWidth, LayoutParams.MATCH_PARENT);
		letterBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		letterBar.setLayoutParams(letterBarLayoutParams);
		letterBar.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemLayoutParams.weight = 1;

		letters = CarBrandStore.getInstance().getLetters();
		if (letters != null) {
			for (String letter : letters) {
				TextView letterItemView = new TextView(getActivity());
				letterItemView.setLayoutParams(itemLayoutParams);
				letterItemView.setGravity(Gravity.CENTER_HORIZONTAL);
				letterItemView.setText(letter);
				letterItemView.setTypeface(Typeface.DEFAULT_BOLD);
				letterBar.addView(letterItemView);
			}
		}
	}

	/**
	 * Expands one group per letter after the adapter refreshes. The group click listener returns
	 * true, so the groups can never be collapsed.
	 */
	final void onBrandsLoaded() {

		letters = CarBrandStore.getInstance().getLetters();
		groups = CarBrandStore.getInstance().getBrandGroups();
		brandGroupAdapter.notifyDataSetChanged();

		for (int i = 0; i < letters.size(); i++) {
			brandList.expandGroup(i);
		}
		brandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 拦截分组点击，保持分组展开
				return true;
			}
		});
		buildLetterBar();
	}

	/**
	 * Resets the series list to its first row. The panel slides in only when it is not already
	 * showing, so a second brand tap just swaps the rows.
	 */
	final void onModelsLoaded() {

		modelItems = CarBrandStore.getInstance().getSeriesList();
		modelAdapter.notifyDataSetChanged();
		modelList.requestFocusFromTouch();
		modelList.setSelection(0);
		if (popupLayout.getVisibility() != View.VISIBLE) {
			popupLayout.setVisibility(View.VISIBLE);
			popupLayout.startAnimation(slideInAnim);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1000 is handled here: a RESULT_OK from the model page opens the screen for
		// fromFlag 3, 4, 5, 12 or 14. Any other flag opens nothing, but the page still closes with
		// RESULT_OK. A result other than RESULT_OK leaves the page open.
		switch (requestCode) {
		case 1000:
			if (resultCode == Activity.RESULT_OK) {
				if (fromFlag == 3) {
					Intent shareIntent = new Intent(SelectCarActivity.this,
							DiscountPackageListActivity.class);
					startActivity(shareIntent);
				} else if (fromFlag == 4) {// 进入商店列表
					Intent storeListIntent = new Intent(SelectCarActivity.this,
							StoreListActivity.class);
					startActivity(storeListIntent);
				} else if (fromFlag == 5) {
					Intent consultantIntend = new Intent(SelectCarActivity.this,
							ConsultantsListActivity.class);
					startActivity(consultantIntend);
				} else if (fromFlag == 12) {
					Intent maintainIntent = new Intent(SelectCarActivity.this,
							DoCarMaintenanceActivity.class);
					if (storeData != null) {
						maintainIntent.putExtra("KEY_STORE_DATA", storeData);
					}
					startActivity(maintainIntent);
				} else if (fromFlag == 14) {
					Intent fullIntent = new Intent(SelectCarActivity.this,
					DoCarMaintenanceActivity.class);
					if (storeData != null) {
						fullIntent.putExtra("KEY_STORE_DATA", storeData);
					}
					if(advisor!=null) {
						fullIntent.putExtra("KEY_ADVISOR_DATA", advisor);
					}
					startActivity(fullIntent);
				}
				// Passes RESULT_OK up so the screen that opened this page also sees the car was
				// chosen.
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Looks up the tapped brand and asks for its series by the brand's sid; SeriesListCallback
		// then calls onModelsLoaded.
		selectedBrand = groups.get(groupPosition).get(childPosition);
		showProgressDialog(R.string.loading, false);
		ApiClient2.getInstance();
		ApiClient2.requestSeries(
				seriesCallback,
				selectedBrand.sid);

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared brand store when the page goes away.
		CarBrandStore.getInstance().clear();
	}

	// GESTURE LISTENERS
	@Override
	public boolean onDown(MotionEvent e) {
		AppLogger.debug("guesture: onDown");

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		AppLogger.debug("guesture: onFling");
		boolean consumed = false;
		// Only a left-to-right fling can close the panel; right-to-left flings are ignored.
		if (e2.getX() < e1.getX()) {
			return consumed;
		}

		float dx = Math.abs(e2.getX() - e1.getX());
		float dy = Math.abs(e2.getY() - e1.getY());
		// The fling must cover more than 20 px horizontally and more horizontally than vertically.
		// For example, from (100,200) to (180,230) gives dx 80 and dy 30, so the panel slides out;
		// from (100,200) to (110,260) does nothing.
		if (dx > 20 && dy < dx) {
			consumed = true;
		} else {
			return consumed;
		}

		popupLayout.startAnimation(slideOutAnim);
		return consumed;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		AppLogger.debug("guesture: onLongPress");

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		AppLogger.debug("guesture: onScroll");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		AppLogger.debug("guesture: onShowPress");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLogger.debug("guesture: onSingleTapUp");
		return false;
	}

	// OTHER TOUCH LISTENER
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Panel and series-list touches feed the gesture detector. Touches on the letter scroller
		// or bar only tint the bar, using the division colour while the finger is down or moving
		// and transparent otherwise. Those tints apply once buildLetterBar has created the bar,
		// and they return false so the scroller still gets the event.
		boolean consumed = false;
		if (v == modelList) {
			consumed = gestureDetector.onTouchEvent(event);
		} else if (v == popupLayout) {
			consumed = gestureDetector.onTouchEvent(event);
		} else if (letterBar != null && (v == letterScroller || v == letterBar)) {
			if (event.getAction() != MotionEvent.ACTION_DOWN
					&& event.getAction() != MotionEvent.ACTION_MOVE) {
				letterBar.setBackgroundColor(getResources().getColor(
						R.color.transparent));
			} else {
				letterBar.setBackgroundColor(getResources().getColor(R.color.division));
			}
		}

		return consumed;
	}

	// LIST VIEW ITEM LISTENER
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stamps the brand name onto the series and opens its model list. That page forwards its
		// RESULT_OK back here as request 1000.
		if (parent == modelList) {
			CarSeries model = modelItems.get(position);
			model.setBrand(selectedBrand.brand);

			Intent increaseIntent = new Intent(getActivity(),
					SelectCarDetailListActivity.class);
			increaseIntent.putExtra("KEY_SERIES_BEAN", model);
			increaseIntent.putExtra("KEY_FLAG_FROM", fromFlag);
			startActivityForResult(increaseIntent, 1000);
		}
	}

	// ANIMATION LISTENER
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The slide-in needs no handling because onModelsLoaded makes the panel visible before
			// the animation starts.
			if (animation == slideOutAnim) {
				popupLayout.setVisibility(View.INVISIBLE);
			}
		}
	};

	/** The brands, grouped by initial letter. */
	static class BrandListCallback implements ApiCallback {
		private final SelectCarActivity activity;

		BrandListCallback(SelectCarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject response) {
			activity.dismiss();
			JSONArray rows = response.optJSONArray("data");
			if (rows != null && !activity.isFinishing()) {
				CarBrandStore.getInstance().setBrands(Arrays.asList(new Gson().fromJson(rows.toString(), CarBrand[].class)));
				activity.onBrandsLoaded();
			}
		}

		@Override
		public void onFailure(String code, String message) {
			activity.dismiss();
			activity.showToast(message);
		}
	}

	/** The series of the brand tapped, shown in the slide-in panel. */
	static class SeriesListCallback implements ApiCallback {
		private final SelectCarActivity activity;

		SeriesListCallback(SelectCarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject response) {
			// The same pattern as the brand reply; here onModelsLoaded refreshes the panel.
			activity.dismiss();
			JSONArray rows = response.optJSONArray("data");
			if (rows != null && !activity.isFinishing()) {
				CarBrandStore.getInstance().setSeries(Arrays.asList(new Gson().fromJson(rows.toString(), CarSeries[].class)));
				activity.onModelsLoaded();
			}
		}

		@Override
		public void onFailure(String code, String message) {
			activity.dismiss();
			activity.showToast(message);
		}
	}

	/** Scrolling the brands closes the series panel. */
	static class BrandListScrollListener implements AbsListView.OnScrollListener {
		private final SelectCarActivity activity;

		BrandListScrollListener(SelectCarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only a finger drag closes an open panel; scroll states without a finger on the list
			// are ignored.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL && activity.popupLayout.getVisibility() == View.VISIBLE) {
				activity.popupLayout.startAnimation(activity.slideOutAnim);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/** The brands under their letters; the letter scroller jumps to a letter's group. */
	static class BrandGroupAdapter extends BaseExpandableListAdapter implements Scrollable {
		private final SelectCarActivity activity;
		private final Context context;

		BrandGroupAdapter(SelectCarActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			// groups starts empty, so the list shows no groups until the brands arrive.
			return activity.groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return activity.groups.get(groupPosition).size();
		}

		@Override
		public String getGroup(int groupPosition) {
			return activity.letters.get(groupPosition);
		}

		@Override
		public CarBrand getChild(int groupPosition, int childPosition) {
			return activity.groups.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Both row layouts must have a TextView as their root, because convertView or the
			// inflated view is cast directly.
			TextView view = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.series_list_item_head, parent, false));
			view.setText(getGroup(groupPosition));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.maintain_city_item, parent, false));
			view.setText(getChild(groupPosition, childPosition).brand);
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Called through Scrollable, it shows the group's letter in the scroller popup, and
		 * getScrollPosition jumps to that group's index.
		 */
		@Override
		public String getIndicatorForPosition(int childposition, int groupposition) {
			return activity.letters.get(groupposition);
		}

		@Override
		public int getScrollPosition(int childposition, int groupposition) {
			return groupposition;
		}
	}

	/** The series of the brand tapped. */
	static class SeriesListAdapter extends BaseAdapter {
		private final SelectCarActivity activity;
		private final Context context;

		SeriesListAdapter(SelectCarActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null modelItems, before any series reply, counts as zero rows.
			return activity.modelItems == null ? 0 : activity.modelItems.size();
		}

		@Override
		public CarSeries getItem(int position) {
			return activity.modelItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.maintain_city_item, parent, false));
			view.setText(getItem(position).series);
			return view;
		}
	}
}
