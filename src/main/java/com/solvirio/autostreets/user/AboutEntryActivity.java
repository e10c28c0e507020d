/*
 * Settings screen in which one onClick switch routes each row to another screen or an action. A
 * receiver for "sendtoservice" and "loginConflict" is registered in onCreate and unregistered in
 * onDestroy; either broadcast closes the screen. After the first layout, the screen shows a
 * one-time highlight guide around the push row. Tapping the version text five times within a
 * second toggles developer mode. The activity is also the UpgradeListener for the version check
 * and dismisses the progress indicator when an upgrade is offered.
 */
package com.solvirio.autostreets.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.solvirio.autostreets.AboutActivity;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.gesturelock.GestureSettingActivity;
import com.solvirio.autostreets.home.NotificationActivity;
import com.solvirio.autostreets.home.SmsSettingActivity;
import com.solvirio.autostreets.logan.LoganUtil;
import com.solvirio.autostreets.login.ForgotPwdActivity2;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.login.UserOperatorManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.upgrade.UpgradeManager;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.SXLog;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.networktool.activity.NetToolActivity;
import com.solvirio.networktool.utils.NetworkInitUtil;

import org.json.JSONObject;

import okhttp3.HttpUrl;

public class AboutEntryActivity extends BaseActivity implements View.OnClickListener, UpgradeManager.UpgradeListener {
    private static final String TAG = AboutEntryActivity.class.getSimpleName();

    /**
     * Holds the times of the last five taps on the version label. It is created lazily and reset
     * to null after each toggle.
     */
    private long mHits[];
    private LinearLayout llPush;

