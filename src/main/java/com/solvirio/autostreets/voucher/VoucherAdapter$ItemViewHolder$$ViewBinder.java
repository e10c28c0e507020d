/*
 * Copies the thirteen row widgets of a voucher list item into an ItemViewHolder, and clears them
 * again. bind runs from ItemViewHolder's constructor through ButterKnife.bind, which looks up each
 * view under source by its resource id and casts it to the field's declared type. unbind sets the
 * same fields to null, so the holder stops referencing the views. The two methods must list the
 * same fields, so a view added to the holder needs a lookup here and a matching null assignment
 * below.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VoucherAdapter$ItemViewHolder$$ViewBinder<T extends VoucherAdapter.ItemViewHolder>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup uses findRequiredView, so an id missing from the inflated layout fails the bind
	 * instead of leaving a field null. The quoted field text is used only in that failure message.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// castView checks the found view against the field's type, so a layout that turns
		// coupon_item_bg into something other than an ImageView fails here, not at a later use.
		target.couponItemBg = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_bg,
						"field 'couponItemBg'"), R.id.coupon_item_bg,
				"field 'couponItemBg'");
		target.couponItemUsedIcon = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.coupon_item_used_icon, "field 'couponItemUsedIcon'"),
				R.id.coupon_item_used_icon, "field 'couponItemUsedIcon'");
		target.couponItemUsedArrow = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.coupon_item_used_arrow, "field 'couponItemUsedArrow'"),
				R.id.coupon_item_used_arrow, "field 'couponItemUsedArrow'");
		target.couponItemNumber = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_number,
						"field 'couponItemNumber'"), R.id.coupon_item_number,
				"field 'couponItemNumber'");
		target.couponItemPerNumber = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_per_number,
						"field 'couponItemPerNumber'"), R.id.coupon_item_per_number,
				"field 'couponItemPerNumber'");
		target.couponItemMinus = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_minus,
						"field 'couponItemMinus'"), R.id.coupon_item_minus,
				"field 'couponItemMinus'");
		target.couponItemTitle = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_title,
						"field 'couponItemTitle'"), R.id.coupon_item_title,
				"field 'couponItemTitle'");
		target.couponItemDate = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_date,
						"field 'couponItemDate'"), R.id.coupon_item_date,
				"field 'couponItemDate'");
		target.couponItemStyle = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_style,
						"field 'couponItemStyle'"), R.id.coupon_item_style,
				"field 'couponItemStyle'");
		target.couponItemUse = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_use,
						"field 'couponItemUse'"), R.id.coupon_item_use,
				"field 'couponItemUse'");
		target.couponItemRule = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.coupon_item_rule,
						"field 'couponItemRule'"), R.id.coupon_item_rule,
				"field 'couponItemRule'");
		// The field is typed as ConstraintLayout, so the view with id coupon_item_group must be of
		// that class for this cast to succeed.
		target.couponItemGroup = (ConstraintLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.coupon_item_group, "field 'couponItemGroup'"),
				R.id.coupon_item_group, "field 'couponItemGroup'");

		target.tvCouponExclusive = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_coupon_exclusive,
						"field 'tvCouponExclusive'"), R.id.tv_coupon_exclusive,
				"field 'tvCouponExclusive'");
	}

	/**
	 * After this runs, every bound field is null, so bindHolder must not be called on an unbound
	 * holder.
	 */
	@Override
	public void unbind(T target) {
		target.couponItemBg = null;
		target.couponItemUsedIcon = null;
		target.couponItemUsedArrow = null;
		target.couponItemNumber = null;
		target.couponItemPerNumber = null;
		target.couponItemMinus = null;
		target.couponItemTitle = null;
		target.couponItemDate = null;
		target.couponItemStyle = null;
		target.couponItemUse = null;
		target.couponItemRule = null;
		target.couponItemGroup = null;
		target.tvCouponExclusive = null;
	}
}
