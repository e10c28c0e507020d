/*
 * Binds the three text views of the protocol dialog layout into the fragment's fields and routes
 * clicks on the disagree and agree views to the fragment's onClick. unbind, called from the
 * fragment's onDestroyView, clears those fields so the fragment keeps no views after its view is
 * gone. findRequiredView fails when an id is absent from the layout, and DebouncingOnClickListener
 * ignores rapid repeat clicks.
 */
package com.solvirio.autostreets.protocol;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class ProtocolDialogFragment$$ViewBinder<T extends com.solvirio.autostreets.protocol.ProtocolDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvProtocol gets no click listener; its clickable parts are spans that the fragment sets in
    // initView.
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvProtocol = null;
    target.tvDisagree = null;
    target.tvAgree = null;
  }
}
