/*
 * Shows a confirmation dialog asking whether to call customer service. The positive button places
 * the call through Util.makePhoneCall with the number from R.string.assist_number, and the
 * negative button dismisses the dialog.
 */
package com.solvirio.autostreets.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

public class CallDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with getActivity(), so the fragment must be attached when the framework calls
        // onCreateDialog.
        return new AlertDialog.Builder(getActivity())
                        .setMessage("您是否要拨打客服电话? " + "400-000-0000")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Util.makePhoneCall(getString(R.string.assist_number));
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dismiss();
                            }
                        })
                        .create();
    }
}
