/*
 * Wires the device verification screen's views into the activity. bind looks up each view by id in
 * source, casts it into the matching activity field, and attaches debounced click listeners that
 * forward to onViewClick. unbind drops the field references.
 */
package com.solvirio.autostreets.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.PwdEditText2;

public class DeviceVerifyActivity$$ViewBinder<T extends DeviceVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The same view fills tvSendAgain and also gets the click listener, so the description names
    // both uses in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.tv_send_again, "field 'tvSendAgain' and method 'onViewClick'");
    target.tvSendAgain = finder.castView(view, R.id.tv_send_again, "field 'tvSendAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // The back arrow has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTip = null;
    target.etCode = null;
    target.tvSendAgain = null;
  }
}
