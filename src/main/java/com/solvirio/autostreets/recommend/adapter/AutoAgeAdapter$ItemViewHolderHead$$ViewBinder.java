/*
 * Wires the autoAgeText field of an AutoAgeAdapter row holder to its view when ButterKnife binds
 * the holder, and clears it again on unbind.
 */
package com.solvirio.autostreets.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AutoAgeAdapter$ItemViewHolderHead$$ViewBinder<T extends AutoAgeAdapter.ItemViewHolderHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a row layout without auto_age_text fails to bind, and the quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.auto_age_text, "field 'autoAgeText'");
    target.autoAgeText = finder.castView(view, R.id.auto_age_text, "field 'autoAgeText'");
  }

  @Override
  public void unbind(T target) {
    target.autoAgeText = null;
  }
}
