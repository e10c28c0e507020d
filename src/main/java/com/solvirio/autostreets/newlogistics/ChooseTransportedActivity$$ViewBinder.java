/*
 * Attaches ChooseTransportedActivity to its views. It stores the two option rows and the action
 * bar title. Taps on both rows and on the back button go to onViewClick through a
 * DebouncingOnClickListener, which ignores repeat taps until the first has been handled. unbind
 * clears all three stored fields but leaves the listeners in place.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class ChooseTransportedActivity$$ViewBinder<T extends ChooseTransportedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click route, so the description names both for
    // the missing-id error.
    view = finder.findRequiredView(source, R.id.ll_auctioned, "field 'llAuctioned' and method 'onViewClick'");
    target.llAuctioned = finder.castView(view, R.id.ll_auctioned, "field 'llAuctioned'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClick'");
    target.llCustom = finder.castView(view, R.id.ll_custom, "field 'llCustom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.llAuctioned = null;
    target.llCustom = null;
    target.actionbarTitle = null;
  }
}
