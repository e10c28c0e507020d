/*
 * Binds the eight views the gesture-creation screen uses. Each view is looked up by resource id in
 * the source and cast to its field's type, and unbind sets every one of those fields back to null.
 */
package com.solvirio.autostreets.gesturelock;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class CreateGestureActivity$$ViewBinder<T extends com.solvirio.autostreets.gesturelock.CreateGestureActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent, so each
		// id here must exist in the layout the activity inflates.
		view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
		// castView casts to the declared field type and reports the same description if the view
		// is of another type.
		target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
		view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'menuText'");
		target.menuText = finder.castView(view, R.id.actionbar_menu_text, "field 'menuText'");
		view = finder.findRequiredView(source, R.id.lock_indicator, "field 'lockIndicator'");
		target.lockIndicator = finder.castView(view, R.id.lock_indicator, "field 'lockIndicator'");
		view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
		target.textTip = finder.castView(view, R.id.text_tip, "field 'textTip'");
		view = finder.findRequiredView(source, R.id.gesture_tip_layout, "field 'gestureTipLayout'");
		target.gestureTipLayout = finder.castView(view, R.id.gesture_tip_layout, "field 'gestureTipLayout'");
		view = finder.findRequiredView(source, R.id.gesture_container, "field 'gestureContainer'");
		target.gestureContainer = finder.castView(view, R.id.gesture_container, "field 'gestureContainer'");
		view = finder.findRequiredView(source, R.id.text_reset, "field 'textReset'");
		target.textReset = finder.castView(view, R.id.text_reset, "field 'textReset'");
		view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
		target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
	}

	@Override
	public void unbind(T target) {
		// Drops the activity's references to its views; only fields set in bind are cleared.
		target.actionbarTitle = null;
		target.menuText = null;
		target.lockIndicator = null;
		target.textTip = null;
		target.gestureTipLayout = null;
		target.gestureContainer = null;
		target.textReset = null;
		target.ivLogo = null;
	}
}
