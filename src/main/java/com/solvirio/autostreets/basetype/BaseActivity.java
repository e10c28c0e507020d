/*
 * Provides a base for the app's screens. Each activity registers with IMManager in onCreate and is
 * handed back to it in onDestroy; on resume it becomes the app's top activity. Every content view
 * is wrapped with a progress overlay, and the class offers one family of spinner, alert and toast
 * helpers that share the fields dialog, progressDialog and progressLayer. Each helper that creates
 * a dialog calls dismiss() first, and all view work is posted with runOnUiThread, so callers may
 * use the helpers from background threads. Permission results are chained in the order storage,
 * phone state, location, camera, and a denial opens a warning that can send the user to settings.
 */
package com.solvirio.autostreets.basetype;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.ui.RelativeLayoutEx;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;

/**
 *   所有Activity的基类.
 */
public class BaseActivity extends Activity implements ITVActivity {
	/**
	 * Spinner dialog created by showProgressDg; dismiss() closes it and sets it back to null.
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Overlay created in setContentView and placed around the content by UIUtil.addProgressView.
	 * It is null until setContentView runs, which is why each user checks it first.
	 */
	RelativeLayout progressLayer;
	/**
	 * The alert currently shown by the showInfo, showConfirmation and showError helpers; each new
	 * alert replaces this reference after dismiss() has closed the old one.
	 */
	AlertDialog dialog;
	/**
	 * Built once in onCreate and reused by showPermissionWarning, which changes only its message.
	 */
	private AlertDialog permissionAlertDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered here and passed to backLogic in onDestroy.
		IMManager.getInstance().addToTaskList(this);
		setTitle(R.string.app_name);
		Util.setUpActionBar(this);
		// Copies the ImageView reference held in Util into this activity.
		iv_share_base= Util.iv_share_base;
		// Status 1 marks creation; onResume sets 2, onPause sets 3 and onDestroy sets 5, and
		// getStatus returns the latest value.
		updateStatus(1);

		// The positive button opens the settings through PermissionUtil and then ends the process
		// with System.exit(0); setCancelable(false) stops the back key from closing the dialog.
		permissionAlertDialog = new AlertDialog.Builder(BaseActivity.this.getActivity())
				.setTitle(R.string.permission_request)
				.setCancelable(false)
				.setPositiveButton(R.string.to_set, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermissionUtil.goSetting(getActivity());
						System.exit(0);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();

	}
	
	public  void setContentView(int layoutResID) {
		// A new overlay is made on each call, so progressLayer always belongs to the latest
		// content view.
		progressLayer = new RelativeLayoutEx(this);
		super.setContentView(UIUtil.addProgressView(this, layoutResID, progressLayer)); 
     }
	
	public void setContentView(View view) {
		progressLayer = new RelativeLayoutEx(this);
		super.setContentView(UIUtil.addProgressView(this, view, progressLayer)); 

	 }
	
	@Override
	protected void onDestroy() {
		// Open dialogs are closed below so that none stays attached to the destroyed window.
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
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		updateStatus(2);
		// Both the application object and IMManager record this activity as the one in front.
		AutoStApp.getInstance().setTopActivity(this);
		IMManager.getInstance().setTopActivity(this);
		// A callback stored in ActivityCallback runs as soon as any activity built on this class
		// resumes.
		ActivityCallback.IActivityCallback callback = ActivityCallback.getInstance().getCallback();
		if (callback != null){
			Log.v("tag", "show dialog delay");
			callback.onCall();
		}
	}

	/**
	 * Only the message differs between permissions; the buttons and title come from onCreate.
	 */
	private void showPermissionWarning(String message) {
		permissionAlertDialog.setMessage(message);
		permissionAlertDialog.show();
	}

