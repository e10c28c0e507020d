/*
 * Binds VoucherActivity's title text, toolbar and progress bar fields to their layout ids, failing
 * with the field description if an id is missing. unbind nulls all three fields, which the
 * activity's null checks rely on to detect that its views are gone.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VoucherActivity$$ViewBinder<T extends VoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.mProgressView = null;
  }
}
