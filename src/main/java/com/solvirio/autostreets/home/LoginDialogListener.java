package com.solvirio.autostreets.home;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.login.LoginActivity;

/** The "please log in" dialog's confirm on the older home screens: the login screen opens. */
class LoginDialogListener implements DialogInterface.OnClickListener {
    private final Fragment fragment;

    LoginDialogListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        }
    }
}