	/**
	 * Only grantResults[0] is read, so each request code is handled as one permission. A denial
	 * shows that permission's warning; a grant, or an empty array, moves on to check the later
	 * permissions.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

		// Example: storage granted leads to a phone state check; location is checked only if that
		// check returns true, and camera only if location also returns true.
		if (requestCode == PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_storage_warning));
			} else if (PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_READ_PHONE_STATE,
					PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)
					&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_READ_PHONE_STATE,
					PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)
					&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION,
					PermissionUtil.PERMISSION_LOCATION_REQ)) {
				PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA,
						PermissionUtil.PERMISSION_CAMERA_REQ);
			}
		} else if (requestCode == PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_phone_warning));
			} else if (PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION,
					PermissionUtil.PERMISSION_LOCATION_REQ)) {
				PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA,
						PermissionUtil.PERMISSION_CAMERA_REQ);
			}
		} else if (requestCode == PermissionUtil.PERMISSION_LOCATION_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_location_warning));
			} else {
				PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA,
						PermissionUtil.PERMISSION_CAMERA_REQ);
			}
		} else if (requestCode == PermissionUtil.PERMISSION_CAMERA_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_camera_warning));
			}
		}
		// The superclass call runs after this handling for every request code, including codes not
		// matched above.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		updateStatus(3);
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// From Lollipop on, only the back button is wired. On Honeycomb up to below Lollipop, the
		// default home icon and home button are also turned off. Below Honeycomb nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    ActionBar actionBar = getActionBar();
		    if (actionBar != null) {
		    	View custom = actionBar.getCustomView();
		    	// left_back in the custom action bar view works as back by calling onBackPressed.
		    	View backButton = custom.findViewById(R.id.left_back);
		    	backButton.setVisibility(View.VISIBLE);
		    	backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			}
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    ActionBar actionBar = getActionBar();
		    if (actionBar != null) {
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setHomeButtonEnabled(false);
		    	View custom = actionBar.getCustomView();
		    	View backButton = custom.findViewById(R.id.left_back);
		    	backButton.setVisibility(View.VISIBLE);
		    	backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// From Honeycomb on, the title goes into the custom view's title TextView and the system
		// title is not set; with no action bar or no custom view the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    ActionBar actionBar = getActionBar();
		    if (actionBar != null) {
		    	View custom = actionBar.getCustomView();
		    	if (custom != null) {
			    	TextView titleText = (TextView)custom.findViewById(R.id.actionbar_custom_title);
					titleText.setText(title);
				}
			}
		}
		else {
			super.setTitle(title);
		}
	}
	
	/**
	 * Finds the TextView by id in the current layout; setViewText and setAddress both route here.
	 */
	public void setText(String text, int id){
		TextView textView = (TextView)(findViewById(id)); 
		textView.setText(text) ;
	}

	public void setViewText(String text, int id) {
		setText(text, id);
	}

	public void setAddress(String text, int id) {
		setText(text, id);
	}

	public void showProgressDialog(int msgId, boolean isEnableCancel) {
		showProgressDg(msgId, isEnableCancel);
	}

	public void showLoadingDialog(int msgId, boolean isEnableCancel) {
		showProgressDg(msgId, isEnableCancel);
	}

	public void dismissProgressDialog() {
		dismiss();
	}

	public void showLoading(int msgId, boolean isEnableCancel) {
		showProgress(msgId, isEnableCancel);
	}

	public void showMessage(String msg) {
		showInfo(msg);
	}

	public void showMessage(int msgId) {
		showInfo(msgId);
	}

	/** A wait message while a request runs: the progress dialog, closed by dismiss(). */
	public void showMessage(int msgId, boolean isEnableCancel) {
		showProgressDg(msgId, isEnableCancel);
	}

