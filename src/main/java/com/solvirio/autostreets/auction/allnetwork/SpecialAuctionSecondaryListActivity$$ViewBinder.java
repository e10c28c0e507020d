/*
 * Puts the activity's four layout views into its fields by id, and sends clicks on the arbitration
 * and share views to its onClick through debouncing listeners. unbind clears the same four fields.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class SpecialAuctionSecondaryListActivity$$ViewBinder<T extends SpecialAuctionSecondaryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ll_arbitration, "field 'ivArbitration' and method 'onClick'");
    target.ivArbitration = finder.castView(view, R.id.ll_arbitration, "field 'ivArbitration'");
    // DebouncingOnClickListener drops a click that arrives right after the previous one, so a
    // quick double tap does not open a screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlActionBar = finder.castView(finder.findRequiredView(source, R.id.rl_action_bar, "field 'rlActionBar'"), R.id.rl_action_bar, "field 'rlActionBar'");
    target.contentLayout = finder.castView(finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.shareLayout, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = finder.castView(view, R.id.shareLayout, "field 'mShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so code that touches them must not run after unbinding.
    target.ivArbitration = null;
    target.rlActionBar = null;
    target.contentLayout = null;
    target.mShareLayout = null;
  }
}
