/*
 * Wires the four view fields of VoucherUsedDetailActivity to views in its content layout and
 * clears them again. bind looks up each id in the source view, fails through ButterKnife if a view
 * is absent, and casts it to the field's type; the quoted field name only labels that failure.
 * unbind sets every field back to null, which the activity's late callbacks test for.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VoucherUsedDetailActivity$$ViewBinder<T extends com.solvirio.autostreets.voucher.VoucherUsedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_detail_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.order_detail_list, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.mProgressView = null;
  }
}
