/*
 * Base activity that wraps its content view with a progress overlay, records a lifecycle status
 * through ITVActivity, and offers toasts, progress dialogs and message dialogs. onCreate,
 * onResume, onPause and onDestroy store status 1, 2, 3 and 5, and onResume also registers the
 * activity as top activity with AutoStApp and IMManager; BaseFragment reads both to decide whether
 * a dialog may appear. On each resume it runs a chain of runtime permission checks: storage, then
 * phone state, then location, then camera. onRequestPermissionsResult continues that chain or
 * shows a warning that leads to system settings. Dialogs from showInfo, showError and
 * showProgressDg are kept in dialog or progressDialog so that dismiss can close them.
 */
package com.solvirio.autostreets.basetype;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.ui.RelativeLayoutEx;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;

public class BaseFragmentActivity extends FragmentActivity implements ITVActivity {

	/**
	 * Last value given to updateStatus; read back through getStatus.
	 */
	int mStatus;

	protected ImageView ivLeftBack;
	protected Drawable arrowLeft;
	protected View back;

	protected ProgressDialog progressDialog;// 加载进度的对话框

	/**
	 * The one message dialog that dismiss closes; each showInfo and showError call replaces it.
	 */
	protected AlertDialog dialog;

	/**
	 * Created by the setContentView overrides and null until one of them runs, so the progress
	 * methods do nothing before that.
	 */
	RelativeLayout progressLayer;

	/**
	 * Built once in onCreate and reused for every permission warning; only the message changes.
	 */
	private AlertDialog permissionAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with IMManager here and handed to its backLogic in onDestroy.
		IMManager.getInstance().addToTaskList(this);

		setTitle(R.string.app_name);
		Util.setUpActionBar(this);
		// setUpLeftBack reads the action bar's custom view, so the custom view must already be in
		// place from Util.setUpActionBar.
		setUpLeftBack();

		updateStatus(1);

		permissionAlertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.permission_request)
				.setCancelable(false)
				.setPositiveButton(R.string.to_set, (dialog, which) -> {
					// After opening settings the process ends with System.exit(0), so nothing of
					// this process survives the trip to settings.
					PermissionUtil.goSetting(getActivity());
					System.exit(0);
				})
				.setNegativeButton(R.string.cancel, (dialog, which) -> {
				})
				.create();
	}

	@Override
	public void setContentView(int layoutResID) {
		progressLayer = new RelativeLayoutEx(this);
		// The layout and a new progressLayer go to UIUtil.addProgressView, whose result becomes
		// the real content view; both overloads do this, so every layout gets the overlay.
		super.setContentView(UIUtil.addProgressView(this, layoutResID, progressLayer));
	}

	@Override
	public void setContentView(View view) {
		progressLayer = new RelativeLayoutEx(this);
		super.setContentView(UIUtil.addProgressView(this, view, progressLayer));
	}

	@Override
	protected void onDestroy() {
		// Status and IMManager are updated before super.onDestroy. Dialogs are dismissed
		// afterwards so none stays attached to the destroyed window, and the fields are nulled so
		// the instance keeps no views.
		updateStatus(5);
		IMManager.getInstance().backLogic(this);
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		if (permissionAlertDialog != null) {
			permissionAlertDialog.dismiss();
		}
		progressDialog = null;
		dialog = null;
		progressLayer = null;
		permissionAlertDialog = null;
		ivLeftBack = null;
		arrowLeft = null;
		back = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateStatus(2);

		AutoStApp appDelegate = AutoStApp.getInstance();
		// Stored on every resume, so BaseFragment.isDisableDialog finds this activity as the top
		// one.
		appDelegate.setTopActivity(this);
		IMManager.getInstance().setTopActivity(this);

		// show delay popdlg
		ActivityCallback activityCallback = ActivityCallback.getInstance();
		// Any callback held by ActivityCallback is invoked on each resume while one is set.
		ActivityCallback.IActivityCallback callback = activityCallback.getCallback();
		if (callback != null) {
			Log.v("tag", "show dialog delay");
			callback.onCall();
		}
		StatService.onResume(this);

		// Skipped while the warning is showing. The && chain asks for storage first and moves on
		// only while each checkPermission call returns true; camera is checked only after all
		// three return true.
		if (!permissionAlertDialog.isShowing()
				&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE_REQ)
				&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_READ_PHONE_STATE, PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)
				&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ)) {
			PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ);
		}
	}

	/**
	 * Reuses the single warning dialog, so a second warning replaces the message of the first.
	 */
	private void showPermissionWarning(String message) {
		permissionAlertDialog.setMessage(message);
		permissionAlertDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Each branch continues the resume chain from the request that was answered, so a storage
		// grant leads on to phone state, then location, then camera. Only grantResults[0] is read;
		// an empty array, as for an interrupted request, counts as not denied, so the chain goes
		// on.
		if (requestCode == PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_storage_warning));
			} else {
				if (PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_READ_PHONE_STATE, PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)
						&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ)) {
					PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ);
				}
			}
		} else if (requestCode == PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_phone_warning));
			} else {
				if (PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ)) {
					PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ);
				}
			}
		} else if (requestCode == PermissionUtil.PERMISSION_LOCATION_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_location_warning));
			} else {
				PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ);
			}
		} else if (requestCode == PermissionUtil.PERMISSION_CAMERA_REQ) {
			// Camera is the last link in the chain, so a grant here ends it.
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_camera_warning));
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onPause() {
		super.onPause();
		updateStatus(3);
		StatService.onPause(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Needs a custom view on the action bar that holds R.id.left_back, which is made visible and
	 * wired to onBackPressed. On API 11 to 20 the home button is also turned off; below 11 nothing
	 * happens.
	 */
	private void setUpLeftBack() {
		if (Build.VERSION.SDK_INT >= 21) {
			ActionBar actionBar = getActionBar();

			if (actionBar != null) {

				View view = actionBar.getCustomView().findViewById(
						R.id.left_back);
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(v -> BaseFragmentActivity.this.onBackPressed());
			}
		} else if (Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();

			if (actionBar != null) {
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setHomeButtonEnabled(false);

				View view = actionBar.getCustomView().findViewById(
						R.id.left_back);
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(v -> BaseFragmentActivity.this.onBackPressed());
			}
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// On API 11 or later the title goes only into the custom title view; if the action bar or
		// its custom view is missing, no title is set at all.
		if (Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				View custom = actionBar.getCustomView();
				if (custom != null) {
					TextView text = (TextView) custom.findViewById(R.id.actionbar_custom_title);
					text.setText(title);
				}
			}
		} else {
			super.setTitle(title);
		}
	}

	public void showProgress(final int msg, final boolean show) {
		runOnUiThread(() -> {
			if (progressLayer != null) {
				progressLayer.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Shows the overlay; dismiss hides it again.
	 */
	public void showProgress() {
		runOnUiThread(() -> {
			if (progressLayer != null) {
				progressLayer.setVisibility(View.VISIBLE);
			}
		});
	}

	public void showProgressDg(int resId, boolean cancelable) {
		final String msg = getString(resId);
		showProgressDg(msg, cancelable);
	}

	/**
	 * dismiss posts its work before this posts the new dialog, so the old dialogs close first and
	 * the new one survives.
	 */
	public void showProgressDg(final String msg, final boolean isCancelable) {
		dismiss();
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			progressDialog = new ProgressDialog(BaseFragmentActivity.this);
			progressDialog.setMessage(msg);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(isCancelable);
			progressDialog.show();
		});
	}

	/**
	 * Closes both tracked dialogs and hides the overlay on the UI thread; the dialog from
	 * showSelectDialog and the permission warning are not tracked, and this leaves them open.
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

	public void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public void showToast(int messageId) {
		showToast(messageId, Toast.LENGTH_SHORT);
	}

	/**
	 * Same rule as in BaseFragment: an empty code shows msg, and a non-empty code shows it unless
	 * it is one of the two listed.
	 */
	public void showErrorToast(final String code, final String msg) {
		if (TextUtils.isEmpty(code)) {
			showToast(msg, Toast.LENGTH_SHORT);
		} else {
			if (code.equals("4003") || code.equals("4005")) {
				// these error codes are not shown to the user
			} else {
				showToast(msg, Toast.LENGTH_SHORT);
			}
		}
	}

	public void showToast(final String msg, final int duration) {
		runOnUiThread(() -> ToastUtils.showToast(BaseFragmentActivity.this, msg, duration, Gravity.CENTER));
	}

	public void showToast(final int msg, final int duration) {
		runOnUiThread(() -> ToastUtils.showToast(BaseFragmentActivity.this, msg, duration, Gravity.CENTER));

	}

	/**
	 * type goes to Toast.makeText as the duration; dismiss runs first, from inside the UI-thread
	 * runnable.
	 */
	public void showToastCenter(final String msg, final int type) {
		runOnUiThread(() -> {
			dismiss();
			Toast t = Toast.makeText(getActivity(), msg, type);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		});
	}

	/**
	 * The dialog cannot be cancelled, so the user must press OK, which calls listener.
	 */
	@Override
	public void showInfo(final String msg, final DialogInterface.OnClickListener listener) {
		dismiss();
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			dialog = new AlertDialog.Builder(
					BaseFragmentActivity.this)
					.setMessage(msg).setCancelable(false)
					.setPositiveButton(R.string.ok, listener)
					.create();
			dialog.show();
		});
	}

	public void showInfo(final String title, final String msg, final DialogInterface.OnClickListener listener) {
		dismiss();
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			dialog = new AlertDialog.Builder(
					BaseFragmentActivity.this)
					.setTitle(title).setMessage(msg).setCancelable(false)
					.setPositiveButton("OK", listener).create();
			dialog.show();
		});
	}

	/**
	 * The two listeners are passed crosswise: the OK button calls rightListener and the Cancel
	 * button calls leftListener.
	 */
	public void showInfo(final String title, final String msg, final DialogInterface.OnClickListener leftListener
			, final DialogInterface.OnClickListener rightListener) {
		showInfo(title, msg,
				getString(R.string.ok),
				getString(R.string.cancel),
				rightListener,
				leftListener);
	}

	public void showInfo(final String title, final String msg,
						 final String ok, final String cancel,
						 final DialogInterface.OnClickListener leftListener,
						 final DialogInterface.OnClickListener rightListener) {
		dismiss();
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			dialog = new AlertDialog.Builder(
					BaseFragmentActivity.this)
					.setTitle(title).setMessage(msg).setCancelable(false)
					.setPositiveButton(ok, leftListener)
					.setNegativeButton(cancel, rightListener).create();
			dialog.show();
		});
	}

	/**
	 * The string is resolved on the calling thread before posting; unlike the forms with
	 * setCancelable(false), this dialog and the one from showInfo(String) can be closed with back.
	 */
	public void showInfo(final int resId) {
		dismiss();
		final String msg = getString(resId);
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			dialog = new AlertDialog.Builder(
					BaseFragmentActivity.this)
					.setMessage(msg)
					.setPositiveButton("OK", null).create();
			dialog.show();
		});
	}

	public void showInfo(final String msg) {
		dismiss();
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			dialog = new AlertDialog.Builder(
					BaseFragmentActivity.this)
					.setMessage(msg).setPositiveButton("OK", null)
					.create();
			dialog.show();
		});
	}

	public void showError(final String msg) {
		showError(msg, null);
	}

	/**
	 * Replaces dialog as showInfo does; the OK button calls listener, or just closes the dialog
	 * when listener is null.
	 */
	public void showError(final String msg,
						  final DialogInterface.OnClickListener listener) {
		dismiss();
		runOnUiThread(() -> {
			if (UIUtil.isInvalidState2Dialog(BaseFragmentActivity.this)) {
				return;
			}
			dialog = new AlertDialog.Builder(getActivity())
					.setTitle("Error").setMessage(msg)
					.setPositiveButton("OK", listener).create();
			dialog.show();
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, so the menu
	 * matches the new title.
	 */
	public void refreshTitle(CharSequence title) {
		setTitle(title);
		if (Build.VERSION.SDK_INT >= 11) {
			invalidateOptionsMenu();
		}
	}

	/**
	 * stringArrayId is used as the title resource; picking item which writes array[which] into tv,
	 * and the list dialog closes on the pick. It is not stored in dialog, so dismiss does not
	 * close it.
	 */
	protected void showSelectDialog(int stringArrayId, final String[] array, final TextView tv) {
		DialogInterface.OnClickListener listener = (dialog, which) -> {
			tv.setText(array[which]);
		};
		Dialog dialog = new AlertDialog.Builder(
				getActivity()).setTitle(stringArrayId)
				.setItems(array, listener)
				.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item finishes the activity, and the event is still passed to super.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * showProgressDialog and showLoadingDialog both lead to showProgressDg; dismissLoadingDialog
	 * is the matching close.
	 */
	public void showProgressDialog(int resId, boolean cancelable) {
		showProgressDg(resId, cancelable);
	}

	public void showLoadingDialog(int resId, boolean cancelable) {
		showProgressDg(resId, cancelable);
	}

	public void dismissLoadingDialog() {
		dismiss();
	}

	public Context getActivityContext() {
		return this;
	}

	public Context getContext() {
		return this;
	}

	public int getResColor(int resId) {
		return getColour(resId);
	}

	/**
	 * The id must name a TextView in the content view, or the cast fails.
	 */
	public void setText(String text, int resId) {
		TextView textView = (TextView) findViewById(resId);
		textView.setText(text);
	}

	public final int getColour(int resId) {
		return getResources().getColor(resId);
	}

	/**
	 * Density scale read through the overridden getResources, e.g. 3.0 on a 480 dpi screen.
	 */
	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}

	@Override
	public int getStatus() {
		return mStatus;
	}

	@Override
	public void updateStatus(int newStatus) {
		mStatus = newStatus;
	}

	/**
	 * Resets the configuration to defaults so the system font scale is ignored.
	 */
	@Override
	public Resources getResources() {
		// This runs on every resource lookup, including those from getColour, getDensity and
		// getString, so the default configuration is applied again each time.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
