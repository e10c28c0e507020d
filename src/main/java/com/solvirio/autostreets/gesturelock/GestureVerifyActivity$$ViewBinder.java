/*
 * Connects the six view fields of a GestureVerifyActivity to views found in a source by resource
 * id, and clears them again. ButterKnife.bind(this) in the activity drives bind, and unbind resets
 * every field that bind set.
 */
package com.solvirio.autostreets.gesturelock;

import android.view.View;

import com.solvirio.autostreets.R;

public class GestureVerifyActivity$$ViewBinder<T extends com.solvirio.autostreets.gesturelock.GestureVerifyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that error; castView then converts the View to the field's declared type, so a layout
    // whose view has a different class fails here as well.
    view = finder.findRequiredView(source, R.id.user_logo, "field 'userLogo'");
    target.userLogo = finder.castView(view, R.id.user_logo, "field 'userLogo'");
    view = finder.findRequiredView(source, R.id.text_phone_number, "field 'textPhoneNumber'");
    target.textPhoneNumber = finder.castView(view, R.id.text_phone_number, "field 'textPhoneNumber'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
    target.textTip = finder.castView(view, R.id.text_tip, "field 'textTip'");
    view = finder.findRequiredView(source, R.id.gesture_tip_layout, "field 'gestureTipLayout'");
    target.gestureTipLayout = finder.castView(view, R.id.gesture_tip_layout, "field 'gestureTipLayout'");
    view = finder.findRequiredView(source, R.id.text_forget_gesture, "field 'textForgetGesture'");
    target.textForgetGesture = finder.castView(view, R.id.text_forget_gesture, "field 'textForgetGesture'");
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'gestureContainer'");
    target.gestureContainer = finder.castView(view, R.id.gesture_container, "field 'gestureContainer'");
  }

  @Override public void unbind(T target) {
    // Nulls each bound field so the activity no longer holds its views after unbinding.
    target.userLogo = null;
    target.textPhoneNumber = null;
    target.textTip = null;
    target.gestureTipLayout = null;
    target.textForgetGesture = null;
    target.gestureContainer = null;
  }
}
