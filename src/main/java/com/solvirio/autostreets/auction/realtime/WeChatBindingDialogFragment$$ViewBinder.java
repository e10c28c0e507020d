/*
 * Binds the dialog's two text views and the tutorial link's text and image to the fragment's
 * fields. It routes clicks on the tutorial link, the close icon and the i_know button to the
 * fragment's single onClick, which tells them apart by view id. unbind clears only the four
 * fields; the click listeners stay on the views.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class WeChatBindingDialogFragment$$ViewBinder<T extends WeChatBindingDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvCommissionContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commission_content, "field 'tvCommissionContent'"), R.id.tv_commission_content, "field 'tvCommissionContent'");
    target.secondTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.secondTips, "field 'secondTips'"), R.id.secondTips, "field 'secondTips'");
    View view;
    // The tutorial link is both a field and a click target, so one lookup serves both uses, and
    // its failure message names both.
    view = (View) finder.findRequiredView(source, R.id.tvSeeTutorialToBindWeChat, "field 'tvSeeTutorialToBindWeChat' and method 'onClick'");
    target.tvSeeTutorialToBindWeChat = (TextView) finder.castView(view, R.id.tvSeeTutorialToBindWeChat, "field 'tvSeeTutorialToBindWeChat'");
    // DebouncingOnClickListener ignores extra clicks that arrive before the current click has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSeeTutorialToBindWeChat = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivSeeTutorialToBindWeChat, "field 'ivSeeTutorialToBindWeChat'"), R.id.ivSeeTutorialToBindWeChat, "field 'ivSeeTutorialToBindWeChat'");
    // The close icon and i_know are bound only for their clicks, so no field holds them.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.i_know, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCommissionContent = null;
    target.secondTips = null;
    target.tvSeeTutorialToBindWeChat = null;
    target.ivSeeTutorialToBindWeChat = null;
  }
}
