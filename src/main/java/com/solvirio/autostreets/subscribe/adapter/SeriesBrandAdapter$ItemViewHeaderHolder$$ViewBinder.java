/*
 * Fills the brandHead field of a SeriesBrandAdapter.ItemViewHeaderHolder with the TextView found
 * by id in the row, failing with the field name when it is missing; unbind sets it back to null.
 */
package com.solvirio.autostreets.subscribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SeriesBrandAdapter$ItemViewHeaderHolder$$ViewBinder<T extends SeriesBrandAdapter.ItemViewHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.brandHead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.brand_head, "field 'brandHead'"), R.id.brand_head, "field 'brandHead'");
  }

  @Override
  public void unbind(T target) {
    target.brandHead = null;
  }
}
