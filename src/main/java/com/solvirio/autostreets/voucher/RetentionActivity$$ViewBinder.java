/*
 * Connects RetentionActivity's view fields and click handling to the inflated layout. bind looks
 * up each required view by id, casts it into the matching field, and attaches debounced click
 * listeners that forward to the activity's onClick. unbind nulls the fields again. bind must run
 * after the layout has been set, and the fields hold views only until unbind.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class RetentionActivity$$ViewBinder<T extends RetentionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView. findRequiredView fails with the given
   * description when the source has no view with that id. castView converts the view to the
   * field's declared type. The description strings are used only in those error messages, so a
   * layout missing any listed id stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.iv_vehicle, "field 'ivVehicle'");
    target.ivVehicle = finder.castView(view, R.id.iv_vehicle, "field 'ivVehicle'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_attribute, "field 'tvAttribute'");
    target.tvAttribute = finder.castView(view, R.id.tv_attribute, "field 'tvAttribute'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.tv_departure_value, "field 'tvDepartureValue'");
    target.tvDepartureValue = finder.castView(view, R.id.tv_departure_value, "field 'tvDepartureValue'");
    view = finder.findRequiredView(source, R.id.tv_current_value, "field 'tvCurrentValue'");
    target.tvCurrentValue = finder.castView(view, R.id.tv_current_value, "field 'tvCurrentValue'");
    view = finder.findRequiredView(source, R.id.tv_retention_value, "field 'tvRetentionValue'");
    target.tvRetentionValue = finder.castView(view, R.id.tv_retention_value, "field 'tvRetentionValue'");
    view = finder.findRequiredView(source, R.id.ic_reduction, "field 'icReduction'");
    target.icReduction = finder.castView(view, R.id.ic_reduction, "field 'icReduction'");
    view = finder.findRequiredView(source, R.id.tv_reduction_value, "field 'tvReductionValue'");
    target.tvReductionValue = finder.castView(view, R.id.tv_reduction_value, "field 'tvReductionValue'");
    view = finder.findRequiredView(source, R.id.tv_total_value, "field 'tvTotalValue'");
    target.tvTotalValue = finder.castView(view, R.id.tv_total_value, "field 'tvTotalValue'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    // The pay view is both a field and a click target, so its description names both roles. The
    // listener is attached to the same view object just stored in tvPay.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // DebouncingOnClickListener ignores taps that follow a handled click too closely, so a quick
    // double tap on pay reaches onClick once instead of issuing two price requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.ll_tip, "field 'llTip'");
    // The back button is bound only for clicks and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field set in bind so the activity no longer holds its views. The click listeners
   * stay attached to the views themselves, and any code reading these fields after unbind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.tvOrderNo = null;
    target.ivVehicle = null;
    target.tvTitle = null;
    target.tvAttribute = null;
    target.tvVin = null;
    target.tvDepartureValue = null;
    target.tvCurrentValue = null;
    target.tvRetentionValue = null;
    target.icReduction = null;
    target.tvReductionValue = null;
    target.tvTotalValue = null;
    target.tvTip = null;
    target.tvAmount = null;
    target.tvPay = null;
    target.llTip = null;
  }
}
