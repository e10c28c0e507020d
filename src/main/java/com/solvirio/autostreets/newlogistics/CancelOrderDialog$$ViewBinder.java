/*
 * Binds CancelOrderDialog's reason list and its cancel and confirm buttons from the inflated view.
 * It routes taps on the two buttons to the dialog's onClick() through debouncing listeners, and
 * unbind() clears the fields again.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.MaxRecyclerView;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rv_reason, "field 'rvReason'");
    target.rvReason = finder.castView(view, R.id.rv_reason, "field 'rvReason'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the dialog does not keep destroyed views alive.
    target.rvReason = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
