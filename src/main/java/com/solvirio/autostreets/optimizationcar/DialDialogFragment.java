/*
 * Dialog fragment that shows a message and offers to open the phone dialer. onCreateView binds the
 * views, reads the number and message from the arguments bundle under the NUMBER and MESSAGE keys,
 * and shows the message. Cancel only closes the dialog. Dial closes it and opens the dialer with
 * the stored number filled in. The arguments must be set before the fragment creates its view.
 */
package com.solvirio.autostreets.optimizationcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;

/**
 * Description: 拨号界面对话框fragment
 */

public class DialDialogFragment extends DialogFragment {

    @Bind(R.id.dialog_cancel)
    FrameLayout dialogCancel;
    @Bind(R.id.dialog_dial)
    FrameLayout dialogDial;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    private String number;
    /**
     * Argument keys that callers use when filling the bundle passed to the fragment.
     */
    public static String NUMBER = "number";
    public static String MESSAGE = "message";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dial_dialog_layout, container);
        // Binding must come before mTvMessage is used below, since the field is null until then.
        ButterKnife.bind(this, view);
        // The default applies only when the key is absent; the number is kept for the dial click.
        number = getArguments().getString(NUMBER, "400-000-0000");
        String message = getArguments().getString(MESSAGE, "warning");
        mTvMessage.setText(message);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick({R.id.dialog_cancel, R.id.dialog_dial})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_cancel:
                // Unlike dismiss(), this also closes the dialog after the host's state has been
                // saved.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_dial:
                dismissAllowingStateLoss();
                // ACTION_DIAL only fills in the dialer and does not place the call. For example, a
                // number of "123" becomes the URI "tel:123".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
