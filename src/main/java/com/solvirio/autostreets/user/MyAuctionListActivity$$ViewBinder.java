/*
 * Connects the views of MyAuctionListActivity to its fields and sends their clicks to its
 * onViewClick method. bind looks up every view by id in the source, casts it to the field's type
 * and stores it, and gives the clickable views debounced listeners that pass the clicked view to
 * onViewClick. unbind clears those same fields afterwards. bind must run first, since it fills the
 * fields that unbind clears.
 */
package com.solvirio.autostreets.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class MyAuctionListActivity$$ViewBinder<T extends MyAuctionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a missing id shows up at bind time and not later as a null field.
    target.rvAuction = finder.castView(finder.findRequiredView(source, R.id.rv_auction, "field 'rvAuction'"), R.id.rv_auction, "field 'rvAuction'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty'"), R.id.tv_empty_2, "field 'tvEmpty'");
    target.actionbarTitle = finder.castView(finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    target.mTvSmsNotify = finder.castView(finder.findRequiredView(source, R.id.tv_sms_tip, "field 'mTvSmsNotify'"), R.id.tv_sms_tip, "field 'mTvSmsNotify'");
    View view;
    // This one view is both stored in a field and wired to a click handler, which is why the
    // lookup description names the field and the method.
    view = finder.findRequiredView(source, R.id.sms_notify, "field 'flSmsNotify' and method 'onViewClick'");
    target.flSmsNotify = finder.castView(view, R.id.sms_notify, "field 'flSmsNotify'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvMsgTip = finder.castView(finder.findRequiredView(source, R.id.tv_msg_tip, "field 'tvMsgTip'"), R.id.tv_msg_tip, "field 'tvMsgTip'");
    view = finder.findRequiredView(source, R.id.msg_notify_cancel, "field 'msgNotifyCancel' and method 'onViewClick'");
    target.msgNotifyCancel = finder.castView(view, R.id.msg_notify_cancel, "field 'msgNotifyCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_global_msg, "field 'flGlobalMsg' and method 'onViewClick'");
    target.flGlobalMsg = finder.castView(view, R.id.fl_global_msg, "field 'flGlobalMsg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back button, the empty-state button and the SMS-banner close icon are only wired for
    // clicks and get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bu_no_data, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_notify_cancel, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned so the activity no longer holds its views; the click
   * listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.rvAuction = null;
    target.tvEmpty = null;
    target.actionbarTitle = null;
    target.llEmpty = null;
    target.mTvSmsNotify = null;
    target.flSmsNotify = null;
    target.tvMsgTip = null;
    target.msgNotifyCancel = null;
    target.flGlobalMsg = null;
  }
}
