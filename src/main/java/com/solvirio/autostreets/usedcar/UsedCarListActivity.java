/*
 * Shows a paged, pull-to-refresh list of used cars that the user can narrow by city, vehicle age
 * and brand, and lets the page be shared. Startup fetches filter data into VehicleManager and then
 * requests a first list with no filters. Each tab fills one shared condition panel through
 * ConditionAdapter. Picking a row stores its position in cityIndex, timeIndex or brandIndex and
 * reloads from page one. Reload and load-more build the same brand/age/city query from those
 * indices; their listeners store rows in VehicleManager, advance currentPageIndex after a full
 * page and redraw from VehicleManager.
 */
package com.solvirio.autostreets.usedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.listview.RefreshableListView;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class UsedCarListActivity extends BaseActivity implements View.OnClickListener,RefreshableListView.RefreshableListViewListener,
		AdapterView.OnItemClickListener,Animation.AnimationListener,PlatformActionListener,Handler.Callback{

	/**
	 * Page size sent with each filtered request, and also the threshold in updateListFooter: a
	 * response with at least this many rows counts as a full page and moves currentPageIndex on.
	 */
	public static final int VEHICLE_LIST_COUNT_EACH_PAGE = 10;

	private boolean bUpdateCondition = true;
	
	
	/**
	 * Page that the next load-more asks for. reLoadVehicle resets it to 1, and updateListFooter
	 * adds 1 after each full page.
	 */
	private int currentPageIndex = 1;
	
	//Filter conditions
	private int conditionIndex = -1;
	/**
	 * Single adapter reused by all three tabs; onClick refills it with the open tab's choices.
	 */
	ConditionAdapter conditionAdapter = null;
	
	/**
	 * Values for conditionIndex. It starts at -1 until a tab is opened, and it picks which of
	 * cityIndex, timeIndex or brandIndex the selection helpers read and write.
	 */
	public static final int FILTER_INDEX_CITY = 0;
	public static final int FILTER_INDEX_TIME = 1;
	public static final int FILTER_INDEX_BRAND = 2;
	
	//Filter results
	int cityIndex  = 0;
	/**
	 * Row positions chosen in each panel. Position 0 acts as "no filter", because the query
	 * builders only send a value for an index above 0.
	 */
	int timeIndex  = 0;
	int brandIndex = 0;
	
	
	KeyValueBean[] ageConditionItem;
	
	/**
	 * Snapshot of VehicleManager's list, taken again on every refreshVehicleList.
	 */
	List<CarVehicle> vehicleList;
	
	LayoutAnimationController animationController;
	VehicleListAdapter vehicleAdapter;
	
	RefreshableListView listView;
	ListView conditionListView;
	

	/**
	 * Labels of the panel now open. onItemClick reads the tapped row's label from here, so it must
	 * line up row for row with what the adapter shows. For brands that means getBrandString must
	 * match getBrandList.
	 */
	String[] conditionText;
	
	LinearLayout conditionHost;
	LinearLayout brandTab;
	LinearLayout cityTab;
	LinearLayout timeTab;
	private LinearLayout segmentLayout;
	/**
	 * Link passed to the share dialog.
	 */
	private String url="http://wap.autostreets.com/html/usedcar/competitive.html";
	private String path="";
	private InputStream in=null;
	/**
	 * Share thumbnail reference, filled by getShareImg.
	 */
	private String imgUrl="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.used_car);
		
		setContentView(R.layout.vehile_list);
		
		
		segmentLayout=(LinearLayout) findViewById(R.id.segment_layout);
		
		// Counts a page-open event with Baidu StatService.
		StatService.onEvent(this, "usedcar", "页面被打开", 1);
		
		// Must run before loadUsedcarParam, because the network callbacks use listView and the
		// adapters it creates.
		initListener();
		
		loadUsedcarParam();

		getShareImg();
	}
	private void getShareImg(){
		// Looks up a stored image under the name usedShareImgFile, with the bundled app icon
		// resource handed to Util as well, and converts the result into the share image reference.
		imgUrl=Util.getImgUrlToFile(Util.getImgFromSDCard(this, "usedShareImgFile", R.raw.app_icon));
	}
	
	  @Override
		   public boolean onCreateOptionsMenu(Menu menu) {
				getMenuInflater().inflate(R.menu.menu_used, menu);
				return true;
		  }
	  
	  //findViews
	  private void initListener(){
		  
		  // Finds the views and routes clicks, item clicks and refresh callbacks to this activity.
		  // The vehicle list and the condition list share one onItemClick, which tells them apart
		  // by view id.
		  conditionHost = (LinearLayout) findViewById(R.id.condition_list_layout);
		  
		  brandTab = (LinearLayout) findViewById(R.id.segment_brand);
		  cityTab = (LinearLayout) findViewById(R.id.segment_city);
		  timeTab = (LinearLayout) findViewById(R.id.segment_time);
		  
		  View conditionExpand = findViewById(R.id.condition_expand);
		  
		  conditionExpand.setOnClickListener(this);
		  cityTab.setOnClickListener(this);
		  timeTab.setOnClickListener(this);
		  brandTab.setOnClickListener(this);
		  
		  listView = (RefreshableListView)findViewById(R.id.vehicle_car_list);
		  
		  conditionListView = (ListView)findViewById(R.id.condition_list);
		  
		  listView.setOnItemClickListener(this);
		  
		  View endView = View.inflate(UsedCarListActivity.this, R.layout.no_car_defualt_layout, null);
		  listView.setStaticFooterView(endView);
		  
		  listView.setOnItemClickListener(this);
			
		  listView.setXListViewListener(this);
			
			// Enables pull-up loading, so onLoadMore fires and appends the next page.
			listView.setPullLoadEnable(true);

			
			conditionListView.setOnItemClickListener(this);
			
			
			vehicleAdapter = new VehicleListAdapter(UsedCarListActivity.this);
			listView.setAdapter(vehicleAdapter);
			
			conditionAdapter = new ConditionAdapter(UsedCarListActivity.this);
			conditionListView.setAdapter(conditionAdapter);
	  }
	  

		private void loadUsedcarParam(){

			showProgress(R.string.loading, false);
			// The progress dialog shown here is dismissed by updateHaggleListener when the
			// follow-up list request succeeds.
			Proxyer.getInstance().getUsedCarParam(getUsedcarParamListener);
		}
		
		/**
		 * Stores the filter data, then requests the list. All five arguments are null, so brand,
		 * age, city, page and size are not sent. Only an ERROR_NO_NETWORK failure stops the chain;
		 * any other failure still requests the list without filter data.
		 */
		NetworkListener getUsedcarParamListener = new NetworkListener(){

			@Override
			public void onSuccessed(JSONObject jb) {
			
				//update model
				VehicleManager.getInstance().refreshConditionParam(jb);
				
				//reload list
				Proxyer.getInstance().getUsedCarList(updateHaggleListener, null, null, null, null, null);
			}

			@Override
			public void onFailed(String code, String msg) {
				
				if(code!=null && code.equals("ERROR_NO_NETWORK")){
					showError(msg);
				}else{
					
					//reload list
					Proxyer.getInstance().getUsedCarList(updateHaggleListener, null, null, null, null, null);
				}
			}
			
		};	
		

	/**
	 * Called on the UI thread after each list response. Shows the filter bar and the list, and
	 * rebinds the adapter to VehicleManager's current list.
	 */
	private void refreshVehicleList(){
		
		if(bUpdateCondition){

			
			bUpdateCondition = false;
		}
		
		segmentLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		
		vehicleList = VehicleManager.getInstance().getVehicleList();
		vehicleAdapter.notifyDataSetChanged(vehicleList);
	}

		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch(item.getItemId()){
			
			   case android.R.id.home:
				   finish();
				   break;
				   
			   case R.id.menu_share:
				   ShareShowDialog.showDialog(UsedCarListActivity.this, 
				   UsedCarListActivity.this, UsedCarListActivity.this,
				   "点开看看，或许就是你想要的",
				   "优选二手车等您来收",
				     url, imgUrl);
				   break;
			}
			
			// Both handled items still fall through to the superclass.
			return super.onOptionsItemSelected(item);
		}




		@Override
		public void onClick(View v) {

			// A tab tapped while its own panel is open just hides the panel. Otherwise the tab
			// loads its choices into the adapter, colours itself and resets the other two tabs,
			// then slides the list down. condition_expand stays hidden until onAnimationEnd shows
			// it.
			switch(v.getId()){
			case R.id.segment_brand: {


				if (conditionIndex == FILTER_INDEX_BRAND && conditionHost.getVisibility() == View.VISIBLE) {
					conditionHost.setVisibility(View.GONE);


					return;
				}
				VehicleCondition model = VehicleManager.getInstance().getCondition();

				// With no filter data yet, the click refetches parameters instead of opening an
				// empty panel. The break leaves conditionIndex and the panel unchanged.
				if (model == null) {
					loadUsedcarParam();
					break;
				}
				conditionIndex = FILTER_INDEX_BRAND;
				conditionText = model.getBrandString();


				// Brand rows come from the Logo list so they can show icons, while conditionText
				// keeps the matching strings. getSelectionIndex must run after conditionIndex is
				// set, or it would return another tab's index.
				conditionAdapter.notifyDataSetChanged(model.getBrandList(), getSelectionIndex());
				conditionHost.setVisibility(View.VISIBLE);

				TextView titleBrand = (TextView) brandTab.findViewById(R.id.title_brand);
				titleBrand.setTextColor(getResources().getColor(R.color.green_346EC4));

				TextView titleCity = (TextView) cityTab.findViewById(R.id.title_city);
				titleCity.setTextColor(getResources().getColor(R.color.black));

				TextView titleTime = (TextView) timeTab.findViewById(R.id.title_time);
				titleTime.setTextColor(getResources().getColor(R.color.black));

				View conditionExpand = conditionHost.findViewById(R.id.condition_expand);
				conditionExpand.setVisibility(View.GONE);

				Animation shownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
				conditionListView.startAnimation(shownAnim);
				shownAnim.setAnimationListener(this);
				break;
			}
			case R.id.segment_city: {

				if (conditionIndex == FILTER_INDEX_CITY && conditionHost.getVisibility() == View.VISIBLE) {
					conditionHost.setVisibility(View.GONE);


					return;
				}
				VehicleCondition model = VehicleManager.getInstance().getCondition();

				if (model == null) {
					loadUsedcarParam();
					break;
				}
				conditionIndex = FILTER_INDEX_CITY;
				conditionText = model.getCities();

				conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
				conditionHost.setVisibility(View.VISIBLE);

				TextView titleBrand = (TextView) brandTab.findViewById(R.id.title_brand);
				titleBrand.setTextColor(getResources().getColor(R.color.black));

				TextView titleCity = (TextView) cityTab.findViewById(R.id.title_city);
				titleCity.setTextColor(getResources().getColor(R.color.green_346EC4));

				TextView titleTime = (TextView) timeTab.findViewById(R.id.title_time);
				titleTime.setTextColor(getResources().getColor(R.color.black));

				View conditionExpand = conditionHost.findViewById(R.id.condition_expand);
				conditionExpand.setVisibility(View.GONE);

				Animation shownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
				conditionListView.startAnimation(shownAnim);
				shownAnim.setAnimationListener(this);
				break;
			}
			case R.id.segment_time: {
				if (conditionIndex == FILTER_INDEX_TIME && conditionHost.getVisibility() == View.VISIBLE) {

					conditionHost.setVisibility(View.GONE);

					return;
				}
				VehicleCondition model = VehicleManager.getInstance().getCondition();

				if (model == null) {
					loadUsedcarParam();
					break;
				}
				conditionIndex = FILTER_INDEX_TIME;
				conditionText = model.getAgeListValue();

				conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());

				conditionHost.setVisibility(View.VISIBLE);

				TextView titleBrand = (TextView) brandTab.findViewById(R.id.title_brand);
				titleBrand.setTextColor(getResources().getColor(R.color.black));
				TextView titleCity = (TextView) cityTab.findViewById(R.id.title_city);
				titleCity.setTextColor(getResources().getColor(R.color.black));

				TextView titleTime = (TextView) timeTab.findViewById(R.id.title_time);
				titleTime.setTextColor(getResources().getColor(R.color.green_346EC4));

				View conditionExpand = conditionHost.findViewById(R.id.condition_expand);
				conditionExpand.setVisibility(View.GONE);

				Animation shownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
				conditionListView.startAnimation(shownAnim);
				shownAnim.setAnimationListener(this);
				break;
			}
			// The expand strip closes the panel without changing any filter.
			case R.id.condition_expand: {

				conditionHost.setVisibility(View.GONE);
				View conditionExpand = conditionHost.findViewById(R.id.condition_expand);
				conditionExpand.setVisibility(View.GONE);
				break;
			}
			}
		}
		
		/**
		 * Builds the same query as reLoadVehicle but keeps currentPageIndex and appends the
		 * results. For example, a reload that got 10 rows left the page at 2, so load-more asks
		 * for page 2.
		 */
		private void loadVehicleAppend(){
			
			VehicleCondition model = VehicleManager.getInstance().getCondition();
			if(model== null){
				// With no filter data, this only stops the refresh and load-more indicators.
				onLoad();
				return;
			}
			

			String brand = null;
			String age = null;
			String city = null;
			
			
			if(brandIndex > 0){
				brand = model.getLogoName(brandIndex);
			}
			if(timeIndex > 0){
				// Sends the key of the age entry at the same position as the label list shown in
				// the panel, so the two lists must share positions.
				age = model.getUsedCarAgeConditionList()[timeIndex].key;
			}
			
			String[] city_list = model.getCities();
			
			// The city position is checked against the current city list before indexing, so a
			// stale index sends no city.
			if(cityIndex > 0 && city_list != null && cityIndex < city_list.length){
				city = city_list[cityIndex];
			}

			Proxyer.getInstance().getUsedCarList(appendHaggleListener, brand, age, city,
					String.valueOf(currentPageIndex),String.valueOf(VEHICLE_LIST_COUNT_EACH_PAGE) );
		}
		
		/**
		 * Starts again from page 1 with the current filters and replaces the list through
		 * updateHaggleListener.
		 */
		private void reLoadVehicle(){
			currentPageIndex = 1;
			
			VehicleCondition model = VehicleManager.getInstance().getCondition();
			if(model== null){
				onLoad();
				return;
			}
			

			String brand = null;
			String age = null;
			String city = null;
			
			
			if(brandIndex > 0){
				brand = model.getLogoName(brandIndex);
			}
			if(timeIndex > 0){
				age = model.getUsedCarAgeConditionList()[timeIndex].key;
			}
			
			String[] city_list = model.getCities();
			
			if(cityIndex > 0 && city_list != null && cityIndex < city_list.length){
				city = city_list[cityIndex];
			}

			Proxyer.getInstance().getUsedCarList(updateHaggleListener, brand, age, city,
					String.valueOf(currentPageIndex),String.valueOf(VEHICLE_LIST_COUNT_EACH_PAGE) );
			
		}
		

		
		/**
		 * Handles replace-mode responses from the startup chain, filter changes and
		 * pull-to-refresh.
		 */
		NetworkListener updateHaggleListener = new NetworkListener(){

			@Override
			public void onSuccessed(JSONObject result) {
				JSONArray vehicleArr = result.optJSONArray("data");
				// Counts only the rows in this response, not the total. A missing "data" array
				// counts as 0, which shows the empty-state footer.
				int vehicleCount = vehicleArr != null ? vehicleArr.length() : 0;
				
				VehicleManager.getInstance().refreshVehicleList(result, false);

				// The footer runnable is posted before the redraw runnable, so the page index and
				// footer change before the list is rebound.
				updateListFooter(vehicleCount,false);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshVehicleList();

						onLoad();
					}
				});
				dismiss();
			}

			@Override
			public void onFailed(String code, String msg) {
				
				// On failure the shown list and currentPageIndex stay as they were; only the
				// indicators stop.
				showError(msg);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onLoad();
					}
				});
			}
		};
		
		/**
		 * Same flow as updateHaggleListener, but VehicleManager is told to append, and the footer
		 * logic checks the whole list.
		 */
		NetworkListener appendHaggleListener = new NetworkListener(){

			@Override
			public void onSuccessed(JSONObject result) {
				JSONArray vehicleArr = result.optJSONArray("data");
				int vehicleCount = vehicleArr != null ? vehicleArr.length() : 0;
				
				VehicleManager.getInstance().refreshVehicleList(result, true);
				
				updateListFooter(vehicleCount,true);
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshVehicleList();
						
						onLoad();
					}
				});
				dismiss();
			}

			@Override
			public void onFailed(String code, String msg) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onLoad();
					}
				});
				
				showError(msg);
			}

		};
		
		/**
		 * Runs on the UI thread, so currentPageIndex changes in the same thread as the click and
		 * refresh callbacks. The first setShowDefaultView flag is true only after a full page. The
		 * second is true only when nothing is shown at all.
		 */
		private void updateListFooter(final int vehicleCount,final boolean bAppend){

			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if( bAppend){

						List<CarVehicle> list = VehicleManager.getInstance().getVehicleList();
						
						// After an append the check uses the whole stored list. A short final page
						// therefore still shows the end footer instead of the empty state.
						if (list == null || list.size() == 0) {
							listView.setShowDefaultView(false,true);
						} else {
							// Example: 10 rows on page 2 moves the page to 3 for the next
							// load-more. 4 rows leaves it at 2 and shows the end footer.
							if (vehicleCount >= VEHICLE_LIST_COUNT_EACH_PAGE) {
								currentPageIndex++;
								listView.setShowDefaultView(true,false);
							}else if(vehicleCount >= 0){
								listView.setShowDefaultView(false,false);
							}

						}
						
					}else{
						// In replace mode, zero rows means the list is empty, so the empty-state
						// flag is set.
						if (vehicleCount >= VEHICLE_LIST_COUNT_EACH_PAGE) {
							currentPageIndex++;
							listView.setShowDefaultView(true,false);
						}else if(vehicleCount > 0){
							listView.setShowDefaultView(false,false);
						}else{
							listView.setShowDefaultView(false,true);
						}
					}
				}
			});
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			switch(adapterView.getId()){
			
			case R.id.vehicle_car_list:
				
				Object item = adapterView.getAdapter().getItem(position);
				// A tapped row with no item is ignored.
				if(item == null){
					return;
				}
				CarVehicle vehicle = (CarVehicle)item;
				Intent intent = null;
				// Only vehicles whose version is not "2" open the detail screen; version "2" rows
				// do nothing on tap.
				if (!vehicle.version.equals("2")) {
					 intent = new Intent(UsedCarListActivity.this,VehicleDetailActivity.class);
					intent.putExtra("KEY_INTENT_CAR_VEHICLE", vehicle);
				}
				if (intent != null) {
					startActivity(intent);
				}
				
				break;
				

			case R.id.condition_list: {
				// Uses the label text for the tab title. The position becomes the filter index
				// that the query builders later turn into a brand name, age key or city.
				String value = conditionText[position];

				if (conditionIndex == FILTER_INDEX_CITY) {
					cityIndex = position;
					TextView titleCity = (TextView) cityTab.findViewById(R.id.title_city);
					titleCity.setText(value);
					TextView titleCity1 = (TextView) cityTab.findViewById(R.id.title_city);
					titleCity1.setTextColor(getResources().getColor(R.color.black));
				} else if (conditionIndex == FILTER_INDEX_TIME) {
					timeIndex = position;
					TextView titleTime = (TextView) timeTab.findViewById(R.id.title_time);
					titleTime.setText(value);
					TextView titleTime1 = (TextView) timeTab.findViewById(R.id.title_time);
					titleTime1.setTextColor(getResources().getColor(R.color.black));
				} else if (conditionIndex == FILTER_INDEX_BRAND) {
					brandIndex = position;
					TextView titleBrand = (TextView) brandTab.findViewById(R.id.title_brand);
					titleBrand.setText(value);
					TextView titleBrand1 = (TextView) brandTab.findViewById(R.id.title_brand);
					titleBrand1.setTextColor(getResources().getColor(R.color.black));
				}

				setSelectionIndex(position);
				conditionAdapter.setSelectionIndex(position);
				// Closing the panel here skips the slide animation, so condition_expand keeps
				// whatever visibility it had.
				conditionHost.setVisibility(View.GONE);

				showProgress(R.string.loading, false);

				// Reloads from page 1 with the new filter. The progress dialog shown above is
				// dismissed by updateHaggleListener on success.
				reLoadVehicle();
				break;
			}
			}
		}
		
		/**
		 * Returns 0, the "no filter" row, while no tab has been opened yet.
		 */
		private int getSelectionIndex(){
			if(conditionIndex == FILTER_INDEX_CITY){
				return cityIndex;
			}else if(conditionIndex == FILTER_INDEX_TIME){
				return timeIndex;
			}else if(conditionIndex == FILTER_INDEX_BRAND){
				return brandIndex;
			}
			
			return 0;
		}
		
		private void setSelectionIndex(int index){
			if(conditionIndex == FILTER_INDEX_CITY){
				cityIndex =index;
			}else if(conditionIndex == FILTER_INDEX_TIME){
				timeIndex =index;
			}else if(conditionIndex == FILTER_INDEX_BRAND){
				brandIndex = index;
			}
		}
		

		/**
		 * Serves either plain strings (city, age) or Logo rows (brand). Each notifyDataSetChanged
		 * overload switches mode by clearing the other source.
		 */
		class ConditionAdapter extends BaseAdapter{

			private String[] items = null;
			private List<Logo> brands = null;
			
			Context mContext = null;
			
			int mSelectIndex = 0;
			public ConditionAdapter(Context context){
				mContext = context;
			}
			
			/**
			 * A null array keeps the previous data and selection, but the list still redraws.
			 */
			public void notifyDataSetChanged(String[] states,int select){
				if(states != null){
					items = states;
					brands = null;
					
					mSelectIndex = select;
				}
				
				super.notifyDataSetChanged();
			}
			
			public void notifyDataSetChanged(List<Logo> brands,int select){
				if(brands != null){
					this.brands = brands;
					items = null;
					
					mSelectIndex = select;
				}
				
				super.notifyDataSetChanged();
			}
			
			public void setSelectionIndex(int index){
				mSelectIndex = index;
			}
			
			@Override
			public int getCount() {
				// When brands are set they decide the count, matching the branch order in getView.
				if(items == null && brands == null){
					return 0;
				}else if(brands != null){
					return brands.size();
				}
				
				return items.length;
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

				View view = convertView;
				
				// Reuses recycled rows, so every branch below resets icon visibility, colour and
				// flag.
				if(view == null){
					view = View.inflate(mContext, R.layout.condition_item, null);
				}
				
				TextView labelView = (TextView)view.findViewById(R.id.condition_label);
				ImageView iconView = (ImageView)view.findViewById(R.id.condition_icon);
				View flagView = view.findViewById(R.id.condition_flag);
				
				if(brands != null){
					Logo model = brands.get(position);
					if(model.logoUrl != null){
						iconView.setVisibility(View.VISIBLE);
						// Brand logos load asynchronously; online_car is passed as the fallback
						// image.
						ImageLoaderUtil.download(model.logoUrl, iconView, R.drawable.online_car);
					}else{
						iconView.setVisibility(View.GONE);
					}
					
					labelView.setText(model.name);
					
				}else if(items != null){
					
					iconView.setVisibility(View.GONE);
					labelView.setText(items[position]);
				}

				// Only the selected row gets the accent colour and flag. The else branch clears
				// both so a recycled row doesn't keep an old highlight.
				if(position == mSelectIndex){
					labelView.setTextColor(getResources().getColor(R.color.green_346EC4));
					flagView.setVisibility(View.VISIBLE);
				}else{
					labelView.setTextColor(getResources().getColor(R.color.black));
					flagView.setVisibility(View.GONE);
				}
				
				return view;
			}
			
		}
		

		/**
		 * Shows the expand strip once the panel has finished sliding in.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			View conditionExpand = conditionHost.findViewById(R.id.condition_expand);
			conditionExpand.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onRefresh() {

			// Pull-down refresh always restarts at page 1.
			reLoadVehicle();
		}

		@Override
		public void onLoadMore() {
			
			loadVehicleAppend();
		}

		/**
		 * Stops both indicators, since either a refresh or a load-more may be pending, and stamps
		 * the refresh time.
		 */
		private void onLoad() {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(""+TimeUtil.getDate(System.currentTimeMillis()));
		}

		
		@Override
		public boolean handleMessage(Message msg) {
			// Only onError sets what to 1. Completion and cancel leave it at 0, so they just close
			// the dialog.
			if (msg.what == 1) {
				Toast.makeText(UsedCarListActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
			}
			ShareShowDialog.dismiss();
			return false;
		}

		/**
		 * handleMessage reads only what, which stays 0 here, so a successful share only closes the
		 * dialog; arg1, arg2 and obj go unused.
		 */
		@Override
		public void onComplete(Platform platform, int action,
							   HashMap<String, Object> result) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			UIHandler.sendMessage(msg, this);


		}

		@Override
		public void onError(Platform platform, int action, Throwable error) {
			Message msg = new Message();
			msg.what = 1;
			UIHandler.sendMessage(msg, this);

		}

		@Override
		public void onCancel(Platform platform, int action) {
			Message msg = new Message();
			msg.what = 0;
			UIHandler.sendMessage(msg, this);


		}

}
