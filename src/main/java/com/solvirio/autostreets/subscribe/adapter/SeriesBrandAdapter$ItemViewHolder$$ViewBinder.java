/*
 * Fills the brandItems and ivSelectedItem fields of a SeriesBrandAdapter.ItemViewHolder with views
 * found by id in the given row, and fails with a message naming the field when one is missing.
 * unbind nulls both fields so the holder stops referring to the views.
 */
package com.solvirio.autostreets.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SeriesBrandAdapter$ItemViewHolder$$ViewBinder<T extends SeriesBrandAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.brandItems = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.brand_items, "field 'brandItems'"), R.id.brand_items, "field 'brandItems'");
    target.ivSelectedItem = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_selected_item, "field 'ivSelectedItem'"), R.id.iv_selected_item, "field 'ivSelectedItem'");
  }

  @Override
  public void unbind(T target) {
    target.brandItems = null;
    target.ivSelectedItem = null;
  }
}
