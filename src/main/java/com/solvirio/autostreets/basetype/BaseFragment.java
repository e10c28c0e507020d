/*
 * Base for fragments that wraps each content view with a progress overlay and offers toasts,
 * message dialogs, progress dialogs and an error dialog. onCreateView gets the content view
 * through a chain of overridable hooks ending in createView, then places progressLayer with it.
 * enableProgressView and dismissDialog toggle that layer and record the wanted state in
 * mShowProgressbar, so a view built later starts in the right state. Each show method first calls
 * dismissDialog, which closes whichever of mAlertDialog, mProgressAlert and errorDialog is open,
 * so a new dialog replaces the old one. View work is posted through the activity's runOnUiThread.
 */
package com.solvirio.autostreets.basetype;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.RelativeLayoutEx;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.ToastUtils;

public abstract class BaseFragment extends Fragment {

	protected FragmentListener mFragmentListener;

	/**
	 * The dialogs currently open; each is set when shown and reset to null by dismissDialog, so it
	 * is closed at most once.
	 */
	DialogFragment mAlertDialog;
	ProgressAlert mProgressAlert;
	AlertDialog errorDialog;
	/**
	 * The wanted visibility of progressLayer, kept apart because the layer may not exist yet when
	 * enableProgressView runs; onCreateView applies it.
	 */
	boolean mShowProgressbar;

	RelativeLayout progressLayer;
	/**
	 * Cached result of getView() for findViewById; cleared in onDestroyView so a recreated view is
	 * looked up again.
	 */
	protected View rootView;

	public interface FragmentListener {
		void onFragmentChanged(int index);
	}

	/**
	 * The framework uses the no-argument constructor when it recreates a fragment, so a listener
	 * given to the other constructor must then be set again with setFragmentListener.
	 */
	public BaseFragment() {
	}

	public BaseFragment(FragmentListener fragmentListener) {
		mFragmentListener = fragmentListener;
	}

