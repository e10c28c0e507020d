/*
 * Binds and releases the eight views that AuctionAppliedActivity declares with @Bind. bind finds
 * each view by its resource id in the source, requires it to be present, and casts it to the
 * field's type. unbind sets the same fields back to null. bind can only succeed after the target's
 * layout holding these ids exists.
 */
package com.solvirio.autostreets.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AuctionAppliedActivity$$ViewBinder<T extends AuctionAppliedActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView reports a missing id using the quoted field description, so a layout
		// without any one of these ids stops binding at that field instead of leaving it null.
		target.ivIDCardFront = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_IDCard_front, "field 'ivIDCardFront'"), R.id.iv_IDCard_front, "field 'ivIDCardFront'");
		target.tvTakePicFront = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_pic_front, "field 'tvTakePicFront'"), R.id.tv_take_pic_front, "field 'tvTakePicFront'");
		target.ivIDCardBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_IDCard_back, "field 'ivIDCardBack'"), R.id.iv_IDCard_back, "field 'ivIDCardBack'");
		target.tvTakePicBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_pic_back, "field 'tvTakePicBack'"), R.id.tv_take_pic_back, "field 'tvTakePicBack'");
		target.ivHandHeld = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_hand_held, "field 'ivHandHeld'"), R.id.iv_hand_held, "field 'ivHandHeld'");
		target.tvTakePicHandHeld = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_pic_hand_held, "field 'tvTakePicHandHeld'"), R.id.tv_take_pic_hand_held, "field 'tvTakePicHandHeld'");
		target.llUserInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'"), R.id.ll_user_info, "field 'llUserInfo'");
		target.tvTipHeld = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_held, "field 'tvTipHeld'"), R.id.tv_tip_held, "field 'tvTipHeld'");
	}

	@Override
	public void unbind(T target) {
		// After unbind, every one of these fields reads null, and the target no longer holds
		// references to the bound views.
		target.ivIDCardFront = null;
		target.tvTakePicFront = null;
		target.ivIDCardBack = null;
		target.tvTakePicBack = null;
		target.ivHandHeld = null;
		target.tvTakePicHandHeld = null;
		target.llUserInfo = null;
		target.tvTipHeld = null;
	}
}
