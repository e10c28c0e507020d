/*
 * Binds the settings screen's five views by id and casts each one to its field type. A missing id
 * fails with the quoted field name, and unbind sets all five fields back to null.
 */
package com.solvirio.autostreets.gesturelock;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class GestureSettingActivity$$ViewBinder<T extends com.solvirio.autostreets.gesturelock.GestureSettingActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when an id is not in the inflated layout, so each id must exist
		// there.
		view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack'");
		target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
		view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
		target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
		view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
		target.actionbarMenuText = finder.castView(view, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
		view = finder.findRequiredView(source, R.id.receive_push, "field 'receivePush'");
		target.receivePush = finder.castView(view, R.id.receive_push, "field 'receivePush'");
		view = finder.findRequiredView(source, R.id.ll_update_pwd, "field 'llUpdatePwd'");
		target.llUpdatePwd = finder.castView(view, R.id.ll_update_pwd, "field 'llUpdatePwd'");
	}

	@Override
	public void unbind(T target) {
		// Clears only the fields bind set, dropping the activity's view references.
		target.actionbarBack = null;
		target.actionbarTitle = null;
		target.actionbarMenuText = null;
		target.receivePush = null;
		target.llUpdatePwd = null;
	}
}
