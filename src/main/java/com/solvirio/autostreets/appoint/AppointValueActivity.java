/*
 * A screen that only sets its title to the appoint-value string; it sets no content view of its
 * own.
 */
package com.solvirio.autostreets.appoint;

import android.os.Bundle;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class AppointValueActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.title_appoint_value);
	}
}
