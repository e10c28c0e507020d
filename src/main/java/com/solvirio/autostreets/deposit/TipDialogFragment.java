/*
 * Shows a confirmation dialog with one message, a confirm button whose label the caller chooses,
 * and a close button, and reports confirm taps to one registered callback. Callers build it
 * through newInstance, which stores the text in the arguments bundle that onCreateDialog reads
 * back. They then register the callback and call show. Both show and dismiss use the fragment
 * paths that tolerate state loss, so they can run after the host has saved its state.
 */
package com.solvirio.autostreets.deposit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvirio.autostreets.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class TipDialogFragment extends DialogFragment {


    /**
     * These bundle keys are shared by newInstance, which writes them, and onCreateDialog, which
     * reads them back, so both sides must use the same constants.
     */
    private static final String TIP_DIALOG_TITLE = "title";
    private static final String TIP_DIALOG_RIGHT_BUTTON = "right";
    /**
     * The listener is read when the button is tapped, not when the dialog is built, so setting it
     * after show but before the tap still takes effect.
     */
    private OnOkButtonClickListener mOnOkButtonClickListener;


    /**
     * Both strings go into the arguments bundle. If right is null, onCreateDialog uses its
     * built-in default label, because Bundle.getString with a default returns that default for a
     * null value as well as for a missing key.
     */
    public static TipDialogFragment newInstance(String title, String right) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putString(TIP_DIALOG_TITLE, title);
        args.putString(TIP_DIALOG_RIGHT_BUTTON, right);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnOkButtonClick(OnOkButtonClickListener listener) {
        mOnOkButtonClickListener = listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This needs arguments set through newInstance or by the caller. Without them getArguments
        // returns null and this line throws.
        String title = getArguments().getString(TIP_DIALOG_TITLE);
        String right = getArguments().getString(TIP_DIALOG_RIGHT_BUTTON, "确认");
        // The title argument becomes the dialog's message text, not its title bar. The positive
        // handler never calls dismiss itself, because AlertDialog closes the dialog after any
        // button click.
        Dialog dialog =
                new AlertDialog.Builder(getActivity())
                        .setMessage(title)
                        .setPositiveButton(right, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener is null in a recreated fragment, so the tap is then
                                // ignored and the dialog only closes.
                                if (mOnOkButtonClickListener != null) {
                                    mOnOkButtonClickListener.onClick();
                                }
                            }
                        })
                        .setNegativeButton(R.string.close,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This goes through the overridden dismiss, so closing
                                        // does not throw after the host activity has saved its
                                        // state.
                                        dismiss();
                                    }
                                }
                        )
                        .create();
        return dialog;
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss skips the saved-state check. The removal may then be lost if
        // the activity is later restored.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Reflection writes false into the private mDismissed and mShownByMe fields of the
        // framework DialogFragment before the fragment is added. Any failure, such as a field
        // missing on the running platform, is printed and ignored, and the fragment is still added
        // below.
        try {
            Class<?> clazz = Class.forName("android.app.DialogFragment");
            Constructor<?> con = clazz.getConstructor();
            Object obj = con.newInstance();   //调用构造函数创建实例
            Field mDismissed = clazz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);  //通过反射，将mDismissed设为false
            Field mShownByMe = clazz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false); //通过反射，将mShownByMe设为false
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the add run even after onSaveInstanceState, where a plain
        // commit would throw IllegalStateException.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void show(Context context, String tag) {
    }

    /**
     * This is a single callback with no arguments, so the tap carries no data beyond the fact that
     * it happened.
     */
    public interface OnOkButtonClickListener {

        void onClick();

    }

}
