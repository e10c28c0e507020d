/*
 * Connects the brand-picker screen's fields to its layout views: bind resolves six view ids
 * against the source, casts each one to its field's type and stores it in the target, and unbind
 * sets those same six fields back to null. Binding has to happen after the layout is set, because
 * every lookup is required.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SubscribeBrandActivity$$ViewBinder<T extends com.solvirio.autostreets.subscribe.SubscribeBrandActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup reuses one local view; the quoted field name is passed along so that a missing id
   * or a wrong view type can be reported against that field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ser_list_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ser_list_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    target.quickSideBarTipsView = finder.castView(view, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    view = finder.findRequiredView(source, R.id.quickSideBarView, "field 'quickSideBarView'");
    target.quickSideBarView = finder.castView(view, R.id.quickSideBarView, "field 'quickSideBarView'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
    target.actionbarMenuText = finder.castView(view, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
      view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
      target.mProgressView = finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
  }

  /**
   * Clears the references so the target no longer holds the views after it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.quickSideBarTipsView = null;
    target.quickSideBarView = null;
    target.actionbarTitle = null;
    target.actionbarMenuText = null;
    target.mProgressView =null;
  }
}
