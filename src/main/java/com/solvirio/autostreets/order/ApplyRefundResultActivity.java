/*
 * Confirmation screen opened after a refund request succeeds. It hides the action bar's home and
 * up affordances and offers two exits: a button to OrderListActivity and a menu item to
 * HomeActivity. Both go through goSubHome.
 */
package com.solvirio.autostreets.order;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class ApplyRefundResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_apply_refund_result);

		this.init();
	}

	private void init() {
		this.setTitle(R.string.apply_refund);

		View btn = this.findViewById(R.id.check_my_order_list);
		ActionBar ab = this.getActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(false);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ApplyRefundResultActivity.this, OrderListActivity.class);
				ApplyRefundResultActivity.this.goSubHome(i);
			}
			
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_apply_refund_result, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.menu_go_sub_home:
			this.goSubHome(new Intent(this, HomeActivity.class));
			break;
		}

		return super.onOptionsItemSelected(item);
	}


	private void goSubHome(Intent i) {
		// setFlags replaces any flags already on the Intent. With CLEAR_TOP, when the target
		// already runs in the task, the activities above it are closed; finish removes this screen
		// in either case.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(i);
		this.finish();
	}

}
