/*
 * Upgrade dialog without a title bar whose content is an inflated layout sized to 80% of the
 * portrait width, with a title, a scrollable message, a progress bar and three action buttons.
 * Setters look views up by id on each call. The top button leaves the dialog open, while the
 * middle and bottom buttons dismiss it after running their listener.
 */
package com.solvirio.autostreets.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

/**
 * 自定义Dialog
 */
public class UpgradeNotificationDialog extends Dialog {
    LinearLayout layout = null;

    public UpgradeNotificationDialog(Context context) {
        super(context);
        // Wrapper layout, so the inflated content keeps its fixed-width params inside the dialog
        // window.
        layout = new LinearLayout(context);
        LinearLayout dialogLayout = (LinearLayout) View.inflate(context, R.layout.upgradenotification,
                null);
        // 自定内容区域的大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (Util.getPortraitWidth() * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogLayout.setLayoutParams(params);
        layout.addView(dialogLayout);
        // 去掉Title自带区域
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);

        // Looked up after setContentView, since the views exist only from then; the scrolling
        // method lets long release notes scroll inside the message view.
        TextView messageView = findViewById(R.id.message);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void setTitle(int titleId) {
        TextView tv = findViewById(R.id.alertTitle);
        tv.setText(titleId);
    }

    public void setTitle(String title) {
        TextView tv = findViewById(R.id.alertTitle);
        tv.setText(title);
    }

    public void setText(int textId) {
        TextView tv = findViewById(R.id.message);
        tv.setText(textId);
    }

    public void setText(String text) {
        TextView tv = findViewById(R.id.message);
        tv.setText(text);
    }

    /**
     * Hides all three buttons while a download runs; each button setter makes its button visible
     * again.
     */
    public void hideAllButton() {
        View bt = findViewById(R.id.action_left);
        bt.setVisibility(View.GONE);
        bt = findViewById(R.id.action_middle);
        bt.setVisibility(View.GONE);
        bt = findViewById(R.id.action_right);
        bt.setVisibility(View.GONE);
    }

    /**
     * Does not dismiss, so the dialog stays up to show progress after the upgrade tap.
     */
    public void setTopButton(int textId, final View.OnClickListener listener) {
        Button bt = findViewById(R.id.action_left);
        bt.setVisibility(View.VISIBLE);
        bt.setText(textId);
        bt.setOnClickListener(v -> listener.onClick(v));
    }

    public void setMiddleButton(int textId, final View.OnClickListener listener) {
        Button bt = findViewById(R.id.action_middle);
        bt.setText(textId);
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }

    public void setBottomButton(int textId, final View.OnClickListener listener) {
        Button bt = findViewById(R.id.action_right);
        bt.setText(textId);
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }

    /**
     * Shows the progress bar on first use; the caller passes a percent already clamped to 100.
     */
    public void setProgress(int progress) {
        ProgressBar bar = findViewById(R.id.progress);
        if (bar.getVisibility() != View.VISIBLE) {
            bar.setVisibility(View.VISIBLE);
        }
        bar.setProgress(progress);
    }

}
