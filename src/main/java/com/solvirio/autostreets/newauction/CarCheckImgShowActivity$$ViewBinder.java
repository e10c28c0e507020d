/*
 * Wires the twelve view fields of CarCheckImgShowActivity to views in its inflated layout, and
 * clears them again. bind looks up each view by resource id inside source and casts it to the
 * field's declared type. The quoted field name is passed with each lookup so that a missing view
 * or a wrong type can be reported against that field. unbind sets the same twelve fields back to
 * null. bind must run after the layout exists, because every lookup is required.
 */
package com.solvirio.autostreets.newauction;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class CarCheckImgShowActivity$$ViewBinder<T extends com.solvirio.autostreets.newauction.CarCheckImgShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line is independent of the others, so adding a bound field takes one line here and a
   * matching null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.carCheckItemDesc = finder.castView((View) finder.findRequiredView(source, R.id.car_check_item_desc, "field 'carCheckItemDesc'"), R.id.car_check_item_desc, "field 'carCheckItemDesc'");
    target.carCheckItemNumber = finder.castView((View) finder.findRequiredView(source, R.id.car_check_item_number, "field 'carCheckItemNumber'"), R.id.car_check_item_number, "field 'carCheckItemNumber'");
    target.carCheckItemContent = finder.castView((View) finder.findRequiredView(source, R.id.car_check_item_content, "field 'carCheckItemContent'"), R.id.car_check_item_content, "field 'carCheckItemContent'");
    target.tvMoreDesc = finder.castView((View) finder.findRequiredView(source, R.id.car_more_item_desc, "field 'tvMoreDesc'"), R.id.car_more_item_desc, "field 'tvMoreDesc'");
    target.tvTab1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1'"), R.id.tv_tab1, "field 'tvTab1'");
    target.tvTab2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2'"), R.id.tv_tab2, "field 'tvTab2'");
    target.tvTab3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3'"), R.id.tv_tab3, "field 'tvTab3'");
    target.tvTab4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab4, "field 'tvTab4'"), R.id.tv_tab4, "field 'tvTab4'");
    target.tvTab5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab5, "field 'tvTab5'"), R.id.tv_tab5, "field 'tvTab5'");
    target.llTab = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'");
  }

  /**
   * This must mirror bind field for field. A field left out here would keep its view referenced
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.carCheckItemDesc = null;
    target.carCheckItemNumber = null;
    target.carCheckItemContent = null;
    target.tvMoreDesc = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTab5 = null;
    target.llTab = null;
  }
}
