/*
 * Lists shops from a single network request and opens a map for the tapped shop. onCreate binds a
 * ShopAdapter to the list, shows a loading dialog and requests the first page of up to 100 shops
 * through ApiClient2, passing a ShopListCallback built with this activity. The shops list is what
 * onItemClick indexes by row position, and refreshAdapter tells the adapter to redraw after that
 * list changes.
 */
package com.solvirio.autostreets.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity
	implements AdapterView.OnItemClickListener
{
	ListView listView;
	ShopAdapter adapter;
	/**
	 * Page size and index are sent as strings; only page 1 with up to 100 entries is ever
	 * requested, so shops beyond that are not listed.
	 */
	public final String pageSize = "100";
	public final String pageIndex = "1";
	List<ShopInfo> shops = new ArrayList<ShopInfo>();
	
	/**
	 * notifyDataSetChanged only redraws rows; it must be called after shops is changed or the list
	 * keeps showing stale rows.
	 */
	final void refreshAdapter()
	{
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Built while the instance is constructed, before onCreate, so it is ready when the request
	 * goes out.
	 */
	ActionListener loadCallback = new ShopListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.shop_curr);
		setContentView(R.layout.layout_shop_list);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter = new ShopAdapter(this, this));
		listView.setOnItemClickListener(this);
		
		// The false flag is passed together with the loading prompt.
		showLoadingDialog(R.string.prompt_loading, false);
		ApiClient2.requestShopList(loadCallback, pageSize, pageIndex);
				
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent(this, ShopMapActivity.class);
		Bundle bd = new Bundle();
		// The row position is used directly as an index into shops, so rows and list entries must
		// stay in the same order; a position past its size would throw.
		ShopInfo shopInfo = shops.get(position);
		
		// A shop with unusable coordinates is only logged, and the tap then does nothing visible.
		if(shopInfo.isInvalidGPS())
		{
			String info = "GPS of shop is invalid:"+shopInfo.mShopNames;
			AppLogger.log(info);
		}
		else
		{
			// These four keys are the ones ShopMapActivity.onCreate reads back.
			bd.putDouble("KEY_LOCATION_LAT", shopInfo.mShopLat);
			bd.putDouble("KEY_LOCATION_LON", shopInfo.mShopLon);
			bd.putString("KEY_SHOP_NAME", shopInfo.mShopNames);
			bd.putString("KEY_SHOP_ADDRESS", shopInfo.mShopAddress);
			
			intent.putExtras(bd);
			startActivity(intent);
		}
	}
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        // The toolbar home button closes this screen and returns to the previous one.
	        case android.R.id.home:
	            finish();
	            break;
	        }

	        return super.onOptionsItemSelected(item);
	    }


	
}
