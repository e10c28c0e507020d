/*
 * Connects the views of CordovaWebViewActivity's layout to that activity's fields and click
 * handler. bind looks up four views by id, assigns them to the activity's package-visible fields,
 * and routes clicks on the close and share buttons to onViewClick. unbind clears those fields.
 */
package com.solvirio.autostreets.webView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class CordovaWebViewActivity$$ViewBinder<T extends CordovaWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a layout without one of these ids breaks binding immediately.
        view = finder.findRequiredView(source, R.id.flWeb, "field 'mFlWeb'");
        target.mFlWeb = finder.castView(view, R.id.flWeb, "field 'mFlWeb'");
        view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClick'");
        target.close = finder.castView(view, R.id.close, "field 'close'");
        // ButterKnife's debouncing listener drops a click that arrives during the same frame as a
        // previous one, so a quick double tap triggers onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClick'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled; the click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mFlWeb = null;
        target.close = null;
        target.tvTitle = null;
        target.share = null;
    }
}
