/*
 * Binds the single title view of a section header row into SerAdapter.ItemViewHolderHead, and
 * unbind clears it to null.
 */
package com.solvirio.autostreets.evaluate.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SerAdapter$ItemViewHolderHead$$ViewBinder<T extends SerAdapter.ItemViewHolderHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_title, "field 'guideTitle'");
    target.guideTitle = finder.castView(view, R.id.guide_title, "field 'guideTitle'");
  }

  @Override
  public void unbind(T target) {
    target.guideTitle = null;
  }
}
