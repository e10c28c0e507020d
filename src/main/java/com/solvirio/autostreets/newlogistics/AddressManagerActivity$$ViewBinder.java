/*
 * Wires the views of AddressManagerActivity once its layout is set. bind looks up each required
 * view by id, casts it to its field's type and assigns it, and hooks the back button and menu text
 * to the activity's click handler. unbind clears those fields again.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class AddressManagerActivity$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the id is absent from the layout,
   * so every id bound here must exist in the activity's layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress'");
    target.rvAddress = finder.castView(view, R.id.rv_address, "field 'rvAddress'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'onClick'");
    target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-arms, then forwards
    // to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.actionbar_left_layout, "field 'actionbarLeftLayout'");
    target.actionbarLeftLayout = finder.castView(view, R.id.actionbar_left_layout, "field 'actionbarLeftLayout'");
    view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText' and method 'onClick'");
    target.actionbarMenuText = finder.castView(view, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
    // Uses the same forwarding as the back button, so both clicks land in one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_right_layout, "field 'actionbarRightLayout'");
    target.actionbarRightLayout = finder.castView(view, R.id.actionbar_right_layout, "field 'actionbarRightLayout'");
    view = finder.findRequiredView(source, R.id.actionbar_middle_layout, "field 'actionbarMiddleLayout'");
    target.actionbarMiddleLayout = finder.castView(view, R.id.actionbar_middle_layout, "field 'actionbarMiddleLayout'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.rvAddress = null;
    target.emptyView = null;
    target.actionbarBack = null;
    target.actionbarTitle = null;
    target.actionbarLeftLayout = null;
    target.actionbarMenuText = null;
    target.actionbarRightLayout = null;
    target.actionbarMiddleLayout = null;
  }
}
