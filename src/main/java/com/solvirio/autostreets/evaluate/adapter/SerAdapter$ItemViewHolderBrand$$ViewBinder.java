/*
 * Binds the image and text views of a brand row into SerAdapter.ItemViewHolderBrand by id, and
 * unbind clears both fields to null. It uses the same two ids as the series row binder, so both
 * layouts must contain them.
 */
package com.solvirio.autostreets.evaluate.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SerAdapter$ItemViewHolderBrand$$ViewBinder<T extends SerAdapter.ItemViewHolderBrand> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ser_item_top_img, "field 'serItemTopImg'");
    target.serItemTopImg = finder.castView(view, R.id.ser_item_top_img, "field 'serItemTopImg'");
    view = finder.findRequiredView(source, R.id.ser_item_top_text, "field 'serItemTopText'");
    target.serItemTopText = finder.castView(view, R.id.ser_item_top_text, "field 'serItemTopText'");
  }

  @Override
  public void unbind(T target) {
    target.serItemTopImg = null;
    target.serItemTopText = null;
  }
}