	public void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener listener) {
		showConfirmation(title, msg, listener);
	}

	/** Shows (or hides) the custom action bar's right button with a text or an icon resource. */
	public void showRightButton(int textOrIconId, boolean show) {
		ActionBar actionBar = getActionBar();
		View custom = actionBar == null ? null : actionBar.getCustomView();
		TextView right = custom == null ? null : (TextView) custom.findViewById(R.id.actionbar_custom_right);
		if (right == null) {
			return;
		}
		right.setVisibility(show ? View.VISIBLE : View.GONE);
		// Example: a string resource id sets the button's text, while a drawable id becomes its
		// background. The content is applied even when show is false.
		if ("string".equals(getResources().getResourceTypeName(textOrIconId))) {
			right.setText(textOrIconId);
		} else {
			right.setBackgroundResource(textOrIconId);
		}
	}

	public Context getContext() {
		return this;
	}

	public int getResColor(int id) {
		return getColour(id);
	}

	public int resolveColor(int id) {
		return getColour(id);
	}
	
	/**
	 * Makes the progress overlay visible on the UI thread; dismiss() hides it again.
	 */
	public void showProgress(final int progressMessage, final boolean isEnableCancel) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (progressLayer != null) {
					progressLayer.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void showProgress(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressLayer != null) {
					progressLayer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void showProgressDg(final int progressMessage, final boolean isEnableCancel){
		// Resolves the string on the calling thread before delegating.
		String info = getString(progressMessage);
		showProgressDg(info, isEnableCancel);
	}

	public void showProgressDg(final String info, final boolean isEnableCancel) {
		// dismiss() posts its task first, so any older spinner, alert and overlay are cleared
		// before the new spinner is built.
		dismiss();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the spinner when UIUtil.isInvalidState2Dialog reports that the activity
				// cannot show a dialog.
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				progressDialog = new ProgressDialog(BaseActivity.this);
				// Clearing FLAG_DIM_BEHIND keeps the screen behind the spinner undimmed.
				progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				progressDialog.setMessage(info);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// A touch outside never closes it; the back key closes it only when isEnableCancel
				// is true.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(isEnableCancel);
				progressDialog.show();
			}
		});
	}

	/**
	 * Closes the tracked spinner and alert, sets both fields to null so a repeated call finds
	 * nothing to close, and hides the overlay.
	 */
	public void dismiss() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// When the activity cannot show dialogs, the whole task is skipped, so the overlay
				// also stays as it is.
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				if(progressLayer != null){
					progressLayer.setVisibility(View.GONE);
				}
			}
		});
	}

	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_LONG);
	}

	public void showToast(int msgId) {
		showToast(msgId, Toast.LENGTH_LONG);
	}

	public void showToast(final String msg, final int duration) {
		// Showing a toast also clears any spinner, alert or overlay through dismiss().
		dismiss();
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(BaseActivity.this, msg, duration, Gravity.CENTER);
			}
		});
	}
	
	public void showToast(final int msgId, final int duration) {
		dismiss();
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(BaseActivity.this, msgId, duration, Gravity.CENTER);
			}
		});
	}

	/**
	 * Inflates yellow_toast with the given context and builds a centred Toast itself, without
	 * going through ToastUtils.
	 */
	public void showYellowToast(final Context context, final String msg, final int duration) {
		dismiss();
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = LayoutInflater.from(context).inflate(R.layout.yellow_toast, null);
				((TextView)view.findViewById(R.id.message)).setText(msg);
				Toast toast = new Toast(context);
				toast.setDuration(duration);
				toast.setView(view);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	@Override
	public void showInfo(String msg, android.content.DialogInterface.OnClickListener listerner) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(msg)
						.setCancelable(false).setPositiveButton(R.string.ok, listerner).create();
				dialog.show();
			}
		});
	}
	
	/**
	 * Works like the two-argument form, except that strId supplies the button text.
	 */
	public void showInfo(final String msg, final android.content.DialogInterface.OnClickListener listerner, final int strId) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(msg)
						.setCancelable(false).setPositiveButton(strId, listerner).create();
				dialog.show();
			}
		});
	}

	public void showInfo(final String title, final String msg, final android.content.DialogInterface.OnClickListener listerner) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setTitle(title).setMessage(msg)
						.setCancelable(false).setPositiveButton(R.string.ok, listerner).create();
				dialog.show();
			}
		});
	}

	/**
	 * Here dismiss() runs inside the UI-thread task, so the old dialog is closed at once before
	 * the new one is built. The title is set only when it is not empty: null or "" leaves the
	 * dialog untitled. Unlike the other forms, this dialog can be cancelled.
	 */
	public void showConfirmation(final String title, final String msg, final String strYes, final String strNo,
			final android.content.DialogInterface.OnClickListener listerner1,
			final android.content.DialogInterface.OnClickListener listerner2) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dismiss();
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(msg).
						setPositiveButton(strYes, listerner1).
						setNegativeButton(strNo, listerner2).create();
				if(!TextUtils.isEmpty(title)){
                    dialog.setTitle(title);
                }
				dialog.show();
			}
		});
	}

	/**
	 * Resolves the title resource and delegates to the four-argument String form.
	 */
	public void showConfirmation(int titleResId, final String msg, 
			android.content.DialogInterface.OnClickListener listerner1, 
			android.content.DialogInterface.OnClickListener listerner2) {
		String title = BaseActivity.this.getString(titleResId);
		showConfirmation(title, msg, listerner1, listerner2);
	}

	public void showConfirmation(final String title, final String msg, 
			final android.content.DialogInterface.OnClickListener listerner1, 
			final android.content.DialogInterface.OnClickListener listerner2) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setTitle(title).setMessage(msg).
						setPositiveButton(R.string.yes, listerner1).
						setNegativeButton(R.string.no, listerner2).create();
				dialog.show();
			}
		});
	}
	
	public void showConfirmation(int titleResId, final String msg, 
			android.content.DialogInterface.OnClickListener listerner) {
		String title = BaseActivity.this.getString(titleResId);
		showConfirmation(title, msg, listerner);
	}
	
	/**
	 * The No button closes the dialog through the handle it is given, whose parameter shadows the
	 * field; the field keeps the reference until the next dismiss().
	 */
	public void showConfirmation(final String title, final String msg, 
			final android.content.DialogInterface.OnClickListener listerner) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setTitle(title).setMessage(msg).
						setPositiveButton(R.string.yes, listerner).
						setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
				dialog.show();
			}
		});
	}
	
	/**
	 * Unlike the forms that take a listener, these two leave the dialog cancelable and set no
	 * listener, so OK only closes it.
	 */
	public void showInfo(final int msgId) {
		dismiss();
		final String msg = getString(msgId);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(msg)
						.setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		});
	}
	
	public void showInfo(final String msg) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setMessage(msg)
						.setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		});
	}
	
	/**
	 * Example: a null or empty errorCode shows msg; "4003" or "4005" shows nothing; any other code
	 * shows msg. These toasts are short, not the long default of showToast(String).
	 */
	public void showErrorToast(String errorCode, String msg) {
		if (TextUtils.isEmpty(errorCode)) {
			showToast(msg, Toast.LENGTH_SHORT);
		}
		else if (!errorCode.equals("4003") &&
				!errorCode.equals("4005")) {
			showToast(msg, Toast.LENGTH_SHORT);
		}
	}

	public void showError(String buffer) {
		showError(buffer, null);
	}

	/**
	 * The title is R.string.error; with a null listener the OK button only closes the dialog.
	 */
	public void showError(final String msg, DialogInterface.OnClickListener listerner) {
		dismiss();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (UIUtil.isInvalidState2Dialog(BaseActivity.this))
					return;
				dialog = new AlertDialog.Builder(BaseActivity.this).setTitle(R.string.error)
						.setMessage(msg).setPositiveButton(R.string.ok, listerner).create();
				dialog.show();
			}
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

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The system home item finishes the activity; the superclass still receives the event.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Each resource lookup through this activity first resets the configuration to defaults, so
	 * values such as font scale are read as 1.0 rather than the system setting. getColour and
	 * getDensity also go through this override.
	 */
	@Override
	public Resources getResources() {
		Resources resource = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		resource.updateConfiguration(config, resource.getDisplayMetrics());
		return resource;
	}
	
	public int getStatus() {
		return mStatus;
	}

	public void updateStatus(int status) {
		mStatus = status;
	}
	/**
	 * Lifecycle marker written by updateStatus; it is 0 before onCreate runs.
	 */
	int mStatus;

	/**
	 * Reads the colour through the overridden getResources; getResColor and resolveColor both
	 * route here.
	 */
	public final int getColour(int id) {
		return getResources().getColor(id);
	}
	
	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}

	/**
	 * onCreate uses this for the permission dialog and for the settings call.
	 */
	public Activity getActivity() {
		return this;
	}

	/**
	 * Public; set in onCreate to whatever Util.iv_share_base referenced at that moment.
	 */
	public  ImageView iv_share_base;
}
