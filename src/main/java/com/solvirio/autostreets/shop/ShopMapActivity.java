/*
 * Shows one shop on a Baidu map. onCreate reads the coordinates, name and address from the intent
 * extras, sets zoom level 14, then calls showShopMarker, which draws the marker and the info
 * window from those stored fields. clearOverlay and resetOverlay take a View, the shape of a
 * layout onClick handler, and reset redraws everything from the same fields. The MapView's
 * lifecycle is forwarded from onResume, onPause and onDestroy, and the shared marker bitmap is
 * released in onDestroy.
 */
package com.solvirio.autostreets.shop;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.libs.util.DistanceFormatter;

public class ShopMapActivity extends BaseActivity{

	LatLng location;
	String shopName;
	String shopAddress;
	
	private MapView mapView;
	BaiduMap baiduMap;
	private Marker marker;
	/**
	 * Created with the instance and reused for every redraw of the marker; recycled only in
	 * onDestroy.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_2);	
	InfoWindow infoWindow;
	
	/*
	 Adds the shop marker, centers the map on it and shows an InfoWindow
	 with the shop name and address above it.
	*/
	public void showShopMarker()
	{
		//load marker to mapView
		
		//new a MarkerOptiom object
		MarkerOptions markerOption = new MarkerOptions()
	      .position(location)
	      .icon(markerIcon)
	      .zIndex(14)
	      .draggable(true);
		// addOverlay returns an Overlay, and the cast holds because MarkerOptions were passed; the
		// marker is kept so the info window can anchor to it.
		marker = (Marker)(baiduMap.addOverlay(markerOption));
	  
		// Bounds built from a single point are centered on that point, so ll equals location.
		LatLng ll = new LatLngBounds.Builder().include(location).build().getCenter();
	  
		// newLatLng only moves the center, so the zoom of 14 set in onCreate is kept.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		baiduMap.setMapStatus(u);
	  
	  //Create an InfoWindow to be shown
	  View infoWnd = View.inflate(getApplicationContext(), R.layout.layout_shop_info, null);
	  ((TextView)infoWnd.findViewById(R.id.shopname)).setText(shopName);
	  ((TextView)infoWnd.findViewById(R.id.shopaddr)).setText(shopAddress);
	  
	  // The y offset of -64 lifts the window above the marker icon; with a null listener, taps on
	  // the window do nothing.
	  infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWnd), marker.getPosition(), -64, null);
	  baiduMap.showInfoWindow(infoWindow);
		
	}
	
	public void clearOverlay(View view){
     // Removes every overlay, which includes both the marker and the info window.
     baiduMap.clear();
	}
	public void resetOverlay(View view){
		// Clearing first keeps repeated resets from stacking duplicate markers.
		clearOverlay(null);
		showShopMarker();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_map);
		
		Bundle bd = getIntent().getExtras();
		if (null != bd) {
			// getDouble returns 0.0 for a missing key, so an absent coordinate becomes zero.
			double lat = bd.getDouble("KEY_LOCATION_LAT");
			double lon = bd.getDouble("KEY_LOCATION_LON");
			location = new LatLng(lat, lon);
			shopName = bd.getString("KEY_SHOP_NAME");
			// The default title stays unless a non-empty name was passed.
			if(!DistanceFormatter.isEmpty(shopName))
				setTitle(shopName);
			shopAddress = bd.getString("KEY_SHOP_ADDRESS");
		}	    
		
		mapView = (MapView) findViewById(R.id.id_shopmap_mapview);
		baiduMap = mapView.getMap();
		
		// Zoom is applied before the marker is added, so centering only moves the view.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14);
		baiduMap.setMapStatus(u);
		
	    showShopMarker();
	    
	    baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	    
	}

	   @Override
	    protected void onDestroy() {
	        // The map view is destroyed before super.onDestroy, and the marker bitmap is recycled
	        // last, after no redraw can use it.
	        mapView.onDestroy();
	        super.onDestroy();
	        markerIcon.recycle();
	    }

	    @Override
	    protected void onPause() {
	        mapView.onPause();
	        super.onPause();
	    }

	    @Override
	    protected void onResume() {
	        mapView.onResume();
	        super.onResume();
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            break;
	        }

	        return super.onOptionsItemSelected(item);
	    }

	
}
