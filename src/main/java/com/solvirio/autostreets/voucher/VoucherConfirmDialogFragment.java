/*
 * Shows a confirmation dialog that only its confirm button can close, then reports the
 * confirmation to the hosting activity. onAttach requires the activity to implement
 * FragmentInteraction and keeps it as the listener. onViewCreated wires the button to dismiss the
 * dialog and then call confirm. onCreateDialog blocks cancelling by touching outside or pressing
 * back.
 */
package com.solvirio.autostreets.voucher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvirio.autostreets.R;

public class VoucherConfirmDialogFragment extends DialogFragment {
    private FragmentInteraction listterner;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throwing at attach time makes a host without FragmentInteraction fail at once, rather
        // than when the button is pressed.
        if(!(activity instanceof FragmentInteraction)){
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner=(FragmentInteraction)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voucher_confirm_dialog_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.voucher_dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dismiss();
                 listterner.confirm();
            }
        });
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for both the down and up events of the back key consumes them, so
                // they never reach the host while the dialog shows.
                if (KeyEvent.KEYCODE_BACK == i) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }


    public interface FragmentInteraction{
        void confirm();
    }
}
