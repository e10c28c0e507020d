/*
 * Binds the four views of the deposit detail screen to the activity's annotated fields and clears
 * them again. bind must run after the layout is set, because each lookup is a required one by
 * resource id. The quoted field name appears in the error if a view is missing or has the wrong
 * type.
 */
package com.solvirio.autostreets.deposit;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class DepositDetailActivity$$ViewBinder<T extends DepositDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.deposit_detail_list, "field 'mList'");
    target.mList = (RecyclerView) finder.castView(view, R.id.deposit_detail_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = (ProgressBar) finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.mList = null;
    target.mProgressView = null;
  }
}
