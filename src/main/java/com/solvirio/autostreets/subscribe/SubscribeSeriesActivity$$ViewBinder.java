/*
 * Fills the list and title fields of a SubscribeSeriesActivity from its layout, failing through
 * the finder if either view is absent. unbind sets both to null so the activity no longer holds
 * its views.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SubscribeSeriesActivity$$ViewBinder<T extends SubscribeSeriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ser_recycler_view, "field 'brandRecyclerView'");
    target.brandRecyclerView = finder.castView(view, R.id.ser_recycler_view, "field 'brandRecyclerView'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
  }

  @Override public void unbind(T target) {
    target.brandRecyclerView = null;
    target.actionbarTitle = null;
  }
}
