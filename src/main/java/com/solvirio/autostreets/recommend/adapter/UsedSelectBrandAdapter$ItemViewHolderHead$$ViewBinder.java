/*
 * Wires the guideTitle field of a UsedSelectBrandAdapter section-header holder to the guide_title
 * view when ButterKnife binds it, and nulls it on unbind.
 */
package com.solvirio.autostreets.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class UsedSelectBrandAdapter$ItemViewHolderHead$$ViewBinder<T extends UsedSelectBrandAdapter.ItemViewHolderHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so if the header layout lacks guide_title, binding fails and the
    // error names the field.
    view = finder.findRequiredView(source, R.id.guide_title, "field 'guideTitle'");
    target.guideTitle = finder.castView(view, R.id.guide_title, "field 'guideTitle'");
  }

  @Override
  public void unbind(T target) {
    target.guideTitle = null;
  }
}
