/*
 * Binds and releases the logo ImageView of a LogoAdapter row holder: bind looks up R.id.logo_img
 * in the source view, checks that it is an ImageView and stores it in logoImg, and unbind clears
 * that field again.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class LogoAdapter$ItemViewHolder$$ViewBinder<T extends LogoAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = (ImageView) finder.castView(view, R.id.logo_img, "field 'logoImg'");
  }

  @Override
  public void unbind(T target) {
    target.logoImg = null;
  }
}
