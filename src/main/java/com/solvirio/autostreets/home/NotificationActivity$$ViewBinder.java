/*
 * Binds the five views of NotificationActivity: bind looks up each id in the source, checks its
 * type and stores it in the matching field, and unbind sets all five back to null.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class NotificationActivity$$ViewBinder<T extends com.solvirio.autostreets.home.NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This lookup is required: an absent id makes bind fail with an error naming the field,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.receive_push, "field 'receivePush'");
    // castView checks that the found view is a Switch, again naming the field if it is not.
    target.receivePush = (Switch) finder.castView(view, R.id.receive_push, "field 'receivePush'");
    view = finder.findRequiredView(source, R.id.receive_push_time, "field 'receivePushTime'");
    target.receivePushTime = (Switch) finder.castView(view, R.id.receive_push_time, "field 'receivePushTime'");
    view = finder.findRequiredView(source, R.id.sw_auction_msg_push, "field 'mSwAuctionMsgPush'");
    target.mSwAuctionMsgPush = (Switch) finder.castView(view, R.id.sw_auction_msg_push, "field 'mSwAuctionMsgPush'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.receive_push_time_tv, "field 'receivePushTimeTv'");
    target.receivePushTimeTv = (TextView) finder.castView(view, R.id.receive_push_time_tv, "field 'receivePushTimeTv'");
  }

  @Override
  public void unbind(T target) {
    // Releases the views so the target no longer holds them after unbinding.
    target.receivePush = null;
    target.receivePushTime = null;
    target.mSwAuctionMsgPush = null;
    target.actionbarTitle = null;
    target.receivePushTimeTv = null;
  }
}
