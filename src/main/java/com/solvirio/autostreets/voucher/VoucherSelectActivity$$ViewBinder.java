/*
 * Binds the six view fields of VoucherSelectActivity to their layout ids and clears them again on
 * unbind.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VoucherSelectActivity$$ViewBinder<T extends com.solvirio.autostreets.voucher.VoucherSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the field when the id is absent, and
    // castView fails the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.voucher_select_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.voucher_select_list, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.voucher_select_button, "field 'voucherSelectButton'");
    // No cast is needed here because this field is declared as a plain View.
    target.voucherSelectButton = view;
    view = finder.findRequiredView(source, R.id.voucher_select_text, "field 'voucherSelectText'");
    target.voucherSelectText = finder.castView(view, R.id.voucher_select_text, "field 'voucherSelectText'");
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the activity let go of its views once ButterKnife.unbind runs in
    // onDestroy.
    target.tvTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.voucherSelectButton = null;
    target.voucherSelectText = null;
    target.mProgressView = null;
  }
}
