/*
 * Builds a notice dialog from values stored by setters before it is shown. onCreateView reads each
 * value once: it hides parts with empty text and links the clamped range of the html text. It then
 * wires the two buttons. All taps only report to the listener.
 */
package com.solvirio.autostreets.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/**
 * A notice dialog: a title, a plain text, a text with one linked passage (setHtmlIndex, from the
 * start index up to the end index) and a cancel and a confirm button. The buttons and the link
 * report to the DialogClickListener; the dialog stays open until the listener closes it.
 */
public class CustomDialog extends DialogFragment {

    /**
     * onHtmlClick fires only for the linked passage, not for the rest of the html text.
     */
    public interface DialogClickListener {
        void onCancel();

        void onConfirm();

        void onHtmlClick();
    }

    private String title;
    private String content;
    private String htmlContent;
    private String cancel;
    private String confirm;
    /**
     * -1 means no range is set. After clamping in onCreateView, the default start becomes 0 and
     * the default end stays -1, so no link is made.
     */
    private int htmlStart = -1;
    private int htmlEnd = -1;
    /**
     * Applies only to the plain content view, not to the html text.
     */
    private int contentGravity = Gravity.START;
    private DialogClickListener listener;

    /**
     * Setters only store values, so they take effect only if called before onCreateView runs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    /**
     * Character offsets into the html text, end exclusive; e.g. "Read the terms" with (9, 14)
     * links "terms".
     */
    public void setHtmlIndex(int start, int end) {
        htmlStart = start;
        htmlEnd = end;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the window changes
        // are guarded.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_custom, container, false);
        // Each of these views is hidden when its text is null or empty, so unset parts take no
        // space.
        show(view, R.id.dialog_title, title);
        show(view, R.id.dialog_content, content);
        ((TextView) view.findViewById(R.id.dialog_content)).setGravity(contentGravity);
        show(view, R.id.dialog_cancel, cancel);
        show(view, R.id.dialog_confirm, confirm);
        TextView html = (TextView) view.findViewById(R.id.dialog_html_content);
        if (TextUtils.isEmpty(htmlContent)) {
            html.setVisibility(View.GONE);
        } else {
            SpannableString text = new SpannableString(htmlContent);
            // Clamps the range into the text; e.g. text of length 10 with (-1, 25) gives start 0
            // and end 10, linking all of it.
            int start = Math.max(0, htmlStart);
            int end = Math.min(htmlEnd, htmlContent.length());
            // An empty or inverted range, such as the unset default, leaves the text without a
            // link.
            if (end > start) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onHtmlClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // The link is drawn in the primary color and without an underline.
                        paint.setColor(getResources().getColor(R.color.colorPrimary));
                        paint.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            html.setText(text);
            // This movement method is what passes taps on the span on to its onClick.
            html.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Buttons only report the tap; with no listener set, a tap does nothing and the dialog
        // stays open.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        return view;
    }

    /**
     * Hides the view for null or empty text and never makes it visible again, so views that are
     * shown rely on the layout's own visibility.
     */
    private static void show(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
