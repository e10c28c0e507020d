/*
 * Copies the views of one inflated voucher row into the fields of a
 * VoucherSelectAdapter.ItemViewHolder, and later drops them again. bind looks up each of the
 * thirteen views by resource id in source and stores it on the holder, cast to the field's type.
 * unbind sets those same fields back to null. The holder's constructor calls ButterKnife.bind,
 * which reaches bind here, so every field is set before bindHolder runs.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VoucherSelectAdapter$ItemViewHolder$$ViewBinder<T extends VoucherSelectAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the row
        // layout, and ButterKnife names the quoted field text in that error. castView does the
        // same for a view whose class does not fit the field. So a change to voucher_items shows
        // up here rather than as a later null dereference in bindHolder.
        view = finder.findRequiredView(source, R.id.coupon_item_bg, "field 'couponItemBg'");
        target.couponItemBg = finder.castView(view, R.id.coupon_item_bg, "field 'couponItemBg'");
        view = finder.findRequiredView(source, R.id.coupon_item_used_icon, "field 'couponItemUsedIcon'");
        target.couponItemUsedIcon = finder.castView(view, R.id.coupon_item_used_icon, "field 'couponItemUsedIcon'");
        view = finder.findRequiredView(source, R.id.coupon_item_number, "field 'couponItemNumber'");
        target.couponItemNumber = finder.castView(view, R.id.coupon_item_number, "field 'couponItemNumber'");
        view = finder.findRequiredView(source, R.id.coupon_item_per_number, "field 'couponItemPerNumber'");
        target.couponItemPerNumber = finder.castView(view, R.id.coupon_item_per_number, "field 'couponItemPerNumber'");
        view = finder.findRequiredView(source, R.id.tv_coupon_exclusive, "field 'couponItemExclusive'");
        target.couponItemExclusive = finder.castView(view, R.id.tv_coupon_exclusive, "field 'couponItemExclusive'");
        view = finder.findRequiredView(source, R.id.coupon_item_minus, "field 'couponItemMinus'");
        target.couponItemMinus = finder.castView(view, R.id.coupon_item_minus, "field 'couponItemMinus'");
        view = finder.findRequiredView(source, R.id.coupon_item_title, "field 'couponItemTitle'");
        target.couponItemTitle = finder.castView(view, R.id.coupon_item_title, "field 'couponItemTitle'");
        view = finder.findRequiredView(source, R.id.coupon_item_date, "field 'couponItemDate'");
        target.couponItemDate = finder.castView(view, R.id.coupon_item_date, "field 'couponItemDate'");
        view = finder.findRequiredView(source, R.id.coupon_item_style, "field 'couponItemStyle'");
        target.couponItemStyle = finder.castView(view, R.id.coupon_item_style, "field 'couponItemStyle'");
        view = finder.findRequiredView(source, R.id.coupon_item_use, "field 'couponItemUse'");
        target.couponItemUse = finder.castView(view, R.id.coupon_item_use, "field 'couponItemUse'");
        view = finder.findRequiredView(source, R.id.coupon_item_rule, "field 'couponItemRule'");
        target.couponItemRule = finder.castView(view, R.id.coupon_item_rule, "field 'couponItemRule'");
        view = finder.findRequiredView(source, R.id.coupon_item_used_arrow, "field 'couponItemUsedArrow'");
        target.couponItemUsedArrow = finder.castView(view, R.id.coupon_item_used_arrow, "field 'couponItemUsedArrow'");
        view = finder.findRequiredView(source, R.id.coupon_item_group, "field 'couponItemGroup'");
        target.couponItemGroup = finder.castView(view, R.id.coupon_item_group, "field 'couponItemGroup'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the holder drop its references to the row's views. After this,
        // a bindHolder call on the same holder would hit null fields, so unbind must come after
        // the last binding.
        target.couponItemBg = null;
        target.couponItemUsedIcon = null;
        target.couponItemNumber = null;
        target.couponItemPerNumber = null;
        target.couponItemExclusive = null;
        target.couponItemMinus = null;
        target.couponItemTitle = null;
        target.couponItemDate = null;
        target.couponItemStyle = null;
        target.couponItemUse = null;
        target.couponItemRule = null;
        target.couponItemUsedArrow = null;
        target.couponItemGroup = null;
    }
}
