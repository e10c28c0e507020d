/*
 * Connects CustomVehicleActivity's view fields and its click handler to the inflated layout, and
 * later releases those fields. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target. Every clickable view gets a DebouncingOnClickListener that
 * forwards to the target's single onViewClick, which tells the views apart by id. unbind nulls the
 * same fields, so bind must run after the layout is set, and the target must not touch the fields
 * after unbind.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class CustomVehicleActivity$$ViewBinder<T extends CustomVehicleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description strings name the field or method that needs each view; they only appear
   * in the error that ButterKnife raises when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'onViewClick'");
    target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The middle action bar layout is only stored, not made clickable; the activity adds its own
    // header view into it.
    target.actionbarMiddleLayout = finder.castView(finder.findRequiredView(source, R.id.actionbar_middle_layout, "field 'actionbarMiddleLayout'"), R.id.actionbar_middle_layout, "field 'actionbarMiddleLayout'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin' and method 'onViewClick'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate' and method 'onViewClick'");
    target.tvPlate = finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClick'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vin_scan, "field 'ivVinScan' and method 'onViewClick'");
    target.ivVinScan = finder.castView(view, R.id.iv_vin_scan, "field 'ivVinScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vin_query, "field 'tvVinQuery' and method 'onViewClick'");
    target.tvVinQuery = finder.castView(view, R.id.tv_vin_query, "field 'tvVinQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_brand_series, "field 'tvBrandSeries' and method 'onViewClick'");
    target.tvBrandSeries = finder.castView(view, R.id.tv_brand_series, "field 'tvBrandSeries'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The pick-time row is stored as a field but gets no listener here, so tapping it does nothing
    // unless the activity adds a handler.
    target.llPickTime = finder.castView(finder.findRequiredView(source, R.id.ll_pick_time, "field 'llPickTime'"), R.id.ll_pick_time, "field 'llPickTime'");
    // The commit button is bound only for its click: no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the stored view references are cleared. The click listeners stay on the views, and any
   * code that runs after this sees null fields.
   */
  @Override public void unbind(T target) {
    target.actionbarBack = null;
    target.actionbarMiddleLayout = null;
    target.tvVin = null;
    target.tvPlate = null;
    target.tvProvince = null;
    target.ivVinScan = null;
    target.tvVinQuery = null;
    target.tvBrandSeries = null;
    target.llPickTime = null;
  }
}
