/*
 * Looks up each of the eight views that TransportedCarAdapter.ItemViewHolder declares in the row
 * view passed as source. It casts each view to its field's type and stores it on the holder, and
 * unbind clears the same eight fields. The holder's constructor reaches bind through
 * ButterKnife.bind, so every field is set before bindHolder first runs.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class TransportedCarAdapter$ItemViewHolder$$ViewBinder<T extends TransportedCarAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // row layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.iv_car_logo, "field 'ivCarLogo'");
    target.ivCarLogo = finder.castView(view, R.id.iv_car_logo, "field 'ivCarLogo'");
    view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo'");
    target.tvCarInfo = finder.castView(view, R.id.tv_car_info, "field 'tvCarInfo'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
    target.tvPlate = finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    view = finder.findRequiredView(source, R.id.tv_auction_date, "field 'tvAuctionDate'");
    target.tvAuctionDate = finder.castView(view, R.id.tv_auction_date, "field 'tvAuctionDate'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.rl_freight, "field 'rlFreight'");
    target.rlFreight = finder.castView(view, R.id.rl_freight, "field 'rlFreight'");
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund'");
    target.tvRefund = finder.castView(view, R.id.tv_refund, "field 'tvRefund'");
  }

  /**
   * Sets each field back to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivCarLogo = null;
    target.tvCarInfo = null;
    target.tvVin = null;
    target.tvPlate = null;
    target.tvAuctionDate = null;
    target.tvFreight = null;
    target.rlFreight = null;
    target.tvRefund = null;
  }
}
