/*
 * Fills SeSingleActivity's four bound view fields for ButterKnife. bind looks each view up by id
 * in source, failing with the quoted field description when it is absent, and casts it to the
 * field's type; unbind sets the same four fields back to null.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class SeSingleActivity$$ViewBinder<T extends com.solvirio.autostreets.subscribe.SeSingleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (XRecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = (ProgressBar) finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity's views be released once the binding ends.
    target.tvTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.mProgressView = null;
  }
}
