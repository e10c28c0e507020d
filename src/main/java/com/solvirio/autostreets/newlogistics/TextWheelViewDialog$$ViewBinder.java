/*
 * Binds the dialog's six views by resource id into its fields, routes taps on the cancel and
 * confirm views to the dialog's onClick, and clears those fields again on unbind.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;
import com.solvirio.libs.wheelpicker.WheelView;

public class TextWheelViewDialog$$ViewBinder<T extends TextWheelViewDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the given description if the id is missing from
     * the layout, so all six ids must exist in any layout this dialog inflates.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // DebouncingOnClickListener drops a second tap that arrives before the first one has been
        // handled, so fast double taps on cancel or confirm do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.wv_first, "field 'wvFirst'");
        target.wvFirst = (WheelView) finder.castView(view, R.id.wv_first, "field 'wvFirst'");

        view = (View) finder.findRequiredView(source, R.id.wv_second, "field 'wvSecond'");
        target.wvSecond = (WheelView) finder.castView(view, R.id.wv_second, "field 'wvSecond'");

        view = (View) finder.findRequiredView(source, R.id.wv_third, "field 'wvThird'");
        target.wvThird = (WheelView) finder.castView(view, R.id.wv_third, "field 'wvThird'");
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.tvCancel = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.wvFirst = null;
        target.wvSecond = null;
        target.wvThird = null;
    }
}
