/*
 * Checks the server for a newer build, uses the returned level and a stored "remind later" time to
 * decide whether to show an upgrade dialog, and downloads the APK and hands it to the system
 * installer. startCheck must run first: it keeps the calling activity and the stored later time.
 * Its version-check callback then either reports to a one-shot UpgradeListener or passes the data
 * to parseItem, which fills the download URL, level and description. showUpgradeDialog builds the
 * dialog once ActivityCallback fires, and the button listeners, the download thread and openFile
 * all share that dialog field. The download runs on a background thread that posts progress, and
 * then openFile, back through a Handler made on the click thread.
 */
package com.solvirio.autostreets.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.ActivityCallback;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 升级管理中心
 */
public class UpgradeManager {

    public static final int LEVEL_NEW_VERSION = 1;

    public static final int LEVEL_REMINDER = 2;

    public static final int LEVEL_FORCE_UPGRADE = 3;

    public static final int PLATFORM_FLAG = 2;

    public static final String APP_NAME = Util.getString(R.string.app_name);

    /**
     * Shared instance returned by getInstance; the check results, the listener and the dialog are
     * kept in its fields between calls.
     */
    private static UpgradeManager upgradeManager = new UpgradeManager();

    public UpgradeManager() {

    }

    public static UpgradeManager getInstance() {
        return upgradeManager;
    }

    /**
     * Dialog built by the latest showUpgradeDialog; the upgrade listener, the download thread's
     * progress posts and openFile all act on whichever dialog was built last.
     */
    private UpgradeNotificationDialog dialog;

    /**
     * Weak so the kept activity can still be collected; set in startCheck and read only when
     * opening the install-permission settings.
     */
    private WeakReference<Activity> mActivity;


    final View.OnClickListener noremindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Exit goes through HomeActivity with an exit flag and CLEAR_TOP, which clears the activities
     * above an existing HomeActivity; with no top activity the tap does nothing.
     */
    final View.OnClickListener existListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = AutoStApp.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("KEY_EXIT_APP_FLAG", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    };

    private final String UPGRADE_REMIND_SHARE = "REMIND_TIME_SHARE";
    private final String KEY_NO_REMIND = "KEY_NO_REMIND";
    private final String KEY_LATER_TIME = "KEY_LATER_TIME";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long REMIND_LATER_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * Copy of the stored later time taken in startCheck, so a "later" tap only takes effect on the
     * next check.
     */
    private long mLaterTime;

