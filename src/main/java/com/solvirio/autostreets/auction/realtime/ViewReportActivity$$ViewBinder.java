/*
 * Extends the parent vehicle screen's binder. bind first binds every inherited field through
 * super, then binds the line_2 divider and the ll_bottom layout declared here; unbind clears the
 * parent's fields first and then these two.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class ViewReportActivity$$ViewBinder<T extends ViewReportActivity> extends RealtimeAuctionVehicleNewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.mLine2 = (View) finder.findRequiredView(source, R.id.line_2, "field 'mLine2'");
    target.goToActiveRoom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'goToActiveRoom'"), R.id.ll_bottom, "field 'goToActiveRoom'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mLine2 = null;
    target.goToActiveRoom = null;
  }
}
