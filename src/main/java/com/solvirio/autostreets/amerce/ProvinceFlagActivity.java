package com.solvirio.autostreets.amerce;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * Shows the strings received under KEY_PROVINCE_FLAG in a grid. A tap returns its position and
 * closes the screen.
 */
public class ProvinceFlagActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ProvinceAdapter mAdapter;
	String [] dataSource;
	
	int selectedIndex = 0;
	
	private void initGrid(){
		GridView gridView = (GridView) findViewById(R.id.grid_province);
		gridView.setOnItemClickListener(this);
		mAdapter = new ProvinceAdapter(this);
		gridView.setAdapter(mAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window.FEATURE_NO_TITLE. Android requires window features to be requested before
		// setContentView.
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		Bundle bundle = getIntent().getExtras();
		// Without extras the grid gets no adapter or listener, so no item can be picked.
		if (bundle!=null){
			String[] str = bundle.getStringArray("KEY_PROVINCE_FLAG");
			dataSource = str;
			initGrid();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_province_flag, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedIndex = position;
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		// The result is the position, not the string, so the caller must look it up in its own
		// array.
		intent.putExtra("KEY_PROVINCE_VALUE", selectedIndex);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
		    return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
