/*
 * Connects a UsedCityAdapter item holder's serItemImg and serItemText fields to the ser_item_img
 * and ser_item_text views of its row when ButterKnife binds it. Each found view is cast to its
 * field's type.
 */
package com.solvirio.autostreets.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class UsedCityAdapter$UsedSelectBrandViewHolder$$ViewBinder<T extends UsedCityAdapter.UsedSelectBrandViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ser_item_img, "field 'serItemImg'");
    target.serItemImg = finder.castView(view, R.id.ser_item_img, "field 'serItemImg'");
    view = finder.findRequiredView(source, R.id.ser_item_text, "field 'serItemText'");
    target.serItemText = finder.castView(view, R.id.ser_item_text, "field 'serItemText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the holder drop its view references after unbind.
    target.serItemImg = null;
    target.serItemText = null;
  }
}
