/*
 * Shows a map centred on the user's position, with a detail panel for nearby places. The places
 * come from one of two sources: a keyword nearby search through the Baidu map SDK, or a brand
 * store request to the app's API. While the fragment is resumed, it observes the shared
 * LocationManager, and each non-null fix is pushed to the map through showLocation. The category
 * buttons pick the source: the hospital and service buttons run searchPoi, and the store button
 * runs loadBrandStores. Choosing a brand in BrandSelectActivity returns through onActivityResult
 * and reloads the stores. The result handling is done by the PoiSearchListener, StoreListCallback,
 * LocationCallback and LoadingCallback objects, which are each given this fragment.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.ui.ActivityStateChecker;
import com.solvirio.libs.util.DistanceFormatter;
import com.solvirio.libs.util.ImageLoader;

import java.util.Observable;
import java.util.Observer;

public class POIFragment extends BaseFragment implements View.OnClickListener, Observer {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String firstArg;
    private String secondArg;

    private MapView mapView;
    private UiSettings uiSettings;
    BaiduMap baiduMap;
    private PoiSearch poiSearch;
    View panelView;
    private TextView poiNameText;
    private ImageView poiMarkerImage;
    private TextView poiDistanceText;
    private LinearLayout brandLayout;

    LatLng destination; // used in navigation action

    /**
     * Set by searchPoi and reset to null by loadBrandStores, so it is non-null only after a
     * keyword search has been the latest one started.
     */
    String keyword;
    /**
     * The fix most recently drawn by showLocation, which builds the map's location data from it.
     */
    BDLocation currentLocation;

    public POIFragment() {
        // Required empty public constructor
    }

    public void onFragmentInteraction(Uri uri) {

    }

    // load 4S shops centered at current position
    final void loadBrandStores() {
        keyword = null;
        // The brand comes from the label text, not from the brand layout's tag. An empty label, or
        // the fixed all-brands placeholder string, is sent as a null brand.
        String curtBrand = ((TextView) findView(R.id.poi_brand_name)).getText().toString();
        if (TextUtils.isEmpty(curtBrand) || curtBrand.equals("\u5168\u90e8\u54c1\u724c")) {
            curtBrand = null;
        }
        // Uses the last cached fix and does not request a new one. Without a fix it shows a toast
        // and returns before showProgress, so no progress indicator is left showing.
        BDLocation location = LocationManager.getInstance().getLastLocation();
        if (location == null) {
            showToast( R.string.sv_failed_on_locate, 0);
            AppLogger.debug("location is null, cancel load 4s org");
            return;
        }
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        showProgress();
        ApiClient2.getInstance();
        // Coordinates are sent as decimal strings, and the response is handled by a
        // StoreListCallback that holds this fragment.
        ApiClient2.fetchBrandStores(new StoreListCallback(this), lat,
                lng, curtBrand);
    }

    // load POIs centered at current position
    public void searchPoi(String keyword) {
        // The keyword is stored before the location check, so it is kept even when the search is
        // cancelled for lack of a fix.
        this.keyword = keyword;

        BDLocation location = LocationManager.getInstance().getLastLocation();
        if (location == null) {
            showToast( R.string.sv_failed_on_locate, 0);
            AppLogger.debug("location is null, cancel load POI:" + keyword);
            return;
        }
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());

        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyword);
        option.location(latlng);
        // Asks for at most 10 results per page within 5000 * 1000 = 5,000,000 meters.
        option.pageCapacity(10);
        option.radius(5000*1000); // in meters, 5000 km
        // The listener is set again on every search because onStop destroys poiSearch and onResume
        // may create a new one without it.
        poiSearch.setOnGetPoiSearchResultListener(searchListener);
        poiSearch.searchNearby(option);
    }

    void showLocation(BDLocation location, boolean animate) {
        // A null argument falls back to the last cached fix, so callers can pass null just to
        // redraw the known position.
        if (location == null ) location = LocationManager.getInstance().getLastLocation();
        if (location == null) {
            AppLogger.debug("location is null, cancel showing current position");
            return;
        }
        currentLocation = location;

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(currentLocation.getRadius())
                .direction(currentLocation.getDirection())
                .latitude(currentLocation.getLatitude())
                .longitude(currentLocation.getLongitude())
                .speed(currentLocation.getSpeed())
                .build();

        // Map updates are posted with runOnUiThread. They are skipped when ActivityStateChecker
        // reports the activity as finished, so nothing is posted to a finished activity.
        if (!ActivityStateChecker.isFinished(getActivity()))
            getActivity().runOnUiThread(
                    new LocationCallback(this, locData, animate));
    }

    private void navigateTo(LatLng target) {
        // The route starts at the last cached fix, not at currentLocation.
        BDLocation loc = LocationManager.getInstance().getLastLocation();
        LatLng begin = new LatLng(loc.getLatitude(), loc.getLongitude());
        BaiduMapNavigation.setSupportWebNavi(true);
        NaviParaOption para = new NaviParaOption().startPoint(begin).endPoint(target);
        BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
    }

    // show [poi] in the detail panel
    void showPoi(PoiInfo poi, int dynamicIndex) {
        // Distance in meters is computed locally from the SDK's coordinates and the last fix.
        // showStore instead shows a distance carried on the store object.
        BDLocation loc = LocationManager.getInstance().getLastLocation();
        double distance = DistanceUtil.getDistance(poi.location,
                new LatLng(loc.getLatitude(), loc.getLongitude()));
        String distanceStr = getString(R.string.poi_distance_prefix) + DistanceFormatter.format(distance);
        // Numbering is one-based: index 0 gives "1. name". The marker image is shown only for that
        // first entry, and INVISIBLE keeps its space so the text does not shift.
        String title = (dynamicIndex + 1) + ". " + poi.name;
        poiNameText.setText(title);
        poiDistanceText.setText(distanceStr);
        poiMarkerImage.setVisibility(dynamicIndex == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    void showStore(Poi store, int dynamicIndex) {
        String distanceStr = getString(R.string.poi_distance_prefix) + DistanceFormatter.format(store.distance);
        String title = (dynamicIndex + 1) + ". " + store.name;
        poiNameText.setText(title);
        poiDistanceText.setText(distanceStr);
        poiMarkerImage.setVisibility(dynamicIndex == 0 ? View.VISIBLE : View.INVISIBLE);
    }

     void setLoadingState(boolean loading) {
        // Posts the change to the UI thread, so callers on any thread can use it.
        getActivity().runOnUiThread(new LoadingCallback(this, loading));
    }

    @Override
    public View createView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_map, container, false );
        // Registers five click targets, all handled by onClick: hospital, service, store, navigate
        // and the brand selector.
        brandLayout = (LinearLayout) findView(R.id.poi_brand_name_layout);
        findView(R.id.poi_hospital).setOnClickListener(this);
        findView(R.id.poi_service4s).setOnClickListener(this);
        findView(R.id.poi_4s).setOnClickListener(this);
        findView(R.id.poi_navi_button).setOnClickListener(this);
        brandLayout.setOnClickListener(this);

        mapView = (MapView) findView(R.id.bmapView);
        poiNameText = (TextView) findView(R.id.poi_name);
        poiDistanceText = (TextView) findView(R.id.poi_distance);
        poiMarkerImage = (ImageView) findView(R.id.poi_marker_image);
        panelView = findView(R.id.poi_detail_panel);


        // Zoom buttons are hidden, while all gestures and the compass are enabled further down.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        uiSettings = baiduMap.getUiSettings();

        // show the current location on the map
        baiduMap.setMyLocationEnabled(true);
        // NORMAL mode with the direction arrow on and a null custom marker, so the SDK's default
        // location icon is drawn.
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        true, null));

        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
        baiduMap.setOnMapTouchListener(new MapTouchListener(this));
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
        // The first search object is created here; onResume creates one only when onStop has
        // already destroyed this one.
        poiSearch = PoiSearch.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop destroys the search object, so a new one is created on resume when none is held.
        if (poiSearch == null) poiSearch = PoiSearch.newInstance();
        // The observer is added before requestLocation, so the fix that this request produces is
        // delivered to update.
        LocationManager.getInstance().addObserver(this);
        LocationManager.getInstance().requestLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Destroying and nulling the search object and removing the observer undoes what onResume
        // sets up, so a stopped fragment gets no location updates.
        poiSearch.destroy();
        poiSearch = null;
        LocationManager.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Null notifications are ignored. Anything else must be a BDLocation, and it is drawn
        // without animation.
        if (o != null) {
            showLocation((BDLocation) o, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used when onClick opens BrandSelectActivity.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String newBrandName = data.getStringExtra("KEY_BRAND_NAME");
                String url = data.getStringExtra("KEY_BRAND_URL");
                ImageView brandImage = (ImageView) brandLayout.findViewById(R.id.poi_brand_logo);
                TextView brandText = (TextView) brandLayout.findViewById(R.id.poi_brand_name);

                // The tag keeps the chosen brand name, which onClick sends back as KEY_CURT_BRAND
                // the next time the selector opens.
                brandLayout.setTag(newBrandName);
                brandText.setText(newBrandName);
                // An empty URL hides the logo. Otherwise the logo is loaded with def_car4 as the
                // placeholder image.
                if (TextUtils.isEmpty(url))
                    brandImage.setVisibility(View.GONE);
                else {
                    brandImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(url, brandImage, R.drawable.def_car4);
                }
                // Runs after the label is set, because loadBrandStores reads the brand from that
                // label.
                loadBrandStores();
            }
        }
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poi_navi_button:
                navigateTo(destination);
                break;
            case R.id.poi_hospital:
                // The brand selector applies only to store results, so it is hidden for keyword
                // searches and shown for the store button.
                brandLayout.setVisibility(View.GONE);
                searchPoi(getString(R.string.poi_hospital_keyword));
                break;
            case R.id.poi_service4s:
                brandLayout.setVisibility(View.GONE);
                searchPoi(getString(R.string.poi_service4s_keyword));
                break;
            case R.id.poi_4s:
                brandLayout.setVisibility(View.VISIBLE);
                loadBrandStores();
                break;
            case R.id.poi_brand_name_layout:
                Intent intent = new Intent(getActivity(), BrandSelectActivity.class);
                intent.putExtra("KEY_CURT_BRAND",
                        (String) brandLayout.getTag());
                startActivityForResult( intent,
                        1000);

                break;
        }
    }

    /**
     * A single listener instance, created with the fragment, is reused and attached to each new
     * search object by searchPoi.
     */
    OnGetPoiSearchResultListener searchListener = new PoiSearchListener(this);
}
