/*
 * Attaches PrivacySettingsActivity's recommendation switch to its field and routes clicks on it
 * and on three settings rows to onViewClick, which tells them apart by view id.
 */
package com.solvirio.autostreets.user;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class PrivacySettingsActivity$$ViewBinder<T extends com.solvirio.autostreets.user.PrivacySettingsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.switch_recommend, "field 'switch_recommend' and method 'onViewClick'");
		target.switch_recommend = finder.castView(view, R.id.switch_recommend, "field 'switch_recommend'");
		// DebouncingOnClickListener forwards a click to doClick and drops rapid repeat clicks, so
		// a double tap does not run onViewClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// These rows are looked up only for their click listener; no field holds them.
		view = finder.findRequiredView(source, R.id.ll_system_rights_management, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_third_sdk_directory, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_app_privacy, "method 'onViewClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the switch field is cleared; the click listeners stay set on the views.
		target.switch_recommend = null;
	}

}
