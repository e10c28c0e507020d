/*
 * Connects the event list screen's three views to the activity's fields. bind looks up each id in
 * the source, casts the view to the field's type and stores it. unbind sets the same three fields
 * back to null, so the activity no longer holds the views.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.filter.TwoFilterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GroupOnEventActivity$$ViewBinder<T extends GroupOnEventActivity> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without the view is caught at bind time rather than as a later null.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.filterView, "field 'filterView'");
    target.filterView = (TwoFilterView) finder.castView(view, R.id.filterView, "field 'filterView'");
    view = (View) finder.findRequiredView(source, R.id.auctionNoData, "field 'auctionNoData'");
    target.auctionNoData = (FrameLayout) finder.castView(view, R.id.auctionNoData, "field 'auctionNoData'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.filterView = null;
    target.auctionNoData = null;
  }
}
