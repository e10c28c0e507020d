/*
 * Base screen class that wraps each content view with a progress overlay, tracks a lifecycle
 * status through the ITVActivity constants, and shows progress, toasts and message dialogs. It
 * registers itself with IMManager on create, hands itself back through backLogic on destroy, and
 * on every resume publishes itself as top activity to both AutoStApp and IMManager. Every feedback
 * method calls dismiss first, which closes the tracked progressDialog and dialog and hides the
 * overlay, so each new dialog replaces the previous one. Permission results walk a chain from
 * storage to phone state to location and show a warning dialog when a permission is denied.
 */
package com.solvirio.autostreets.basetype;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.ui.RelativeLayoutEx;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.Util;

public class BaseNewActivity extends AppCompatActivity implements ITVActivity {
    /**
     * Spinner dialog created by showProgressDg; dismiss sets it back to null.
     */
    protected ProgressDialog progressDialog;
    /**
     * Overlay created by setContentView and toggled by showProgress and dismiss; it stays null
     * until setContentView runs, which is why every use checks for null.
     */
    RelativeLayout progressLayer;
    /**
     * Last value given to updateStatus, one of the ITVActivity STATUS constants; it is 0
     * (STATUS_UNCREATED) until onCreate sets it.
     */
    int mStatus;
    /**
     * The single message or confirmation dialog being tracked; each show method assigns it only
     * after dismiss has closed and cleared the previous one.
     */
    AlertDialog dialog;
    /**
     * Built once in onCreate and reused for every denial warning; it is not cancelable, so back
     * does not close it and the user must press a button.
     */
    private AlertDialog permissionAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in IMManager's task list; onDestroy balances this with backLogic.
        IMManager.getInstance().addToTaskList(this);
        // Activity.setTitle(int) resolves the string and calls the overridden
        // setTitle(CharSequence) below, so the title goes into the custom action bar view when
        // there is one.
        setTitle(R.string.app_name);
        Util.setUpActionBar(this);
        updateStatus(STATUS_CREATED);
        // The dialog is built here once, and showPermissionWarning only swaps its message.
        permissionAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_request)
                .setCancelable(false)
                .setPositiveButton(R.string.to_set, (dialog, which) -> {
                    PermissionUtil.goSetting(getActivity());
                    // Ends the whole process right after the settings screen is launched, without
                    // waiting for the user to come back.
                    System.exit(0);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).create();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A new overlay is made on each call, so after a second setContentView only the latest
        // overlay is shown or hidden.
        progressLayer = new RelativeLayoutEx(this);
        super.setContentView(UIUtil.addProgressView(this, layoutResID, progressLayer));
    }

    @Override
    public void setContentView(View view) {
        // Same wrapping as the layout-id version, for a view that has already been inflated.
        progressLayer = new RelativeLayoutEx(this);
        super.setContentView(UIUtil.addProgressView(this, view, progressLayer));
    }

    @Override
    protected void onDestroy() {
        updateStatus(STATUS_DESTORY);
        // onDestroy runs on the UI thread, so runOnUiThread inside dismiss runs at once and the
        // dialogs are closed before the activity goes away.
        dismiss();
        if (permissionAlertDialog != null) {
            permissionAlertDialog.dismiss();
        }
        // Hands the screen back to IMManager before the framework tears the activity down.
        IMManager.getInstance().backLogic(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStatus(STATUS_RESUME);
        // Because this runs on every resume, whichever screen resumed last is the one AutoStApp
        // and IMManager hold.
        AutoStApp.getInstance().setTopActivity(this);
        IMManager.getInstance().setTopActivity(this);
        // The shared callback runs on every resume while ActivityCallback holds one; nothing here
        // clears it, so a callback that stays set runs again on the next resume.
        ActivityCallback.IActivityCallback callback = ActivityCallback.getInstance().getCallback();
        if (callback != null) {
            Log.v("tag", "show dialog delay");
            callback.onCall();
        }
        // Paired with StatService.onPause in onPause.
        StatService.onResume(this);
    }

    /**
     * Replaces the message of the dialog built in onCreate before showing it.
     */
    private void showPermissionWarning(String warning) {
        permissionAlertDialog.setMessage(warning);
        permissionAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Storage, phone state and location form a chain: a granted storage result asks for phone
        // state, and if checkPermission returns true for that, asks for location next. An empty
        // grantResults array, which Android returns when the request was interrupted, counts as
        // granted here and also continues the chain.
        if (requestCode == PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE_REQ) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtil.checkPermission(BaseNewActivity.this, PermissionUtil.PERMISSION_READ_PHONE_STATE, PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)) {
                    PermissionUtil.checkPermission(BaseNewActivity.this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ);
                }
            } else {
                showPermissionWarning(Util.getString(R.string.permission_storage_warning));
            }
        } else if (requestCode == PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ) {
            // A granted or empty phone-state result moves on to the location request.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.checkPermission(BaseNewActivity.this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ);
            } else {
                showPermissionWarning(Util.getString(R.string.permission_phone_warning));
            }
        } else if (requestCode == PermissionUtil.PERMISSION_LOCATION_REQ) {
            // Here the test is reversed: an empty result shows no warning, and only an explicit
            // denial does. Only grantResults[0] is checked, so other entries in a multi-permission
            // request are ignored.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionWarning(Util.getString(R.string.permission_location_warning));
            }
        } else if (requestCode == PermissionUtil.PERMISSION_CAMERA_REQ) {
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionWarning(Util.getString(R.string.permission_camera_warning));
            }
        }
        // The superclass still gets every result, including request codes not handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateStatus(STATUS_PAUSE);
        StatService.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the framework ActionBar from getActionBar, not the support one, and looks up views
        // by id in its custom view.
        if (Build.VERSION.SDK_INT >= 21) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                View controlView = actionBar.getCustomView();
                View view = controlView.findViewById(R.id.actionbar_custom_space);
                view.setVisibility(View.VISIBLE);
            }
        } else if (Build.VERSION.SDK_INT >= 11) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                View backView = actionBar.getCustomView().findViewById(R.id.left_back);
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(v -> onBackPressed());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        // On API 11 and above the text only goes into the custom view's title TextView, not the
        // window title. If there is no action bar or no custom view yet, the title is silently
        // dropped.
        if (Build.VERSION.SDK_INT >= 11) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                View controlView = actionBar.getCustomView();
                if (null != controlView) {
                    TextView textView = (TextView) controlView.findViewById(R.id.actionbar_custom_title);
                    textView.setText(title);
                }
            }
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; before setContentView has
     * created the overlay it does nothing.
     */
    public void showProgress(int resId, boolean visiable) {
        runOnUiThread(() -> {
            if (progressLayer != null) {
                progressLayer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showProgressDg(int res, boolean cancelabele) {
        showProgressDg(getString(res), cancelabele);
    }

    /**
     * dismiss posts its work before this method does, and runOnUiThread keeps that order on the UI
     * thread, so the old dialogs are closed before the new one is created.
     */
    public void showProgressDg(final String progress, final boolean cancelabele) {
        dismiss();
        runOnUiThread(() -> {
            // When UIUtil.isInvalidState2Dialog returns true, nothing is shown and progressDialog
            // stays null.
            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            progressDialog = new ProgressDialog(this);
            // Clearing the dim flag leaves the screen behind the spinner undimmed.
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setMessage(progress);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // A touch outside never closes the spinner; the back button closes it only when
            // cancelabele is true.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelabele);
            progressDialog.show();
        });
    }

    /**
     * Runs on the UI thread, and is harmless when nothing is open. Because every show method calls
     * it first, opening any new feedback also ends a running progress display.
     */
    public void dismiss() {
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (progressLayer != null) {
                progressLayer.setVisibility(View.GONE);
            }
        });
    }

    public void showToast(String content) {
        // The one-argument versions use Toast.LENGTH_LONG.
        showToast(content, Toast.LENGTH_LONG);
    }

    public void showToast(int res) {
        showToast(res, Toast.LENGTH_LONG);
    }

    /**
     * Calls dismiss first, so showing a toast also closes any open progress spinner, dialog or
     * overlay. The toast is centered on the screen.
     */
    public void showToast(final String content, final int duration) {
        dismiss();
        runOnUiThread(() -> {
            Toast ss = Toast.makeText(this, content, duration);
            ss.setGravity(Gravity.CENTER, 0, 0);
            ss.show();
        });
    }

    public void showToast(final int content, final int duration) {
        dismiss();
        runOnUiThread(() -> {
            Toast ss = Toast.makeText(this, content, duration);
            ss.setGravity(Gravity.CENTER, 0, 0);
            ss.show();
        });
    }

    /**
     * Not cancelable, so only the OK button closes it, and that button runs listener; with a null
     * listener the button just closes the dialog.
     */
    @Override
    public void showInfo(final String info, final DialogInterface.OnClickListener listener) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }
            dialog = new AlertDialog.Builder(this).setMessage(info)//
                    .setCancelable(false)//
                    .setPositiveButton(R.string.ok, listener)//
                    .create();
            dialog.show();
        });
    }

    /**
     * @param info     提示信息
     * @param listener 监听
     * @param crsNameResId 资源ID
     */
    public void showInfo(final String info, final DialogInterface.OnClickListener listener, final int crsNameResId) {
        // Same as the two-argument version, but the button label comes from crsNameResId instead
        // of the ok string.
        dismiss();
        runOnUiThread(() -> {
            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }
            dialog = new AlertDialog.Builder(this).setMessage(info)//
                    .setCancelable(false)//
                    .setPositiveButton(crsNameResId, listener)//
                    .create();
            dialog.show();
        });
    }

    /**
     * Same as the two-argument version, with a title added.
     */
    public void showInfo(final String title, final String info, final DialogInterface.OnClickListener listener) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }
            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(info)//
                    .setCancelable(false)//
                    .setPositiveButton(R.string.ok, listener)//
                    .create();
            dialog.show();
        });
    }

    /**
     * No setCancelable call, so unlike the info dialogs this one can be closed with back. The
     * title is set only when it is not null or empty; otherwise the dialog has no title.
     */
    public void showConfirmation(final String title, final String content, final String positive, final String negative, final DialogInterface.OnClickListener lOkay, final DialogInterface.OnClickListener lCancel) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            dialog = new AlertDialog.Builder(this).setMessage(content)//
                    .setPositiveButton(positive, lOkay)//
                    .setNegativeButton(negative, lCancel)//
                    .create();

            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.show();
        });
    }

    /**
     * Resolves the title resource on the calling thread, then uses the four-argument String
     * version.
     */
    public void showConfirmation(int strRes1, final String info, final DialogInterface.OnClickListener lOkay, final DialogInterface.OnClickListener lCancel) {
        showConfirmation(getString(strRes1), info, lOkay, lCancel);
    }

    /**
     * Button labels are fixed to the yes and no strings, and the dialog can be cancelled with
     * back.
     */
    public void showConfirmation(final String title, final String info, final DialogInterface.OnClickListener lOkay, final DialogInterface.OnClickListener lCancel) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(info)//
                    .setPositiveButton(R.string.yes, lOkay)//
                    .setNegativeButton(R.string.no, lCancel)//
                    .create();
            dialog.show();
        });
    }

    public void showConfirmation(final int strRes, final String message, final DialogInterface.OnClickListener listener) {
        final String title = getString(strRes);
        showConfirmation(title, message, listener);
    }

    public void showConfirmation(final String title, final String message, final DialogInterface.OnClickListener listener) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            // Only the yes button runs listener; the no button only closes the dialog.
            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)// title
                    .setPositiveButton(R.string.yes, listener)//
                    .setNegativeButton(R.string.no, (dialog1, which) -> dialog1.dismiss())//
                    .create();
            dialog.show();
        });
    }

    /**
     * The string is resolved before posting. The OK button has no listener, so it just closes the
     * dialog, which back can also cancel.
     */
    public void showInfo(int strRes) {
        dismiss();
        final String info = getString(strRes);
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            dialog = new AlertDialog.Builder(this).setMessage(info)//
                    .setPositiveButton(R.string.ok, null)//
                    .create();
            dialog.show();
        });
    }

    public void showInfo(final String info) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            dialog = new AlertDialog.Builder(this).setMessage(info)//
                    .setPositiveButton(R.string.ok, null)//
                    .create();
            dialog.show();
        });
    }

    /**
     * With no listener, OK just closes the error dialog.
     */
    public void showError(final String errorInfo) {
        showError(errorInfo, null);
    }

    public void showError(final String errorInfo, final DialogInterface.OnClickListener l) {
        dismiss();
        runOnUiThread(() -> {

            if (UIUtil.isInvalidState2Dialog(this)) {
                return;
            }

            dialog = new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(errorInfo)//
                    .setPositiveButton(R.string.ok, l)//
                    .create();
            dialog.show();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The home button finishes the screen instead of doing up-navigation; the superclass still
     * sees the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * id must name a TextView in the current layout because of the cast.
     */
    public void setText(String text, int id) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public void updateStatus(int status) {
        mStatus = status;
    }

    /**
     * Reads through the overridden getResources below, so the default configuration is applied
     * first.
     */
    public final int getColour(int colourId) {
        return getResources().getColor(colourId);
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Each call, including the framework's own, resets a Configuration to defaults and applies it
     * to the Resources. Device settings such as the user's font scale (set back to 1) are
     * therefore overridden every time a resource is read.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Lets code that only holds the ITVActivity interface reach this activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
