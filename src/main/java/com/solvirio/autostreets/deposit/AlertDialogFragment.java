/*
 * Shows a centered alert with a message and one or two buttons. newInstance puts the message and
 * button texts into the fragment arguments, so they are kept if the system recreates the fragment.
 * onCreateDialog reads them back to build the AlertDialog. onStart then sets the window width to
 * 90% of the screen. The three listeners are plain fields, not arguments, so they are lost on
 * recreation and must be set again. Set them before the user can press a button.
 */
package com.solvirio.autostreets.deposit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.solvirio.autostreets.util.Util;

/**
 * 弹出alert对话框
 */

public class AlertDialogFragment extends DialogFragment {

    private static final String TIP_DIALOG_TITLE = "title";
    private static final String TIP_DIALOG_LEFT_BUTTON = "left";
    private static final String TIP_DIALOG_RIGHT_BUTTON = "right";
    private OnOkButtonClickListener mOnOkButtonClickListener;
    private OnCancelButtonClickListener mOnCancelButtonClickListener;
    private OnDismissListener mOnDissmisListener;

    /**
     * The right (positive) text comes before the left (negative) text in the parameters.
     */
    public static AlertDialogFragment newInstance(String title, String right, String left){
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TIP_DIALOG_TITLE, title);
        bundle.putString(TIP_DIALOG_RIGHT_BUTTON, right);
        bundle.putString(TIP_DIALOG_LEFT_BUTTON, left);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface OnOkButtonClickListener {
        void onConfirm();
    }
    public void setOnOkButtonClick(OnOkButtonClickListener listener){
        this.mOnOkButtonClickListener = listener;
    }

    public interface OnCancelButtonClickListener {
        void onCancel();
    }

    public void setOnCancelButtonClick(OnCancelButtonClickListener listener){
        this.mOnCancelButtonClickListener = listener;
    }
    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDissmisListener(OnDismissListener listener){
        this.mOnDissmisListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() already holds the dialog by onStart, because onCreateDialog runs first. For
        // example, a 1080px-wide screen gives 1080 * 0.9 = 972px.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = (int) (Util.getScreenWidth() * 0.9);
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(TIP_DIALOG_TITLE);
        // Bundle.getString with a default also returns "确认" when the stored value is null, so
        // passing a null right text still shows this label.
        String right = getArguments().getString(TIP_DIALOG_RIGHT_BUTTON, "确认");
        String left = getArguments().getString(TIP_DIALOG_LEFT_BUTTON);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(title);
        // AlertDialog closes itself after a positive click, so the confirm listener runs before
        // onDismiss below.
        builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(mOnOkButtonClickListener != null){
                    mOnOkButtonClickListener.onConfirm();
                }
            }
        });
        // A null or empty left text gives a dialog with only the confirm button.
        if(!TextUtils.isEmpty(left)){
            builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(mOnCancelButtonClickListener != null){
                        mOnCancelButtonClickListener.onCancel();
                    }
                    // Dismissing leads to onDismiss below, so the cancel listener fires before the
                    // dismiss listener.
                    dismiss();
                }
            });
        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also runs when the dialog closes by the back key or an outside touch, not only
        // after a button press.
        if(mOnDissmisListener != null){
            mOnDissmisListener.onDismiss();
        }
    }
}
