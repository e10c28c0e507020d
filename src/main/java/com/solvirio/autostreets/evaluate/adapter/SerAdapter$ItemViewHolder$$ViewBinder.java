/*
 * Binds the three views of a plain list row into SerAdapter.ItemViewHolder: bind finds each view
 * by id in the source and casts it into the matching holder field, and unbind sets those same
 * fields back to null.
 */
package com.solvirio.autostreets.evaluate.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SerAdapter$ItemViewHolder$$ViewBinder<T extends SerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup, so a row layout lacking any of these three ids stops binding with an error
    // naming the field.
    view = finder.findRequiredView(source, R.id.ser_item_img, "field 'serItemImg'");
    target.serItemImg = finder.castView(view, R.id.ser_item_img, "field 'serItemImg'");
    view = finder.findRequiredView(source, R.id.ser_item_text, "field 'serItemText'");
    target.serItemText = finder.castView(view, R.id.ser_item_text, "field 'serItemText'");
    view = finder.findRequiredView(source, R.id.iv_selected_item, "field 'ivSelectedItem'");
    target.ivSelectedItem = finder.castView(view, R.id.iv_selected_item, "field 'ivSelectedItem'");
  }

  @Override
  public void unbind(T target) {
    target.serItemImg = null;
    target.serItemText = null;
    target.ivSelectedItem = null;
  }
}
