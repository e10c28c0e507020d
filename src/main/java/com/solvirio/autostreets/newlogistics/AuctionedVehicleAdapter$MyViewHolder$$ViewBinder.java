/*
 * Connects the views of one auctioned-vehicle row to its MyViewHolder. Bind finds each required
 * view by id in source, casts it to the field's type, and stores it on the holder: the check box
 * and four text views. Unbind sets the same five fields back to null. No click listeners are
 * attached here, since the holder sets its own.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AuctionedVehicleAdapter$MyViewHolder$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.AuctionedVehicleAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_selected, "field 'cbSelected'");
    target.cbSelected = (CheckBox) finder.castView(view, R.id.cb_selected, "field 'cbSelected'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = (TextView) finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_car_code, "field 'tvCarCode'");
    target.tvCarCode = (TextView) finder.castView(view, R.id.tv_car_code, "field 'tvCarCode'");
  }

  /**
   * Clears every field that bind filled, so the holder no longer refers to those views.
   */
  @Override public void unbind(T target) {
    target.cbSelected = null;
    target.tvTitle = null;
    target.tvVin = null;
    target.tvDate = null;
    target.tvCarCode = null;
  }
}
