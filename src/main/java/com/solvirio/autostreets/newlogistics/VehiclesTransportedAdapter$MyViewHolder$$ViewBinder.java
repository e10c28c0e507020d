/*
 * Finds the seven views of VehiclesTransportedAdapter.MyViewHolder in the row view and stores them
 * on the holder. unbind later clears them. MyViewHolder's constructor calls bind through
 * ButterKnife.bind and then adjusts llContent's layout params right away, so llContent must be set
 * by then.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VehiclesTransportedAdapter$MyViewHolder$$ViewBinder<T extends VehiclesTransportedAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    // tvDelete is declared as a plain View, so it is stored without a cast. The other fields are
    // cast to their declared widget types, and a type mismatch fails with the quoted description.
    target.tvDelete = view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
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
  }

  /**
   * Nulls all seven fields so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDelete = null;
    target.llContent = null;
    target.ivCarLogo = null;
    target.tvCarInfo = null;
    target.tvVin = null;
    target.tvPlate = null;
    target.tvAuctionDate = null;
  }
}
