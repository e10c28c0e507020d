/*
 * Binds the icon, title and content views of one VoucherUsedDetailAdapter row to the fields of its
 * ItemViewHolder, and nulls them again on unbind. Each id is looked up in the inflated row view;
 * ButterKnife fails the bind if one is missing, naming the field from the quoted text. bindHolder
 * writes straight into these fields, so it depends on bind having run first.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VoucherUsedDetailAdapter$ItemViewHolder$$ViewBinder<T extends com.solvirio.autostreets.voucher.VoucherUsedDetailAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voucher_used_item_icon, "field 'voucherUsedItemIcon'");
    target.voucherUsedItemIcon = finder.castView(view, R.id.voucher_used_item_icon, "field 'voucherUsedItemIcon'");
    view = finder.findRequiredView(source, R.id.voucher_used_item_title, "field 'voucherUsedItemTitle'");
    target.voucherUsedItemTitle = finder.castView(view, R.id.voucher_used_item_title, "field 'voucherUsedItemTitle'");
    view = finder.findRequiredView(source, R.id.voucher_used_item_content, "field 'voucherUsedItemContent'");
    target.voucherUsedItemContent = finder.castView(view, R.id.voucher_used_item_content, "field 'voucherUsedItemContent'");
  }

  @Override public void unbind(T target) {
    target.voucherUsedItemIcon = null;
    target.voucherUsedItemTitle = null;
    target.voucherUsedItemContent = null;
  }
}