	/**
	 * Builds the fragment's own view. The older fragments build it in createContentView, or in
	 * onCreateContentView or createView, which this hands on to by default.
	 */
	public View onInfluteView(LayoutInflater inflater,
									   ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater, container, savedInstanceState);
	}

	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateContentView(inflater, container, savedInstanceState);
	}

	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}

	/**
	 * Default returns null; a subclass overrides one of these four hooks to supply the content
	 * view.
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The content view is built first, then a fresh progressLayer whose visibility copies
		// mShowProgressbar, so progress requested before the view existed shows now;
		// UIUtil.addProgressView combines the two into the returned view.
		View view = onInfluteView(inflater, container, savedInstanceState);
		progressLayer = new RelativeLayoutEx(getActivity());
		progressLayer.setVisibility(mShowProgressbar ? View.VISIBLE : View.GONE);
		return UIUtil.addProgressView(getActivity(), view, progressLayer);
	}

	public void setFragmentListener(FragmentListener listener) {
		mFragmentListener = listener;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	/**
	 * Closes any open dialog first, then shows msg centred through ToastUtils; nothing is shown
	 * for a null msg or when UIUtil.isInvalidState2Dialog rejects the activity.
	 */
	public void showToast(final String msg, final int duration) {
		dismissDialog();
		if (UIUtil.isInvalidState2Dialog(getActivity())) {
			return;
		}
		getActivity().runOnUiThread(new UIRunnable(getActivity()) {

			@Override
			public void runUI() {
				// Checked again on the UI thread because the fragment can be detached between
				// posting and running.
				if (BaseFragment.this.getActivity() == null) {
					return;
				}
				if (msg != null) {
					ToastUtils.showToast(BaseFragment.this.getActivity(), msg, duration, Gravity.CENTER);
				}
			}
		});
	}

	public void showToast(final int resId, final int duration) {
		showToast(getString(resId), duration);
	}

	/**
	 * A null or empty code always shows msg; a non-empty code shows it unless it is one of the two
	 * listed, so code "500" shows msg and "4003" shows nothing.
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

	protected void showDialog(final int resId) {
		final String msg = getString(resId);
		showDialog(msg);
	}

	/**
	 * dismissDialog runs before the isDisableDialog check, so an open dialog closes even when the
	 * new one is suppressed.
	 */
	protected void showDialog(final String msg) {
		dismissDialog();
		if (isDisableDialog()) {
			return;
		}
		getActivity().runOnUiThread(new UIRunnable(getActivity()) {

			@Override
			public void runUI() {
				// The one-argument factory gives a dialog that cannot be cancelled and has a
				// single OK button with no listener.
				mAlertDialog = MyAlertDialogFragment.newInstance(msg);
				mAlertDialog.show(BaseFragment.this.getFragmentManager(), "dialog");
			}
		});
	}

	/**
	 * Returns true, suppressing the dialog, when the activity fails UIUtil.isInvalidState2Dialog,
	 * the app knows no top activity, an ITVActivity host has a status that UIUtil.isForeground
	 * rejects, or the host is not the top activity. BaseFragmentActivity sets both its status and
	 * the top activity in its lifecycle methods, which feeds these checks.
	 */
	private boolean isDisableDialog() {
		FragmentActivity activity = getActivity();

		if (UIUtil.isInvalidState2Dialog(activity)) {
			return true;
		}

		Activity topActivity = AutoStApp.getInstance().getTopActivity();
		if (topActivity == null) {
			return true;
		}

		if (activity instanceof ITVActivity) {
			ITVActivity myActivity = (ITVActivity) activity;
			int status = myActivity.getStatus();
			boolean foreground = UIUtil.isForeground(status);
			if (!foreground) {
				return true;
			}
		}

		if (activity != topActivity) {
			return true;
		}

		return false;
	}

	protected void showProgressDialog(int resId, boolean enablecancel) {
		final String msg = getString(resId);
		showProgressDialog(msg, enablecancel);
	}

	protected void enableProgressView() {
		if (UIUtil.isInvalidState2Dialog(getActivity())) {
			return;
		}
		// Recorded before posting, so onCreateView also starts the layer visible if the view is
		// built after this call.
		mShowProgressbar = true;
		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				if (progressLayer != null) {
					progressLayer.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	protected void showProgressDialog(final String msg, final boolean enablecancel) {
		// dismissDialog posts its closing work before this posts the new dialog, so the closing
		// step cannot remove the dialog shown here.
		dismissDialog();
		if (UIUtil.isInvalidState2Dialog(getActivity())) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				mProgressAlert = ProgressAlert.newInstance(msg, enablecancel);
				mProgressAlert.show(getFragmentManager(), "progress");
			}

		});
	}

	/**
	 * The work runs on the UI thread, so when called from another thread the fields are cleared
	 * after this returns. It also hides the layer and clears mShowProgressbar, so one call ends
	 * every kind of progress this class shows.
	 */
	public void dismissDialog() {
		if (UIUtil.isInvalidState2Dialog(getActivity())) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				if (null != mAlertDialog) {
					mAlertDialog.dismissAllowingStateLoss();
					mAlertDialog = null;
				}
				if (null != mProgressAlert) {
					mProgressAlert.dismissAllowingStateLoss();
					mProgressAlert = null;
				}
				if (null != errorDialog) {
					errorDialog.dismiss();
					errorDialog = null;
				}
				mShowProgressbar = false;
				if (progressLayer != null) {
					progressLayer.setVisibility(View.GONE);
				}
			}

		});
	}

	public void showError(final String msg) {
		showError(msg, null);
	}

	/**
	 * errorDialog is a plain AlertDialog rather than a DialogFragment, so dismissDialog closes it
	 * with dismiss().
	 */
	public void showError(final String msg, final DialogInterface.OnClickListener listener) {
		dismissDialog();
		if (UIUtil.isInvalidState2Dialog(getActivity())) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				// Checked again inside the runnable because the activity may have finished since
				// the post.
				if (UIUtil.isInvalidState2Dialog(getActivity())) return;
				errorDialog = new AlertDialog.Builder(getActivity())
						.setTitle(R.string.error)
						.setMessage(msg)
						.setPositiveButton(R.string.ok, listener)
						.create();
				errorDialog.show();
			}

		});
	}

	/**
	 * Needs the fragment to have a view: the first call caches getView() in rootView, and later
	 * calls reuse it until onDestroyView clears it.
	 */
	public View findViewById(int resId) {
		if (rootView == null) {
			rootView = getView();
		}
		return rootView.findViewById(resId);

	}

	public View findView(int resId) {
		return findViewById(resId);
	}

	public void setViewText(String text, int resId) {
		setText(text, resId);
	}

	/** Shows the progress overlay over the fragment's view. */
	protected void showLoading() {
		enableProgressView();
	}

	public void showProgress() {
		enableProgressView();
	}

	/**
	 * The id must name a TextView in this fragment's view, or the cast fails.
	 */
	public void setText(String text, int resId) {
		TextView textView = (TextView) findViewById(resId);
		textView.setText(text);
	}

	public final int getColor(int resId) {
		return getResources().getColor(resId);
	}

	/**
	 * Display density scale, e.g. 2.0 on a 320 dpi screen, so 16 dp becomes 32 px.
	 */
	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}

	/**
	 * Alert built from a message and an optional title stored in the arguments Bundle; the title
	 * key is written only when non-null, so getString("title") later returns null and no title is
	 * set.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

		public static DialogFragment newInstance(String title, String msg) {
			MyAlertDialogFragment alert = new MyAlertDialogFragment();
			alert.setCancelable(false);
			Bundle bundle = new Bundle();
			if (title != null) {
				bundle.putString("title", title);
			}
			bundle.putString("msg", msg);
			alert.setArguments(bundle);
			return alert;
		}

		public static DialogFragment newInstance(String msg) {
			return newInstance(null, msg);
		}

		/**
		 * Unlike the other factory this leaves the dialog cancelable; listener becomes mNoListener
		 * and leftListener becomes mYesListener, held in fields rather than in the Bundle.
		 */
		public static DialogFragment newInstance(String title, String msg, DialogInterface.OnClickListener listener
				, DialogInterface.OnClickListener leftListener) {
			MyAlertDialogFragment alertDlg = new MyAlertDialogFragment();
			Bundle bundle = new Bundle();
			if (title != null) {
				bundle.putString("title", title);
			}
			bundle.putString("msg", msg);
			alertDlg.setArguments(bundle);
			alertDlg.mNoListener = listener;
			alertDlg.mYesListener = leftListener;
			return alertDlg;
		}

		private DialogInterface.OnClickListener mNoListener = null;

		private DialogInterface.OnClickListener mYesListener = null;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String title = getArguments().getString("title");
			String msg = getArguments().getString("msg");

			AlertDialog dialog;
			// Without a no-listener there is one OK button calling mYesListener; with one, the
			// negative slot is labelled yes and calls mYesListener, while the positive slot is
			// labelled no and calls mNoListener.
			if (mNoListener == null) {
				dialog = new AlertDialog.Builder(getActivity())
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.ok, mYesListener)
						.create();
			} else {
				dialog = new AlertDialog.Builder(getActivity())
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton(R.string.yes, mYesListener)
						.setPositiveButton(R.string.no, mNoListener)
						.create();
			}
			if (title != null) {
				dialog.setTitle(title);
			}

			dialog.setMessage(msg);

			return dialog;
		}

	}

	/**
	 * Spinner dialog whose cancelability comes from enablecancel on both the fragment and the
	 * dialog; a touch outside never cancels it.
	 */
	public static class ProgressAlert extends DialogFragment {

		public static ProgressAlert newInstance(String msg, boolean enablecancel) {
			ProgressAlert act = new ProgressAlert();
			Bundle bundle = new Bundle();
			bundle.putString("msg", msg);
			bundle.putBoolean("enablecancel", enablecancel);
			act.setArguments(bundle);
			act.setCancelable(enablecancel);
			return act;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String msg = getArguments().getString("msg");
			boolean enablecancel = getArguments().getBoolean("enablecancel");

			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setMessage(msg);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(enablecancel);
			return dialog;
		}
	}
}
