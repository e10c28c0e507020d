/*
 * Binds the five view fields of CustomCarsAdapter.ItemViewHolder to their layout ids and clears
 * them again on unbind.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.SlidingButtonView;

public class CustomCarsAdapter$ItemViewHolder$$ViewBinder<T extends CustomCarsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the binding when an id is absent, so every one of these ids must
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo'");
    target.tvCarInfo = finder.castView(view, R.id.tv_car_info, "field 'tvCarInfo'");
    view = finder.findRequiredView(source, R.id.et_vin, "field 'etVin'");
    target.etVin = finder.castView(view, R.id.et_vin, "field 'etVin'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    // No cast here because the field is declared as a plain View.
    target.tvDelete = view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.slidingButtonView, "field 'slidingButtonView'");
    target.slidingButtonView = finder.castView(view, R.id.slidingButtonView, "field 'slidingButtonView'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling the fields lets the holder drop its references to the row's views.
    target.tvCarInfo = null;
    target.etVin = null;
    target.tvDelete = null;
    target.llContent = null;
    target.slidingButtonView = null;
  }
}
