/*
 * Connects the city-picker screen's five fields to views in its layout: bind looks up each id as a
 * required view in the source and casts it into the matching target field, while unbind nulls the
 * same five fields.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SubscribeCityActivity$$ViewBinder<T extends com.solvirio.autostreets.subscribe.SubscribeCityActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_select_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.city_select_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    target.quickSideBarTipsView = finder.castView(view, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    view = finder.findRequiredView(source, R.id.quickSideBarView, "field 'quickSideBarView'");
    target.quickSideBarView = finder.castView(view, R.id.quickSideBarView, "field 'quickSideBarView'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    // The layout id is bound to mLayout, which the activity hides when it runs in single-selection
    // mode.
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  /**
   * Drops every view reference set by bind.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.quickSideBarTipsView = null;
    target.quickSideBarView = null;
    target.actionbarTitle = null;
    target.mLayout = null;
  }
}
