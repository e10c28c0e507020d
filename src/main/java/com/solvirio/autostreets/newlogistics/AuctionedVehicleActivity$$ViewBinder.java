/*
 * Connects the auctioned-vehicle screen's layout to its activity. In bind, each view is looked up
 * by id in source, cast to its field's type and stored on target. The menu text and the back
 * button also get a DebouncingOnClickListener that forwards the clicked view to
 * target.onViewClick. Unbind sets the four stored fields back to null.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class AuctionedVehicleActivity$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.AuctionedVehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    // The same view both fills actionbarMenuText and gets a click listener, so the description
    // string names the field and the method.
    view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText' and method 'onViewClick'");
    target.actionbarMenuText = (TextView) finder.castView(view, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerview'");
    target.recyclerview = (XRecyclerView) finder.castView(view, R.id.rv_list, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (RelativeLayout) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The back button is looked up only to attach its click listener; no field keeps it, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.actionbarMenuText = null;
    target.recyclerview = null;
    target.emptyView = null;
  }
}