    /**
     * Opens the system page that lets this package install unknown apps, with request code 102;
     * relies on startCheck having set mActivity, and does nothing if that activity has been
     * collected.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setData(Uri.parse("package:" + AutoStApp.getInstance().getPackageName()));
        if (mActivity.get() != null) {
            mActivity.get().startActivityForResult(intent, 102);
        }
    }

    /**
     * Stamps the current time as the later time; the dialog's bottom button dismisses the dialog
     * after this runs.
     */
    final View.OnClickListener remindlaterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoStApp app = AutoStApp.getInstance();
            SharedPreferences share = app.getSharedPreferences(UPGRADE_REMIND_SHARE,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putLong(KEY_LATER_TIME, System.currentTimeMillis());
            editor.commit();
        }
    };

    // 当前更新级别
    private int mUpgradeLevel = LEVEL_FORCE_UPGRADE;

    private UpgradeListener mUpgradeListener;

    private String mDownloadURL;

    private String mVersionName;

    /**
     * 描述
     */
    private String mDescription = "";

    /**
     * Buttons are hidden and the dialog made non-cancelable while the download runs. The Handler
     * is created on the thread handling the click (the UI thread), so progress updates and
     * openFile run there. openFile is posted even when update returns null, and that is how the
     * failure path gets the buttons back.
     */
    final View.OnClickListener upgradeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.hideAllButton();
            dialog.setCancelable(false);

            final Handler handler = new Handler();
            new Thread() {
                @Override
                public void run() {
                    mApkFile = update(mDownloadURL, handler, dialog);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            openFile();
                        }
                    });
                }
            }.start();
            view.setVisibility(View.GONE);
        }
    };

    /**
     * Result of the last download, null when it failed; written on the download thread and read by
     * openFile after the posted hand-off.
     */
    File mApkFile;

    /**
     * 下载新版本安装包，失败时返回 null
     */
    private final File update(String path, Handler handler, UpgradeNotificationDialog
            progressDialog) {
        URL url;
        // Fallback total used for progress when the server sends no length (-1): 1,572,864 bytes,
        // that is 1.5 × 1024 × 1024.
        int fileLen = 1572864; // 1.5M
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            url = new URL(path);
            URLConnection con = url.openConnection();
            con.connect();
            fileLen = con.getContentLength();
            if (fileLen == -1) {
                fileLen = 1572864; // 1.5M
            }
            inputStream = con.getInputStream();
            if (inputStream == null) {
                return null;
            }

            // 使用沙盒
            File filesDir = AutoStApp.getInstance().getExternalFilesDir(null);
            if (filesDir == null || !filesDir.exists()) {
                return null;
            }

            // The timestamped name gives each attempt its own file in the app's external files
            // directory.
            File apkFile = new File(filesDir, "update_" + System.currentTimeMillis() + ".apk");
            fileOutputStream = new FileOutputStream(apkFile);
            byte[] bytes = new byte[2048];
            int length;
            int receivedLen = 0;
            while ((length = inputStream.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, length);
                receivedLen += length;
                // Percent rounded to the nearest whole number: 786,432 of 1,572,864 bytes gives
                // 50.0, plus 0.5, cast to 50.
                double d = (double) receivedLen * 100.0 / fileLen;
                int progress = (int) (d + 0.5);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clamped because the fallback length can be smaller than the real file,
                        // which would push the percent above 100.
                        progressDialog.setProgress(progress > 100 ? 100 : progress);
                    }
                });
            }
            // Closed here so the file is complete before it is returned; the finally block closes
            // both streams again on every path.
            inputStream.close();
            fileOutputStream.close();
            return apkFile;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public interface UpgradeListener {

        /**
         * Called with a message when the check fails or the app is already current.
         */
        void onResult(String errorMsg);

        /**
         * Called instead of showing the dialog when a newer version is found; each listener gets
         * at most one callback before it is cleared.
         */
        void onUpgrade();
    }

    /**
     * Applies to the next check result; with no listener, parseItem falls back to the dialog rules
     * by level.
     */
    public void setUpgradeListener(UpgradeListener listener) {
        mUpgradeListener = listener;
    }

    public void startCheck(Activity activity) {
        mActivity = new WeakReference<>(activity);

        String appVersion = Util.getAppVersionName();
        String platform = String.valueOf(PLATFORM_FLAG);
        AutoStApp app = AutoStApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(UPGRADE_REMIND_SHARE,
                Context.MODE_PRIVATE);
        // 0 when the user never chose later, so the 24-hour check in parseItem always lets the
        // reminder through.
        long laterTime = settings.getLong(KEY_LATER_TIME, 0L);
        mLaterTime = laterTime;

        // Sends the version name, the platform flag, the literal "1" and the app name with the
        // version check.
        Proxyer.getInstance().versionCheck(new NetworkListener() {

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (mUpgradeListener != null) {
                    mUpgradeListener.onResult(errorMsg);
                    mUpgradeListener = null;
                }
            }

            @Override
            public void onSuccessed(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // A reply without a data object is dropped; the listener is neither called nor
                // cleared.
                if (data == null) {
                    return;
                }

                // A missing flag counts as already current, so no upgrade is offered.
                boolean isSameVersion = data.optBoolean("sameVersion", true);
                // 当前为最新版本
                if (isSameVersion) {
                    if (mUpgradeListener != null) {
                        mUpgradeListener.onResult(Util.getString(R.string.latest_version_already));
                        mUpgradeListener = null;
                    }
                    return;
                }

                parseItem(data);
            }
        }, appVersion, platform, "1", APP_NAME);
    }

    /**
     * Reads downloadUrl and versionLevel, which are required: getString and getInt throw if either
     * is absent, ending the parse with no callback. It also reads the optional versionNo and the
     * first versionHistory entry's description, falling back to the please-update text.
     */
    private void parseItem(JSONObject itemObj) {
        try {
            mDownloadURL = itemObj.getString("downloadUrl");
            mVersionName = itemObj.optString("versionNo");
            mUpgradeLevel = itemObj.getInt("versionLevel");
            JSONArray version_history = itemObj.optJSONArray("versionHistory");
            if (version_history == null || version_history.length() == 0) {
                mDescription = Util.getString(R.string.please_update);
            } else {
                mDescription = version_history.optJSONObject(0).optString("versionDesc");
                if (DataUtil.isEmpty(mDescription)) {
                    mDescription = Util.getString(R.string.please_update);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A registered listener takes the result and no dialog is shown; otherwise the level
        // decides.
        if (mUpgradeListener != null) {
            mUpgradeListener.onUpgrade();
            mUpgradeListener = null;
        } else {
            // 如果是版本更新 不弹出Dialog
            if (mUpgradeLevel == LEVEL_NEW_VERSION) {
                return;
            }
            // "以后再说" puts the reminder off for a day; a forced upgrade is always shown.
            if (mUpgradeLevel == LEVEL_REMINDER && System.currentTimeMillis() - mLaterTime < REMIND_LATER_INTERVAL) {
                return;
            }
            showUpgradeDialog();
        }
    }

    /**
     * Defers building the dialog to ActivityCallback's callback, then builds it on the UI thread
     * of whichever activity is on top at that moment; if none is, nothing is shown.
     */
    public void showUpgradeDialog() {
        ActivityCallback.getInstance().setCallback(new ActivityCallback.IActivityCallback() {

            @Override
            public void onCall() {
                final Activity activity = AutoStApp.getInstance().getTopActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each call makes a new dialog and replaces the field, so later button
                        // taps and openFile act on this one.
                        dialog = new UpgradeNotificationDialog(activity);
                        dialog.setTitle(R.string.upgrade_reminder);
                        if (TextUtils.isEmpty(mDescription)) {
                            mDescription = Util.getString(R.string.please_update);
                        }
                        dialog.setText(mDescription);
                        switch (mUpgradeLevel) {
                            // The optional levels get Upgrade plus Later; the forced level cannot
                            // be cancelled and offers Upgrade plus Exit instead.
                            case LEVEL_REMINDER:
                            case LEVEL_NEW_VERSION:
                                dialog.setTopButton(R.string.upgrade_now, upgradeListener);
                                dialog.setBottomButton(R.string.remind_later, remindlaterListener);
                                break;
                            case LEVEL_FORCE_UPGRADE:
                                dialog.setCancelable(false);
                                dialog.setTopButton(R.string.upgrade_now, upgradeListener);
                                dialog.setMiddleButton(R.string.exist, existListener);
                                break;
                        }
                        dialog.show();
                    }
                });
            }
        });
    }

    public void openFile() {
        if (mApkFile == null) {
            // The download failed: say so and give the dialog its buttons back, so the user can
            // try again (or leave, as before the tap).
            Util.toast(R.string.request_fail);
            // setTopButton makes the button visible again, undoing hideAllButton.
            dialog.setTopButton(R.string.upgrade_now, upgradeListener);
            if (mUpgradeLevel == LEVEL_FORCE_UPGRADE) {
                dialog.setMiddleButton(R.string.exist, existListener);
            } else {
                dialog.setBottomButton(R.string.remind_later, remindlaterListener);
                dialog.setCancelable(true);
            }
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From Android N a FileProvider content URI with a read grant is used; earlier versions
        // take a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(AutoStApp.getInstance()
                    .getApplicationContext(), "com.solvirio.autostreets.fileprovider", mApkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // From Android O the app needs the install-unknown-apps permission. Without it the
            // dialog is closed and the settings page opened, and this call returns without
            // installing while mApkFile keeps the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = AutoStApp.getInstance()
                        .getApplicationContext()
                        .getPackageManager()
                        .canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    dialog.dismiss();
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            install.setDataAndType(Uri.fromFile(mApkFile),
                    "application/vnd.android.package-archive");
        }
        dialog.dismiss();
        // Starts the installer from the top activity, then finishes that activity.
        AutoStApp.getInstance().getTopActivity().startActivity(install);
        AutoStApp.getInstance().getTopActivity().finish();
    }
}
