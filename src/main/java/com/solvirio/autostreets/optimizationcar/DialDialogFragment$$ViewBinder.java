/*
 * Binds a DialDialogFragment's cancel frame, dial frame and message text to its fields. Clicks on
 * both frames go to the fragment's single onClick, which tells them apart by view id. unbind
 * clears the same three fields.
 */
package com.solvirio.autostreets.optimizationcar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class DialDialogFragment$$ViewBinder<T extends DialDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onClick'");
    target.dialogCancel = finder.castView(view, R.id.dialog_cancel, "field 'dialogCancel'");
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_dial, "field 'dialogDial' and method 'onClick'");
    target.dialogDial = finder.castView(view, R.id.dialog_dial, "field 'dialogDial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The message view only needs a field; it gets no click listener.
    target.mTvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.dialogCancel = null;
    target.dialogDial = null;
    target.mTvMessage = null;
  }
}
