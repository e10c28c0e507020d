/*
 * Finds the device list and empty-state views in the given source, stores them on the activity's
 * fields, and nulls those fields again on unbind.
 */
package com.solvirio.autostreets.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class MyDeviceActivity$$ViewBinder<T extends com.solvirio.autostreets.user.MyDeviceActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A required lookup fails, naming the quoted field, if the id is absent from the layout.
		view = finder.findRequiredView(source, R.id.rv_bind_device, "field 'rvBindDevice'");
		target.rvBindDevice = finder.castView(view, R.id.rv_bind_device, "field 'rvBindDevice'");
		view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
		target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
	}

	@Override
	public void unbind(T target) {
		target.rvBindDevice = null;
		target.tvEmpty = null;
	}

}
