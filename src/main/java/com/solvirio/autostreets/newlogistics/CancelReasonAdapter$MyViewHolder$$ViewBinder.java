/*
 * Connects a CancelReasonAdapter row holder to its layout. bind finds the reason text view and the
 * check box by id and stores them in the holder's fields, and unbind sets both fields back to
 * null. findRequiredView fails with the quoted field name if an id is missing.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class CancelReasonAdapter$MyViewHolder$$ViewBinder<T extends CancelReasonAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.cb_reason, "field 'cbReason'");
    target.cbReason = finder.castView(view, R.id.cb_reason, "field 'cbReason'");
  }

  @Override
  public void unbind(T target) {
    target.tvReason = null;
    target.cbReason = null;
  }
}
