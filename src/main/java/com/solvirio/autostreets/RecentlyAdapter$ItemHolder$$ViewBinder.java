/*
 * Wires the eight view fields of a RecentlyAdapter.ItemHolder to child views of its row through
 * ButterKnife. bind looks up each view by resource id and casts it into the matching field, and
 * unbind nulls the same fields so the holder drops its view references.
 */
package com.solvirio.autostreets;

import android.view.View;

import butterknife.ButterKnife;

public class RecentlyAdapter$ItemHolder$$ViewBinder<T extends RecentlyAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the row has no view with this id, so
    // every id bound here must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The plain View field needs no cast, so the found view is stored as it is.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
    target.tvLiveStatus = finder.castView(view, R.id.tv_live_status, "field 'tvLiveStatus'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind filled; the holder's views stay null until bind runs again.
    target.status = null;
    target.title = null;
    target.info = null;
    target.desc = null;
    target.ivIcon = null;
    target.view = null;
    target.tvLiveStatus = null;
    target.mImageView = null;
  }
}
