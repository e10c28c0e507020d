/*
 * Wires SmsSettingActivity's four view fields to their layout views and clears them again. bind
 * looks up each required id in source and casts it to the field's declared type, so the layout
 * must contain all four ids with matching view types. unbind sets the same four fields to null so
 * the activity no longer holds references to those views.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SmsSettingActivity$$ViewBinder<T extends SmsSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mActionbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'mActionbarTitle'"), R.id.actionbar_title, "field 'mActionbarTitle'");
    target.mSwitchFinishRemind = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.switch_finish_remind, "field 'mSwitchFinishRemind'"), R.id.switch_finish_remind, "field 'mSwitchFinishRemind'");
    target.mSwitchBidOverRemind = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.switch_bid_over_remind, "field 'mSwitchBidOverRemind'"), R.id.switch_bid_over_remind, "field 'mSwitchBidOverRemind'");
    target.mSwitchStartRemind = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.switch_start_remind, "field 'mSwitchStartRemind'"), R.id.switch_start_remind, "field 'mSwitchStartRemind'");
  }

  @Override
  public void unbind(T target) {
    target.mActionbarTitle = null;
    target.mSwitchFinishRemind = null;
    target.mSwitchBidOverRemind = null;
    target.mSwitchStartRemind = null;
  }
}