    /**
     * Both actions do the same thing: dismiss any progress indicator and close the screen. A
     * successful logout below sends "sendtoservice", so this receiver fires for it too.
     */
    BroadcastReceiver mLoginReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("sendtoservice")) {
                AboutEntryActivity.this.dismiss();
                finish();
            } else if(action.equals("loginConflict")) {
                AboutEntryActivity.this.dismiss();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first thing after super.onCreate and paired with unregisterReceiver in
        // onDestroy.
        receiveLoginBroadcast();
        setContentView(R.layout.about_entry);
        findViewById(R.id.about_autostreets).setOnClickListener(this);
        findViewById(R.id.version_check).setOnClickListener(this);
        findViewById(R.id.upload_log).setOnClickListener(this);
        findViewById(R.id.ll_push).setOnClickListener(this);
        findViewById(R.id.ll_sms).setOnClickListener(this);
        findViewById(R.id.ll_gesture).setOnClickListener(this);
        findViewById(R.id.ll_login_device).setOnClickListener(this);
        findViewById(R.id.ll_privacy_settings).setOnClickListener(this);
        findViewById(R.id.ll_modify_password).setOnClickListener(this);
        findViewById(R.id.check_out_btn).setOnClickListener(this);
        findViewById(R.id.version_number).setOnClickListener(this);
        findViewById(R.id.ll_network_test).setOnClickListener(this);
        llPush = (LinearLayout) findViewById(R.id.ll_push);

        StringBuffer sb = new StringBuffer();
        sb.append("版本号：").append(" v").append(Util.getAppVersionName());
        TextView tvVersion = (TextView) findViewById(R.id.version_number);
        tvVersion.setText(sb);
        setTitle("设置");

        // Posted so the guide runs after layout. Only then does llPush have a window position and
        // a measured height for the highlight rectangle; called directly, both would still be
        // zero.
        llPush.post(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        });
    }

    private void showGuide() {
        // Final so the inflate listener below can read its bottom edge to place the guide image.
        final RectF bgRect;
        HighlightOptions option = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // On each draw, outlines the highlight with a white dashed stroke 10px
                        // outside its bounds. Rounded corners are used only on API 21+, because
                        // drawRoundRect with float coordinates appeared in that level.
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3);
                        PathEffect effects = new DashPathEffect(new float[]{15, 10}, 0);
                        paint.setPathEffect(effects);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            canvas.drawRoundRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, 10, 10, paint);
                        } else {
                            canvas.drawRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, paint);
                        }
                    }
                })
                .build();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int margin = DensityTool.dp2px(this, 5);
        int[] location = new int[2];
        llPush.getLocationInWindow(location);
        // The rectangle is inset by two margins from each screen edge, starts one margin below the
        // push row's top, and spans two row heights minus a margin. Example: margin 15px, row top
        // 600, row height 150, screen width 1080 gives (30, 615, 1050, 885).
        bgRect = new RectF(margin * 2, location[1] + margin, screenWidth - margin * 2, location[1] + 2*llPush.getMeasuredHeight()-margin);
        // The "guide3" label with a show count of 1 limits this guide to a single display.
        NewbieGuide.with(this)
                .setLabel("guide3") //设置引导层标示id
                .setShowCounts(1)
                .anchor(getWindow().getDecorView())//以哪个view作为锚点
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(bgRect, option)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
                                ivGuide.setImageResource(R.drawable.guide_tuisong);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGuide.getLayoutParams();
                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                // Using the highlight's bottom as the top margin places the image
                                // just below the highlighted area. The cast requires the image's
                                // parent in home_guide_1 to be a FrameLayout.
                                layoutParams.topMargin = (int) bgRect.bottom;
                                ivGuide.setLayoutParams(layoutParams);
                            }
                        })
                ).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the label updates after returning from gesture settings.
        // Gesture login counts as enabled whenever a lock value is stored.
        boolean isGause = !TextUtils.isEmpty(SXSharePreferences.getInstance().getLockValue());
        TextView tvGause = (TextView) findViewById(R.id.tv_gesture);
        tvGause.setText(isGause?"已启用":"未启用");
    }

    private void receiveLoginBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendtoservice");
        intentFilter.addAction("loginConflict");
        registerReceiver(mLoginReceive, intentFilter);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(mLoginReceive);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_log:
                uploadLog();
                break;
            case R.id.ll_push: //消息推送
                Intent pushIntent = new Intent(getActivity(), NotificationActivity.class);
                startActivity(pushIntent);
                break;
            case R.id.ll_sms: //短信提醒
                Intent smsIntent = new Intent(getActivity(), SmsSettingActivity.class);
                startActivity(smsIntent);
                break;
            case R.id.ll_gesture: //手势登陆
                // Gesture setup needs a stored password. Without one, a toast asks the user to log
                // in again with the password and nothing opens.
                if (TextUtils.isEmpty(ProfileManager.getInstance().getPassword())) {
                    Toast.makeText(this, "如需设置手势登录，请使用您的密码再次登录", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent gestureIntent = new Intent(this, GestureSettingActivity.class);
                startActivity(gestureIntent);
                break;
            case R.id.ll_login_device: //登陆设备
                Intent deviceIntent = new Intent(getActivity(), MyDeviceActivity.class);
                startActivity(deviceIntent);
                break;
            case R.id.ll_modify_password: //修改密码
                ForgotPwdActivity2.jumpToForgotPwdActivity2(getActivity(), "", 2);
                break;
            case R.id.ll_privacy_settings: //隐私设置
                Intent privacyIntent = new Intent(this, PrivacySettingsActivity.class);
                startActivity(privacyIntent);
                break;
            case R.id.ll_network_test://网络测试
                // The diagnosis checks the backend (the one setting's host and port) for this app and device.
                HttpUrl backend = HttpUrl.parse(HttpUrlAddressUtils.APP_URL);
                NetworkInitUtil.Companion.getInstance().setAppInfo(getString(R.string.app_name), Util.getVerName(this),
                        Util.getUniqueId(this), backend.host() + ":" + backend.port());
                Intent networkTestIntent = new Intent(getActivity(), NetToolActivity.class);
                startActivity(networkTestIntent);
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.version_check:
                showProgress(R.string.waiting, false);
                // The listener is set before startCheck so that onResult or onUpgrade reaches this
                // activity.
                UpgradeManager.getInstance().setUpgradeListener(this);
                UpgradeManager.getInstance().startCheck(this);
                break;
            case R.id.about_autostreets:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.check_out_btn:
                UserOperatorManager.operator("2");
                Proxyer.getInstance().loginOut(mLoginOutListener);
                break;
            case R.id.version_number:
                setHttpsSwitch();
                break;
        }

    }

    private void setHttpsSwitch() {
        if (mHits == null) {
            mHits = new long[5];
        }
        // Shifts the tap times left and stores the newest at the end, so mHits[0] is the time of
        // the fifth-latest tap.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();

        // Five taps within 1000ms trigger a toggle. Example: taps at 0, 200, 400, 600 and 800 give
        // 800 - 0 = 800, which is at most 1000. Slots still holding 0 make the difference large,
        // so fewer than five taps never trigger.
        if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
            // Reset so the next toggle needs five fresh taps.
            mHits = null;
            boolean httpSwitch = ProfileManager.getInstance().isHttpSwitch();
            if (httpSwitch) {
                ProfileManager.getInstance().setHttpSwitch(false);
                Toast.makeText(this, "已关闭开发者模式", Toast.LENGTH_SHORT).show();
            } else {
                ProfileManager.getInstance().setHttpSwitch(true);
                Toast.makeText(this, "已打开开发者模式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadLog() {
        // The Logan send runs on every tap; the SXLog upload runs only for a logged-in user.
        LoganUtil.loganSendByDefault();
        if (LoginManager.getInstance().isLogined()) {
            Log.e(TAG, "************************手动上传出价异常****************************");
            SXLog.getInstance(AutoStApp.getInstance()).uploadLog(new SXLog.OnStartUpload() {
                @Override
                public void didStartUpload() {
                    // The upload callback can arrive off the main thread, so the toast is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AboutEntryActivity.this, "开始上传", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onResult(String result) {
        // Result callback of the version check started above; the result string is shown to the
        // user.
        showInfo(result);
    }

    @Override
    public void onUpgrade() {
        // An upgrade is available: the waiting indicator is closed before the upgrade dialog is
        // shown.
        dismiss();
        UpgradeManager.getInstance().showUpgradeDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the screen started with request code 102 returns RESULT_OK, the upgrade manager
        // opens its file.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            UpgradeManager.getInstance().openFile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a successful logout, sends "sendtoservice", clears the stored login info and closes the
     * screen. The same broadcast also reaches this activity's receiver, which calls finish as
     * well.
     */
    NetworkListener mLoginOutListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject result) {
            Intent intent = new Intent();
            intent.setAction("sendtoservice");
            sendBroadcast(intent);
            //清除登录信息
            LoginManager.clearLoginInfo();
            finish();
        }

        @Override
        public void onFailed(final String error, final String info) {
            // The failure callback can arrive off the main thread, so the error toast is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showErrorToast(error, info);
                }
            });
        }
    };
}
