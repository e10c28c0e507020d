/*
 * Connects SpecialRuleActivity's WebView field for ButterKnife: bind finds the required view by
 * its id and casts it into mWebView, and unbind clears the field again.
 */
package com.solvirio.autostreets.protocol;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SpecialRuleActivity$$ViewBinder<T extends com.solvirio.autostreets.protocol.SpecialRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
