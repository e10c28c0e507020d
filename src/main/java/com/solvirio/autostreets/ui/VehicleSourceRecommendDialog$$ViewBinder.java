/*
 * Connects the dialog's three clickable views (close, bind and save) to the target's single
 * onClick method. Each view is looked up by id in the source view and given a
 * DebouncingOnClickListener. The text argument names the binding for the library's message when an
 * id is absent. No fields on the target are assigned, so unbind has nothing to clear.
 */
package com.solvirio.autostreets.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class VehicleSourceRecommendDialog$$ViewBinder<T extends VehicleSourceRecommendDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup because the views are needed only long enough
    // to attach a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.iv_bind, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  /**
   * Left empty because bind stores nothing on the target; the listeners live only on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
  }
}
