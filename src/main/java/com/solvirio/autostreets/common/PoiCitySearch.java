/*
 * Runs a keyword POI search in a fixed city through the Baidu map SDK and shows the result on a
 * given MapView. searchPoiInCity stops the enclosing FrameLayout from taking the map's gestures,
 * replaces any earlier PoiSearch and starts a search with this object as listener. onGetPoiResult
 * releases the search and passes the POIs to setPoiResult. That clears the map, centres on the
 * first POI, adds a marker with an info window for that first POI only, and fits the camera to all
 * POIs. Tapping the map then opens a web map page for that first POI in WebViewActivity.
 */
package com.solvirio.autostreets.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bellebex.cropimage.utils.LogUtil;
import com.bellebex.cropimage.utils.Utils;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PoiCitySearch implements OnGetPoiSearchResultListener {
    /**
     * Page number sent with each search; reset to 0 when nothing is found.
     */
    private int mLoadIndex = 0;
    private BaiduMap mBaiduMap;

    private BitmapDescriptor mBitmapDescWaterDrop = BitmapDescriptorFactory
            .fromResource(R.drawable.water_drop);
    /**
     * Maps each added marker to its POI; emptied by clearData.
     */
    private HashMap<Marker, PoiInfo> mMarkerPoiInfo = new HashMap<Marker, PoiInfo>();
    private String mKeyWordStr;
    private Activity mActivity;
    private PoiSearch mPoiSearch;

    public PoiCitySearch(Activity activity) {
        mActivity = activity;
    }
    /**
     * First POI of the latest shown result; null until a result is shown or setPoiInfo is called.
     */
    private PoiInfo poiInfo;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public void searchPoiInCity(final FrameLayout scrollView, MapView baiduMap, String keyWordStr) {
        // An empty or null keyword, or a null MapView, returns before any state changes; a null
        // BaiduMap returns only after the keyword and touch listener are set.
        if (TextUtils.isEmpty(keyWordStr)) {
            return;
        }

        mKeyWordStr = keyWordStr;

        if (baiduMap == null) {
            return;
        }
        baiduMap.showZoomControls(true);
        //将缩放viewpager的滑动冲突
        View view = baiduMap.getChildAt(0);

        // 设置onTouchLisetener来禁止父控件拦截触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果事件不是up，按下或者滑动的时候，禁止父控件拦截事件；如果是松手的时候，让父控件自由拦截事件
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only ACTION_UP hands interception back to the parent; any other action,
                    // ACTION_CANCEL included, keeps it blocked.
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);

                }
                // Returning false leaves the event unconsumed, so the map still handles it.
                return false;
            }
        });

        mBaiduMap = baiduMap.getMap();

        if(mBaiduMap == null){
            return;
        }
        // A search from an earlier call that has not reported yet is destroyed before the new one
        // is created.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        PoiSearch poiSearch = PoiSearch.newInstance();
        mPoiSearch = poiSearch;
        poiSearch.setOnGetPoiSearchResultListener(this);
        // The result arrives later through onGetPoiResult on this listener.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .cityLimit(false).city("上海").keyword(keyWordStr)
                .pageNum(mLoadIndex).cityLimit(true).scope(1));

    }

    /**
     * 定位到给定的poiInfo
     *
     * @param poiInfos
     */
    private void setPoiResult(List<PoiInfo> poiInfos) {

        // A null or empty list leaves the previous markers and camera as they are.
        if (poiInfos != null && poiInfos.size() > 0) {

            // 先清空所有的保存数据和地图数据
            clearData();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfos.get(0).getLocation());
            mBaiduMap.setMapStatus(u);
            int i = 0;
            List<LatLng> list = new ArrayList<LatLng>();
            // i counts only non-null POIs, so the first non-null one gets index 0 and its marker.
            for (PoiInfo poiInfo : poiInfos) {
                if (poiInfo == null) {
                    continue;
                }
                locatePoiInfo(poiInfo, i);
                list.add(poiInfo.getLocation());
                i++;
            }
            setBounds(list);
        } else {
            return;
        }
    }



    private void locatePoiInfo(PoiInfo poiInfo, int i) {
        if (poiInfo == null) {
            return;
        }
        Utils.hideKeyBoard(mActivity);
        // 显示Poi标记
        showPoiMarker(poiInfo, i);
    }

    /**
     * 地图中添加poi数据
     *
     * @param poiInfo
     */
    private void showPoiMarker(PoiInfo poiInfo, int i) {
        if (poiInfo == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(poiInfo.getLocation()).icon(mBitmapDescWaterDrop);
        // Only index 0 is added to the map; other POIs build options but no overlay and count only
        // toward the bounds.
        if (i == 0) {
            InfoWindow infoWindow = getPoiInfoWindow(poiInfo);
            markerOptions.scaleX(1.5f).scaleY(1.5f).infoWindow(infoWindow);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            if (marker != null) {
                mMarkerPoiInfo.put(marker, poiInfo);
                this.poiInfo = poiInfo;
                // The click listener captures this first POI and opens the web map for it wherever
                // the map is tapped; the keyword is URL-encoded in the extra but logged raw.
                mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

                    @Override
                    public void onMapPoiClick(MapPoi arg0) {

                    }

                    @Override
                    public void onMapClick(LatLng arg0) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("KEY_WEB_URL", "http://maps.carmarts.example/h5-static/nissan-auction/map.html?lat=" + poiInfo.getLocation().latitude + "&lon=" + poiInfo.getLocation().longitude + "&title=" + Uri.encode(mKeyWordStr));
                        LogUtil.d("----WebViewActivity", "http://maps.carmarts.example/h5-static/nissan-auction/map.html?lat=" + poiInfo.getLocation().latitude + "&lon=" + poiInfo.getLocation().longitude + "&title=" + mKeyWordStr);
                        intent.putExtra("KEY_WEB_TITLE", "地图");
                        intent.putExtra("hide_title", false);
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 获得marker信息窗口
     *
     * @param poiInfo - poi数据
     * @return
     */
    private InfoWindow getPoiInfoWindow(PoiInfo poiInfo) {
        TextView tv = new TextView(mActivity);
        tv.setText(poiInfo.getName());
        tv.setPadding(10, 5, 10, 5);
        tv.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_info));

        // The window is anchored at the POI's location with a y offset of -150 pixels.
        return new InfoWindow(tv, poiInfo.getLocation(), -150);
    }

    /**
     * 根据所有点的位置设置缩放和/或平移地图
     *
     * @param locations
     */
    private void setBounds(List<LatLng> locations) {
        // A null or empty list leaves the camera where setPoiResult centred it.
        if (locations != null && locations.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(locations);

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), 80, 400, 80, 400);
            mBaiduMap.setMapStatus(u);

            // 设置ViewPadding以保证marker能完全显示出来
            mBaiduMap.setViewPadding(0, 0, 0, 400);
        } else {
            return;
        }
    }


    private void clearData() {
        // Removes every overlay from the map, including the markers of an earlier result.
        mBaiduMap.clear();
        mMarkerPoiInfo.clear();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Each caller makes a new PoiCitySearch for one search, so its search is released once
        // the result is in.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        // A null result or RESULT_NOT_FOUND resets the page number and leaves the map unchanged;
        // any other error code still goes on to getAllPoi.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            mLoadIndex = 0;
            return;
        }

        List<PoiInfo> poiInfos = result.getAllPoi();
        if (poiInfos == null) {
            return;
        }

        setPoiResult(poiInfos);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

    }

}
