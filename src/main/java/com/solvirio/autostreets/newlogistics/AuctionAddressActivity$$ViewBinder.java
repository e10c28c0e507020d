/*
 * Binds AuctionAddressActivity's title, list, city label, empty-state layout and city button by
 * id. It routes clicks on the city label, the city button and the back button to the activity's
 * onClick. Every lookup is required, so a missing id makes bind fail with the quoted field or
 * method description. Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores
 * rapid repeat clicks.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class AuctionAddressActivity$$ViewBinder<T extends AuctionAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.rv_bidders_center, "field 'mRvBiddersCenter'");
    target.mRvBiddersCenter = (XRecyclerView) finder.castView(view, R.id.rv_bidders_center, "field 'mRvBiddersCenter'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.btn_select_city, "field 'btnSelectCity' and method 'onClick'");
    target.btnSelectCity = (Button) finder.castView(view, R.id.btn_select_city, "field 'btnSelectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets only a click handler. The activity keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the five view fields; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.mRvBiddersCenter = null;
    target.mTvCity = null;
    target.llEmpty = null;
    target.btnSelectCity = null;
  }
}
