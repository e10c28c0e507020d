/*
 * Binds each view a BidDialogFragment needs to its fields, routes clicks on the agree and disagree
 * labels to its onClick, and clears those fields again. bind looks up every view by id in the
 * given source, casts it to the field's type, and installs a debouncing listener on the two
 * clickable labels. unbind should run once the views are gone, so the fragment keeps no references
 * to them.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

// Generated code from Butter Knife. Do not modify!
public class BidDialogFragment$$ViewBinder<T extends BidDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If a layout lacks one of these ids, or holds a view of another type,
   * binding fails here with the quoted field name in the message instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = (CheckBox) finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view = (View) finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (EditText) finder.castView(view, R.id.et_input, "field 'etInput'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_des_2, "field 'tvDes2'");
    target.tvDes2 = (TextView) finder.castView(view, R.id.tv_des_2, "field 'tvDes2'");
    view = (View) finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = (TextView) finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
    // The debouncing listener drops a click that follows too quickly on another, so a double tap
    // on disagree or agree reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = (TextView) finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_price, "field 'tvStartPrice'");
    target.tvStartPrice = (TextView) finder.castView(view, R.id.tv_start_price, "field 'tvStartPrice'");
  }

  /**
   * Nulls the same eight fields that bind set. Only the references are cleared; the click
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.cbAgreement = null;
    target.etInput = null;
    target.tvTotalPrice = null;
    target.tvDes2 = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.tvAgreement = null;
    target.tvStartPrice = null;
  }
}
