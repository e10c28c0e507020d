/*
 * Fills the row holder's seven view fields from the row view by id. Each is cast to its field
 * type, except layout, which stays a plain View. unbind sets all seven back to null.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife;

public class BrandGroupAdapter$ItemViewHolder$$ViewBinder<T extends com.solvirio.autostreets.groupon.BrandGroupAdapter$ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on any missing id, so the row layout must contain every one of these
   * views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689822, "field 'layout'");
    // layout is a plain View, so it is stored without a cast. The adapter sets its alpha and its
    // click listener.
    target.layout = view;
    view = finder.findRequiredView(source, 2131689823, "field 'ivImage'");
    target.ivImage = finder.castView(view, 2131689823, "field 'ivImage'");
    view = finder.findRequiredView(source, 2131689824, "field 'tvName'");
    target.tvName = finder.castView(view, 2131689824, "field 'tvName'");
    view = finder.findRequiredView(source, 2131689825, "field 'tvCity'");
    target.tvCity = finder.castView(view, 2131689825, "field 'tvCity'");
    view = finder.findRequiredView(source, 2131689826, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, 2131689826, "field 'tvMoney'");
    view = finder.findRequiredView(source, 2131689827, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, 2131689827, "field 'tvNumber'");
    view = finder.findRequiredView(source, 2131689828, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, 2131689828, "field 'tvStatus'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvCity = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.tvStatus = null;
  }
}
