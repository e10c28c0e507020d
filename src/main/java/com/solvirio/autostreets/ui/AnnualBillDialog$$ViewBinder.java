/*
 * ButterKnife binder for AnnualBillDialog. bind finds the two required views in the inflated
 * layout, stores them in the dialog's fields and routes clicks on both views to the dialog's
 * single onClick. unbind clears the fields again.
 */
package com.solvirio.autostreets.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class AnnualBillDialog$$ViewBinder<T extends AnnualBillDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_go_to_see, "field 'tvGoToSee' and method 'onClick'");
    target.tvGoToSee = finder.castView(view, R.id.tv_go_to_see, "field 'tvGoToSee'");
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields leaves the dialog holding no views once it is unbound.
    target.tvGoToSee = null;
    target.ivClose = null;
  }
}
