/*
 * Reacts to the same account being signed in on another device. loginConflict clears the stored
 * login and, while the app is in the foreground, shows a system-overlay dialog whose dismiss
 * button broadcasts a logout. On Android 6+ without overlay permission, it opens the permission
 * settings and broadcasts the logout at once instead. showLoginConflictDialog is a separate path:
 * it shows a non-cancelable dialog on the top activity and broadcasts the logout when the user
 * confirms.
 */
package com.solvirio.autostreets.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.util.Util;

/**
 * 处理在不同设备登陆同一账号后，触发的通知
 */
public class LoginConflictUtils {

    /**
     * The holder class delays creating the singleton until getInstance first reads it, and class
     * initialization makes that creation thread-safe.
     */
    public static class LoginConflictUtilsHoulder{
        private static final LoginConflictUtils loginConfilictInstance =new LoginConflictUtils();
    }

    public static LoginConflictUtils getInstance() {
        return LoginConflictUtilsHoulder. loginConfilictInstance;
    }

    public void loginConflict(final Context context) {
        LoginManager.clearLoginInfo();
        // Login info is cleared before the alert, so it stays cleared even when no alert can be
        // shown.
        showHostOnlineAlert(context);
    }

    private void showHostOnlineAlert(Context context) {
        if (context == null) {
            return;
        }
        boolean isApplicationBroughtToBackground = Util.isApplicationBroughtToBackground(context);
        // In the background nothing is shown or broadcast; only the clear in loginConflict has
        // happened.
        if (!isApplicationBroughtToBackground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    // NEW_TASK is required because context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The logout is broadcast right away because the overlay dialog cannot be
                    // drawn without the permission.
                    sendLoginOutMsg(context);
                    return;
                }
                showDialog(context);
            } else {
                showDialog(context);
            }
        }
    }

    public void sendLoginOutMsg( Context context )
    {

        // Receivers of this action see status=true; clearLoginInfo runs here too, so every caller
        // of this method leaves the session cleared.
        Intent intent = new Intent( "com.solvirio.communication.RECEIVER" );
        LoginManager.clearLoginInfo();
        intent.putExtra( "status", true );
        context.sendBroadcast( intent );
    }
    private void showDialog( final Context context )
    {
        if( context == null )
        {
            return;
        }
        View view = View.inflate( context, R.layout.loginout_layout, null );
        final AlertDialog alertDialog = new AlertDialog.Builder( context ).create();
        // Android 8+ only allows TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_SYSTEM_ALERT, which lets the dialog appear from a non-Activity context.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            alertDialog.getWindow().setType( WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY );
        }
        else
        {
            alertDialog.getWindow().setType( WindowManager.LayoutParams.TYPE_SYSTEM_ALERT );
        }
        alertDialog.setView( view );
        alertDialog.show();
        view.findViewById( R.id.dismiss ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                LoginConflictUtils.this.sendLoginOutMsg(context);
                alertDialog.dismiss();
            }
        } );

    }

    public void showLoginConflictDialog(String msg, final AlertDialogFragment.OnOkButtonClickListener listener) {
        try {
            // The cancel text is empty, and setCancelable(false) stops back-press and
            // outside-touch dismissal.
            final AlertDialogFragment fragment = AlertDialogFragment.newInstance(msg, "继续", "");
            fragment.setCancelable(false);
            fragment.show(AutoStApp.getInstance().getTopActivity().getFragmentManager(), "tip");
            fragment.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
                @Override
                public void onConfirm() {
                    // The caller's listener runs before the logout broadcast and before the top
                    // activity is finished.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    sendLoginOutMsg(AutoStApp.getInstance().getTopActivity());
                    fragment.dismiss();
                    // HomeActivity is kept; any other top activity is finished.
                    if (!(AutoStApp.getInstance().getTopActivity() instanceof HomeActivity)) {
                        AutoStApp.getInstance().getTopActivity().finish();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while showing is printed and swallowed, so no dialog appears and the
            // caller is not told.
            e.printStackTrace();
        }
    }
}
