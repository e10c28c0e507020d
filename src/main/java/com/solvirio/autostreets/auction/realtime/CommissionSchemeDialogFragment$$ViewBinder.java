/*
 * Wires the commission dialog's views. bind finds the required content TextView, casts it into the
 * fragment's field, and attaches a click listener to the close icon that forwards to the
 * fragment's onClick. unbind clears only the text field.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class CommissionSchemeDialogFragment$$ViewBinder<T extends com.solvirio.autostreets.auction.realtime.CommissionSchemeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_commission_content, "field 'tvCommissionContent'");
    target.tvCommissionContent = finder.castView(view, R.id.tv_commission_content, "field 'tvCommissionContent'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCommissionContent = null;
  }
}
