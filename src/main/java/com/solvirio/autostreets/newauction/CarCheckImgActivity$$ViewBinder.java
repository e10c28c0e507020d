/*
 * Binds the six views that CarCheckImgActivity annotates with @Bind. bind looks up each id in
 * source through the ButterKnife finder, casts the view to the field's type and assigns it; unbind
 * sets the same six fields back to null. ButterKnife.bind(this) in the activity's onCreate runs
 * bind, so these fields are usable only after that call. The string passed with each lookup names
 * the field in the error raised when a required view is missing.
 */
package com.solvirio.autostreets.newauction;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class CarCheckImgActivity$$ViewBinder<T extends CarCheckImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.car_check_item_desc, "field 'carCheckItemDesc'");
    target.carCheckItemDesc = finder.castView(view, R.id.car_check_item_desc, "field 'carCheckItemDesc'");
    view = finder.findRequiredView(source, R.id.car_check_item_number, "field 'carCheckItemNumber'");
    target.carCheckItemNumber = finder.castView(view, R.id.car_check_item_number, "field 'carCheckItemNumber'");
    view = finder.findRequiredView(source, R.id.car_check_item_content, "field 'carCheckItemContent'");
    target.carCheckItemContent = finder.castView(view, R.id.car_check_item_content, "field 'carCheckItemContent'");
    view = finder.findRequiredView(source, R.id.car_more_item_desc, "field 'tvMoreDesc'");
    target.tvMoreDesc = finder.castView(view, R.id.car_more_item_desc, "field 'tvMoreDesc'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.carCheckItemDesc = null;
    target.carCheckItemNumber = null;
    target.carCheckItemContent = null;
    target.tvMoreDesc = null;
  }
}
