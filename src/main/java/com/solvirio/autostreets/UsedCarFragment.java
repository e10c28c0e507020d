/*
 * Inflates the used-car layout and sends clicks on its four tiles to one listener bound to this
 * fragment.
 */
package com.solvirio.autostreets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.basetype.BaseFragment;

public class UsedCarFragment extends BaseFragment {
	private View.OnClickListener clickListener = new UsedCarClickListener(this);

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout attributes from the XML are not
		// applied as layout params.
		View fragment = inflater.inflate(R.layout.used_car_fragment, null);

		fragment.findViewById(R.id.used_car_left).setOnClickListener(clickListener);
		fragment.findViewById(R.id.used_car_right).setOnClickListener(clickListener);
		fragment.findViewById(R.id.used_car_center_left).setOnClickListener(clickListener);
		fragment.findViewById(R.id.used_car_center_right).setOnClickListener(clickListener);
		return fragment;
	}
}
