/*
 * Runs the app's main screen: four tab fragments sit under a bottom navigation bar, and only one
 * is shown at a time. Each tab change or badge change goes through changeBgItem, which rebuilds
 * the bar and then calls setFragment to hide the old fragment and show or add the new one.
 * mSelectedFramgmentIndex, isHaveMsg and currentFragment carry that state between calls. The
 * subscription tab requires a login, and LoginUtil sends the result back to loginCallback.
 * Broadcast receivers, launcher shortcuts, push intents read in onResume, and first-launch privacy
 * dialogs all feed into that same tab-switching path.
 */
package com.solvirio.autostreets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.solvirio.autostreets.SXConnect.SXSocketAddressCenter;
import com.solvirio.autostreets.basetype.ActivityCallback;
import com.solvirio.autostreets.basetype.BaseNewActivity;
import com.solvirio.autostreets.basetype.ITVActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.home.HomePageFragment;
import com.solvirio.autostreets.home.RealTimeFragmentHome;
import com.solvirio.autostreets.home.UserFragment;
import com.solvirio.autostreets.login.LoginConflictUtils;
import com.solvirio.autostreets.login.LoginJump;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.login.UserOperatorManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.push.MyReceiver;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.subscribe.SubscribeFragment;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.ui.VehicleSourceRecommendDialog;
import com.solvirio.autostreets.upgrade.UpgradeManager;
import com.solvirio.autostreets.user.ScanCaptureActivity2;
import com.solvirio.autostreets.user.UserInfo;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.autostreets.widget.CustomDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeActivity extends BaseNewActivity implements BottomNavigationBar.OnTabSelectedListener, ITVActivity, LoginUtil.LoginCallback {

    /**
     * Request code passed to LoginUtil when the subscription tab is opened while logged out;
     * loginCallback only reacts to this value.
     */
    private static final int LOGIN_REQUEST_CODE = 101;
    public static final String MSG_FLAG = "msg_flag";

    public static final String PUSHLOGID = "pushLogId";
    public static final String KEY_EXIT_APP_FLAG = "KEY_EXIT_APP_FLAG";
    public static final String KEY_CONTENT_INDEX = "KEY_CONTENT_INDEX";
    private OnFragmentInteractionListener mListener;
    private ILoginCallback mLoginCallback;
    /**
     * Handles the "loginConflict" broadcast registered in receiveLoginBroadcast. The
     * isLoginConflict guard lets only one conflict alert be open at a time, so repeated broadcasts
     * while it is showing are ignored.
     */
    BroadcastReceiver mLoginReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals("loginConflict")) {
                    // isLoginConflict is cleared again in two places: when the dialog is
                    // confirmed, and when showHostOnlineAlert skips the dialog. A later conflict
                    // can then raise a new alert.
                    if (!isLoginConflict) {
                        isLoginConflict = true;
                        String content = intent.getStringExtra("content");
                        loginConflict(content);
                    }
                }
            }
        }
    };

    //用于接收推送消息的Brocast的receiver
    class SXBroadcastReceiver extends BroadcastReceiver {
        /**
         * Receives the "VEHICLE_SUBSCRIBE" and GESTURE_LOGIN_OUT actions registered in
         * registerReceiver.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null)
                return;
            // Both extras default to false, so a broadcast without them changes nothing.
            boolean flag = intent.getBooleanExtra(
                    MSG_FLAG,
                    false);
            boolean bool = intent.getBooleanExtra(GESTURE_STATUS, false);
            // The badge is only turned on for a logged-in user who is not already on the
            // subscription tab. Turning it on also rebuilds the bar through changeBgItem.
            if (flag && LoginManager.getInstance().isLogined() && mSelectedFramgmentIndex != INDEX_FIND) {
                changeBgItem(true);
            }
            if (bool) {
                // This only changes the index. The home tab is actually shown at the next rebuild,
                // for example when onResume calls changeBgItem.
                mSelectedFramgmentIndex = INDEX_HOME;
            }
        }
    }

    //基本参数

    private View mRootView;
    /**
     * The fragment last shown by setFragment. It is hidden on the next switch and receives
     * forwarded onActivityResult calls.
     */
    private Fragment currentFragment;
    private Intent intentService = null;
    SXBroadcastReceiver mBroadcastReceiver = new SXBroadcastReceiver();
    public BottomNavigationBar bottomNavigationBar;
    /**
     * Holds the four tab fragments. Each list position equals its INDEX_* constant, as filled in
     * by initFragments.
     */
    ArrayList<Fragment> mFragments;
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 102;
    /**
     * Starts as true, so the subscription badge is red until queryHasNewVehicle answers. It is set
     * to false once the subscription tab is selected.
     */
    boolean isHaveMsg = true;
    RelativeLayout progressLayer;
    AlertDialog dialog;
    /**
     * Status value set by onCreate, onResume, onPause and onDestroy, and read back through
     * getStatus.
     */
    int mStatus;
    private int subscribeFlag = 0;
    private boolean showUser;
    protected ProgressDialog progressDialog;
    private String mKey;
    private String mValue;

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public void updateStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the conflict alert can only appear
     * while this activity exists.
     */
    private void receiveLoginBroadcast() {
        IntentFilter loginConflictFilter = new IntentFilter();
        loginConflictFilter.addAction("loginConflict");
        registerReceiver(mLoginReceive, loginConflictFilter);
    }

    /**
     * Local login data is cleared before the alert is shown, so the user is already logged out
     * whether or not the dialog can appear.
     */
    public void loginConflict(String content) {
        //清除本地信息
        LoginManager.clearLoginInfo();
        showHostOnlineAlert(content);
    }

    private void showHostOnlineAlert(String content) {
        // When the app is in the background or the activity cannot host a dialog, no alert is
        // shown. The guard flag is reset so a later broadcast can try again.
        if ((Util.isApplicationBroughtToBackground(HomeActivity.this) || UIUtil.isInvalidState2Dialog(HomeActivity.this))) {
            isLoginConflict = false;
            return;
        }
        showDialog(content);
    }

    private boolean isLoginConflict;

    /**
     * Falls back to the R.string.checklogin text when the broadcast carried no content.
     */
    public void showDialog(String content) {
        if (TextUtils.isEmpty(content)) {
            content = getResources().getString(R.string.checklogin);
        }
        LoginConflictUtils.getInstance().showLoginConflictDialog(content, new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                isLoginConflict = false;
                // On confirm, HomeActivity is restarted with FLAG_ACTIVITY_CLEAR_TOP, which clears
                // any activities stacked above it.
                Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status is recorded before super.onCreate, and requestWindowFeature must also come
        // before any content is set, or the window feature request fails.
        updateStatus(1);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        View launcher = View.inflate(this, R.layout.home, null);
        mRootView = launcher;
        setContentView(launcher);
        // initFragments must run before anything below reads mFragments, such as the jumpType
        // branch and the privacy dialog callbacks.
        initFragments();
        //检查是否有新的版本
        UpgradeManager.getInstance().startCheck(this);
        // After a process or configuration restart, the saved tab index is restored into both
        // index fields. Any fragments the system re-created in R.id.panel are then removed,
        // because mFragments holds fresh instances, and the old ones would otherwise stay stacked
        // under the new ones.
        if (savedInstanceState != null) {
            mSelectedFramgmentIndex = mCurrentType = savedInstanceState.getInt(KEY_CONTENT_INDEX, INDEX_HOME);
            FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null && restored.getId() == R.id.panel) {
                    restoredTransaction.remove(restored);
                }
            }
            // commitNowAllowingStateLoss runs the removal at once, so it is finished before
            // setFragment adds the new fragments with the same tags.
            restoredTransaction.commitNowAllowingStateLoss();
        }
        //创建文件夹
        Util.createDir(Util.getAppPath(this));
        //注册广播接收器
        registerReceiver();
        SXSocketAddressCenter.shareCenter().getSocketAddress(null);
        receiveLoginBroadcast();

        // App shortcuts exist only from API 25 on. The builders below return null on older
        // devices, but this branch never calls them there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            ArrayList<ShortcutInfo> shortcutInfoArrayList = new ArrayList<>();
            shortcutInfoArrayList.add(vinScanShortcut());
            shortcutInfoArrayList.add(auctionShortcut());
            // Adding shortcuts with ids "1" and "2" again on each launch updates the existing ones
            // rather than creating duplicates.
            if (shortcutManager != null) {
                //这里是动态设置shortcut
                shortcutManager.addDynamicShortcuts(shortcutInfoArrayList);
            }
        }

        // A jumpType extra comes from the launcher shortcuts, for example auctionShortcut puts 0.
        // Value 0 opens the service tab, 1 opens the subscription tab, and any other value is
        // ignored.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("jumpType") != null) {
            int jumpType = (int) getIntent().getExtras().get("jumpType");
            System.out.println("onCreate jumpType = " + jumpType);
            switch (jumpType) {
                case 0:
                    // bottomNavigationBar is only assigned inside init. Until changeBgItem has
                    // run, it is null, and onTabSelected is called directly instead.
                    if (bottomNavigationBar != null) {
                        bottomNavigationBar
                                .selectTab(INDEX_SERVICE);
                    } else {
                        onTabSelected(INDEX_SERVICE);
                    }
                    break;
                case 1:
                    if (bottomNavigationBar != null) {
                        bottomNavigationBar.selectTab(INDEX_FIND);
                    } else {
                        onTabSelected(INDEX_FIND);
                    }
                    ((SubscribeFragment) mFragments.get(INDEX_FIND)).loadSubscribeList();
                    break;
                default:
            }
        }
        // These three calls run on every creation. The new-vehicle query updates the badge, the
        // privacy dialog appears only until accepted, and the WeChat check only runs when logged
        // in.
        queryHasNewVehicle();
        showPrivacyDialog();
        isBindWechat();
    }

    /**
     * 给应用添加快捷方式
     */
    @Nullable
    private ShortcutInfo vinScanShortcut() {
        // Builds shortcut "1". Its intent array creates a back stack of HomeActivity under the
        // scanner, so pressing back from the scanner lands on the home screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent home = new Intent(this, HomeActivity.class);
            home.setAction(Intent.ACTION_MAIN);
            Intent scan1 = new Intent(this, ScanCaptureActivity2.class);
            scan1.setAction(Intent.ACTION_MAIN);
            //创建一个ShortcutInfo的Builder
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "1")
                    //设置ShortcutInfo的ShortLabel（短标题）
                    .setShortLabel("扫一扫")
                    //为ShortcutInfo设置一个Icon
                    .setIcon(Icon.createWithResource(this, R.drawable.touch_scan))
                    //为ShortcutInfo设置Intent
                    .setIntents(
                            new Intent[]{home, scan1}
                    )
                    .build();
            return shortcutInfo;
        }
        return null;
    }

    @Nullable
    private ShortcutInfo auctionShortcut() {
        // Builds shortcut "2". It reopens HomeActivity with jumpType 0, which onCreate or
        // onNewIntent turns into the service tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent auction = new Intent(this, HomeActivity.class);
            auction.setAction(Intent.ACTION_MAIN);
            auction.putExtra("jumpType", 0);
            //创建一个ShortcutInfo的Builder
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "2")
                    //设置ShortcutInfo的ShortLabel（短标题）
                    .setShortLabel("参与竞拍")
                    //为ShortcutInfo设置一个Icon
                    .setIcon(Icon.createWithResource(this, R.drawable.touch_auction))
                    //为ShortcutInfo设置Intent
                    .setIntents(
                            new Intent[]{auction}
                    )
                    .build();
            return shortcutInfo;
        }
        return null;
    }

    @Nullable
    private ShortcutInfo subscribeShortcut() {
        // Builds shortcut "3" with jumpType 1, which maps to the subscription tab in onCreate and
        // onNewIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent subscribe = new Intent(this, HomeActivity.class);
            subscribe.setAction(Intent.ACTION_MAIN);
            subscribe.putExtra("jumpType", 1);
            //创建一个ShortcutInfo的Builder
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "3")
                    //设置ShortcutInfo的ShortLabel（短标题）
                    .setShortLabel(getString(R.string.tab_subscribe))
                    //为ShortcutInfo设置一个Icon
                    .setIcon(Icon.createWithResource(this, R.drawable.arrow_up))
                    //为ShortcutInfo设置Intent
                    .setIntents(
                            new Intent[]{subscribe}
                    )
                    .build();
            return shortcutInfo;
        }
        return null;
    }


    /**
     * List.add(index, element) requires index to be no larger than the current size. The adds must
     * therefore stay in ascending INDEX_* order, or they throw IndexOutOfBoundsException and
     * positions stop matching the tab constants.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(INDEX_HOME, homePageListener());
        mFragments.add(INDEX_SERVICE, flutterListener());
        mFragments.add(INDEX_FIND, SubscribeFragment.newInstance());
        mFragments.add(INDEX_USER, UserFragment.newInstance());
    }


    /**
     * Paired with unregisterReceiver(mBroadcastReceiver) in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("VEHICLE_SUBSCRIBE");
        filter.addAction(GESTURE_LOGIN_OUT);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Sends the push log id to the server after a push message opened the subscription tab.
     */
    private void updatePushLogStatus(String logId) {
        Proxyer.getInstance().getUpdatePushLogStatus(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailed(final String msg, String errorCode) {
            }
        }, logId);

    }

    //改变Badge的背景色
    private void changeBgItem(final boolean isExist) {
        // The flag is stored immediately, but the bar is rebuilt on the UI thread. This lets
        // network callbacks call this method from any thread.
        isHaveMsg = isExist;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                badgeItem();
                if (bottomNavigationBar != null) {
                    // clearAll removes the old items, because init adds all four items again each
                    // time.
                    bottomNavigationBar.clearAll();
                }
                // Runs before init so that a logged-out user whose index is still on the
                // subscription tab is moved back to home before the bar is rebuilt.
                subscribeIsLogin();
                init(mSelectedFramgmentIndex);
            }
        });
    }

    /**
     * Undoes a subscription-tab selection left behind by a login that was cancelled or failed.
     * onTabSelected sets the index before starting the login.
     */
    private void subscribeIsLogin() {
        if (!LoginManager.getInstance().isLogined() && mSelectedFramgmentIndex == INDEX_FIND) {
            mSelectedFramgmentIndex = INDEX_HOME;
        }
    }

    private void showPrivacyDialog() {
        // The "isFirstOpenApp" preference is only written as true once the user accepts, so the
        // dialog keeps appearing on every launch until then.
        if (SXSharePreferences.getInstance().getBool("isFirstOpenApp")) {
            return;
        }
        CustomDialog customDialog = new CustomDialog();
        customDialog.setTitle("隐私保护说明");
        customDialog.setCancel("不同意");
        customDialog.setConfirm("同意并使用");
        customDialog.setHtmlContent("如果你继续使用我们的服务，表明您理解并接受我们《汽车街隐私权政策》的全部内容。");
        // The highlighted range runs from the opening bracket to one past the closing bracket, so
        // both bracket characters fall inside the clickable policy link.
        customDialog.setHtmlIndex("如果你继续使用我们的服务，表明您理解并接受我们《汽车街隐私权政策》的全部内容。".indexOf("《"),
                "如果你继续使用我们的服务，表明您理解并接受我们《汽车街隐私权政策》的全部内容。".indexOf("》") + 1);
        customDialog.setContent("尊敬的用户，非常感谢平台上线以来大家的支持。\n" +
                "汽车街非常重视您的个人信息安全和隐私保护，我们在《汽车街隐私权政策》中描述了：\n" +
                "\b1、我们如何收集和使用您的个人信息 \n" +
                "\b2、我们如何使用cookie等同类技术 \n" +
                "\b3、我们如何分享、转让、公开披露您的个人信息 \n" +
                "\b4、我们如何存储您的个人信息 \n" +
                "\b5、我们如何保护您的个人信息 \n" +
                "\b6、您如何管理您的个人信息 \n" +
                "\b7、未成年人信息保护的特别约定 \n" +
                "\b8、本隐私权政策如何更新 \n" +
                "\b9、如何联系我们");
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                // Declining does not exit. It opens showPrivacyDialog2 as a second chance, and
                // only that dialog's cancel ends the process.
                customDialog.dismiss();
                showPrivacyDialog2();
            }

            @Override
            public void onConfirm() {
                customDialog.dismiss();
                SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
                // Position 0 is INDEX_HOME, which initFragments fills with a HomePageFragment, so
                // this cast holds.
                HomePageFragment homePageFragment = (HomePageFragment) mFragments.get(0);
                if (homePageFragment != null) {
                    homePageFragment.showDialog();
                }
            }

            @Override
            public void onHtmlClick() {
                jumpToWebView();
            }
        });
        customDialog.show(getFragmentManager(), "privacyDialog");
    }

    /**
     * The follow-up dialog after a first refusal. It uses the same tag and preference key as
     * showPrivacyDialog.
     */
    private void showPrivacyDialog2() {
        CustomDialog customDialog = new CustomDialog();
        customDialog.setTitle("隐私保护说明");
        customDialog.setCancel("残忍拒绝");
        customDialog.setConfirm("同意并使用");
        customDialog.setContent("尊敬的用户，您的支持对我们非常重要。");
        customDialog.setHtmlContent("我们深知个人信息对您的重要性，我们将按照法律法规要求，采取高级别的安全保护机制，尽力保护您的个人信息安全。在使用汽车街平台时，务必同意《汽车街隐私权政策》，若您不同意本隐私权政策，我们将无法为您服务，我们非常期待为您提供优质的服务。");
        customDialog.setHtmlIndex("我们深知个人信息对您的重要性，我们将按照法律法规要求，采取高级别的安全保护机制，尽力保护您的个人信息安全。在使用汽车街平台时，务必同意《汽车街隐私权政策》，若您不同意本隐私权政策，我们将无法为您服务，我们非常期待为您提供优质的服务。".indexOf("《"),
                "我们深知个人信息对您的重要性，我们将按照法律法规要求，采取高级别的安全保护机制，尽力保护您的个人信息安全。在使用汽车街平台时，务必同意《汽车街隐私权政策》，若您不同意本隐私权政策，我们将无法为您服务，我们非常期待为您提供优质的服务。".indexOf("》") + 1);
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                customDialog.dismiss();
                // Refusing a second time ends the process at once, without finishing the activity
                // first.
                System.exit(0);
            }

            @Override
            public void onConfirm() {
                SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
                customDialog.dismiss();
                HomePageFragment homePageFragment = (HomePageFragment) mFragments.get(0);
                if (homePageFragment != null) {
                    homePageFragment.showDialog();
                }
            }

            @Override
            public void onHtmlClick() {
                jumpToWebView();
            }
        });
        customDialog.show(getFragmentManager(), "privacyDialog");
    }

    /**
     * Opens the privacy policy in SXProtocolActivity. The "PROTOCOL_VALUE" and "ONLY_SHOW" extras
     * are read by that activity.
     */
    private void jumpToWebView() {
        Intent intent = new Intent(HomeActivity.this, SXProtocolActivity.class);
        intent.putExtra("TITLE", "汽车街隐私权政策");
        intent.putExtra("PROTOCOL_VALUE", "7");
        intent.putExtra("ONLY_SHOW", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the bar here is what first shows the selected tab's fragment after onCreate.
        // It also reapplies the badge and login checks whenever the screen returns.
        this.changeBgItem(isHaveMsg);
        ActivityCallback.IActivityCallback callback = ActivityCallback.getInstance().getCallback();
        // Runs any callback currently registered with ActivityCallback each time this activity
        // resumes.
        if (callback != null) callback.onCall();
        updateStatus(2);
        MyReceiver.recordModel("INDEX");
        // Member info and push routing are checked on every resume, so intents delivered through
        // onNewIntent and setIntent are handled here too.
        loading();
        showPushDialogOrSwitch();


    }

    @Override
    protected void onPause() {
        super.onPause();
        updateStatus(3);

    }

    private void showPushDialogOrSwitch() {
        Intent intent = getIntent();
        // The launcher badge count is reset to 0 on every resume, whether or not a push opened the
        // screen.
        Util.setBadgeCount(this, 0);
        String switchTag = intent.getStringExtra("SWITCH_FROM_PUSH");

        if (switchTag != null && switchTag.equals("SWITCH_FROM_PUSH")) {
            // The marker extra is removed first, so later resumes of the same intent do not route
            // the push again.
            intent.removeExtra("SWITCH_FROM_PUSH");
            String dialogContent = intent.getStringExtra("CONTENT");
            // A push without "CONTENT" is dropped, even if it carries a URL.
            if (dialogContent == null) {
                return;
            }
            // A web URL takes priority. All of the push extras are copied to WebViewActivity, and
            // no tab changes.
            if (intent.getStringExtra("KEY_WEB_URL") != null) {
                Intent intentWeb = new Intent(this, WebViewActivity.class);
                intentWeb.putExtras(intent.getExtras());
                startActivity(intentWeb);
                return;
            }
            Class clz = (Class) intent.getSerializableExtra("URL");
            subscribeFlag = intent.getIntExtra(
                    KEY_CONTENT_INDEX,
                    0);
            // A push that targets HomeActivity itself opens the subscription tab with the badge
            // cleared. The "URL" extra is removed so openNotify is not reached for it later.
            if (clz != null && clz.equals(HomeActivity.class)) {
                mSelectedFramgmentIndex = INDEX_FIND;
                changeBgItem(false);
                intent.removeExtra("URL");
                updatePushLogStatus(intent.getStringExtra(PUSHLOGID));
                return;
            }
            // Any other target class is launched by openNotify.
            openNotify();
        }
    }

    private Class<?> destination;

    /**
     * Launches the class named in the "URL" extra, if present. When "KEY_DESTINATION_DATA" is
     * empty or missing, no extra is attached; otherwise it is passed under the key name taken from
     * "KEY_DESTINATION_KEY".
     */
    private void openNotify() {
        destination = (Class<?>) getIntent().getSerializableExtra("URL");
        mKey = getIntent().getStringExtra("KEY_DESTINATION_KEY");
        mValue = getIntent().getStringExtra("KEY_DESTINATION_DATA");
        if (destination != null) {
            Intent intent = new Intent(this, destination);
            if (!TextUtils.isEmpty(mValue)) {
                intent.putExtra(mKey, mValue);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Shortcut intents are handled and then the method returns before setIntent. getIntent()
        // therefore keeps the previous intent, and onResume's push routing does not see this one.
        if (intent.getExtras() != null && intent.getExtras().get("jumpType") != null) {
            int jumpType = (int) intent.getExtras().get("jumpType");
            System.out.println("onNewIntent jumpType = " + jumpType);
            switch (jumpType) {
                case 0:
                    String data = "";
                    // The "data" extra defaults to an empty string, and it is passed to the
                    // service fragment before its tab is selected, so the fragment has it when it
                    // is shown.
                    if (intent.getExtras().get("data") != null) {
                        data = (String) intent.getExtras().get("data");
                    }
                    ((RealTimeFragmentHome) mFragments.get(INDEX_SERVICE)).setFlutterData(data);
                    if (bottomNavigationBar != null) {
                        bottomNavigationBar
                                .selectTab(INDEX_SERVICE);
                    } else {
                        onTabSelected(INDEX_SERVICE);
                    }
                    break;
                case 1:
                    if (bottomNavigationBar != null) {
                        bottomNavigationBar.selectTab(INDEX_FIND);
                    } else {
                        onTabSelected(INDEX_FIND);
                    }
                    break;
                default:
            }
            return;
        }
        // Without a KEY_CONTENT_INDEX extra, the tab shown last through this path is kept. For
        // example, an intent carrying 3 switches to the user tab.
        mCurrentType = intent.getIntExtra(KEY_CONTENT_INDEX, mCurrentType);

        if (bottomNavigationBar != null) {
            bottomNavigationBar.selectTab(mCurrentType);
        } else {
            onTabSelected(mCurrentType);
        }
        // The exit flag is removed before setIntent, so the stored intent no longer asks to exit.
        // The activity then finishes.
        if (intent.getBooleanExtra(KEY_EXIT_APP_FLAG, false)) {
            intent.removeExtra(KEY_EXIT_APP_FLAG);
            setIntent(intent);
            finish();
        } else {
            // Android calls onResume after onNewIntent, so storing the intent here lets
            // showPushDialogOrSwitch read its push extras.
            setIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        updateStatus(5);
        // Both receivers were registered in onCreate. They are unregistered here before
        // super.onDestroy and before the fragment list is emptied.
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mLoginReceive);
        super.onDestroy();
        mFragments.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showInfo(String msg, DialogInterface.OnClickListener listener) {

    }

    @Override
    public void onBackPressed() {


        // Back never simply closes the screen; it always asks first. Cancel leaves everything as
        // it was.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exist)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserOperatorManager.operator("5");

                        // The "stopservice" broadcast is only sent for a logged-in user.
                        if (LoginManager.getInstance().isLogined()) {
                            Intent intent = new Intent();
                            intent.setAction("stopservice");
                            sendBroadcast(intent);
                        }
                        HomePageFragment homePageFragment = (HomePageFragment) mFragments.get(0);
                        if (homePageFragment != null) {
                            if (homePageFragment.getBannerViewLiveAdapter() != null) {
                                homePageFragment.getBannerViewLiveAdapter().resetView();
                            }
                        }
                        // Exit is delayed 100 ms, giving the queued banner reset and broadcast a
                        // moment before the process stops.
                        new Handler().postDelayed(() -> {
                            System.exit(0);
                            finish();
                        }, 100);
                    }
                })
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three cases: the package-install request opens the downloaded file on RESULT_OK; request
        // code 0 is always forwarded to the visible fragment; any other request is forwarded only
        // when the result is LoginJump.LOGIN_SUCCESS. super is called in every case.
        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                UpgradeManager.getInstance().openFile();
            }
        } else if (requestCode == 0) {
            if (currentFragment != null)
                currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == LoginJump.LOGIN_SUCCESS && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final int INDEX_HOME = 0;
    public static final int INDEX_SERVICE = 1;
    public static final int INDEX_FIND = 2;
    public static final int INDEX_USER = 3;
    /**
     * Tab index used for restoring state and for onNewIntent's KEY_CONTENT_INDEX default.
     */
    private int mCurrentType = INDEX_HOME;//当前显示，判断是否进入subscribe
    /**
     * Fields are initialised in declaration order, so this starts equal to mCurrentType, which is
     * INDEX_HOME. It holds the tab that is shown or waiting for login.
     */
    private int mSelectedFramgmentIndex = mCurrentType;


    /**
     * Rebuilds the whole bar: four items in INDEX_* order, with the badge on the subscription
     * item. It reattaches this activity as the listener, then shows the fragment at index. It must
     * run on the UI thread, as changeBgItem ensures.
     */
    private void init(int index) {
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.icon_home_selected, "首页").setInactiveIconResource(R.drawable.icon_home).setActiveColorResource(R.color.green_93A533))
                .addItem(new BottomNavigationItem(R.drawable.icon_auction_selected, "竞拍大厅").setInactiveIconResource(R.drawable.icon_auction).setActiveColorResource(R.color.green_93A533))
                .addItem(new BottomNavigationItem(R.drawable.icon_subscribe_selected, "车辆订阅").setInactiveIconResource(R.drawable.icon_subscribe).setActiveColorResource(R.color.green_93A533).setBadgeItem(badgeItem()))
                .addItem(new BottomNavigationItem(R.drawable.icon_user_selected, "我的").setInactiveIconResource(R.drawable.icon_user).setActiveColorResource(R.color.green_93A533))
                .setFirstSelectedPosition(index)
                .initialise();
        bottomNavigationBar.setTabSelectedListener(this);
        setFragment(index);


    }

    /**
     * The badge is always present. When there is no message it is drawn in a transparent colour
     * instead of being removed, giving an 8 dp red oval when isHaveMsg is true.
     */
    private ShapeBadgeItem badgeItem() {
        int shapeColorResource = isHaveMsg ? R.color.red_d90000 : R.color.transparent;
        return new ShapeBadgeItem()
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setSizeInDp(this, 8, 8)
                .setShapeColorResource(shapeColorResource)
                .setGravity(Gravity.TOP | Gravity.END)
                .setHideOnSelect(true);
    }

    /**
     * The service-tab fragment's switch request is routed to the subscription tab through
     * onTabSelected, so the same login check applies.
     */
    private RealTimeFragmentHome flutterListener() {
        RealTimeFragmentHome recentlyViewedFragment = RealTimeFragmentHome.newInstance();
        recentlyViewedFragment.setSwitchInterface(new RealTimeFragmentHome.SwitchInterface() {
            @Override
            public void onSwitch() {
                onTabSelected(INDEX_FIND);
            }
        });
        return recentlyViewedFragment;
    }

    private HomePageFragment homePageListener() {
        HomePageFragment homePageFragment = HomePageFragment.newInstance();
        // mFragments is read when the callback fires, not when it is built, so the list is already
        // complete by the time the home page asks to switch.
        homePageFragment.setHomeInterface(() -> {
            ((RealTimeFragmentHome) mFragments.get(INDEX_SERVICE)).showRecentlyFragment();
            onTabSelected(INDEX_SERVICE);
        });
        return homePageFragment;
    }

    private void setFragment(int position) {
        // A logged-out user cannot see the subscription fragment. The login flow starts instead,
        // and currentFragment stays as it was.
        if (!LoginManager.getInstance().isLogined() && mSelectedFramgmentIndex == INDEX_FIND) {
            LoginUtil.getInstance().enterLoignWithCallback(getActivity(), LOGIN_REQUEST_CODE, this);
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = mFragments.get(position);
        // The previous fragment is hidden rather than removed, so every tab keeps its state
        // between switches.
        if (currentFragment != null && currentFragment != targetFragment) {
            transaction.hide(currentFragment);
        }

        try {
            // Fragments are tagged with the selected index as text. This matches position because
            // init is always called with mSelectedFramgmentIndex; for example, tab 2 gets tag "2".
            if (targetFragment.isAdded() && fragmentManager.findFragmentByTag(mSelectedFramgmentIndex + "") != null) {
                transaction.show(targetFragment).commitAllowingStateLoss();
                // executePendingTransactions applies the commit immediately, so isAdded and
                // findFragmentByTag are already true on the next switch.
                getSupportFragmentManager().executePendingTransactions();
            } else {
                transaction.add(R.id.panel, targetFragment, mSelectedFramgmentIndex + "").commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentFragment = targetFragment;
        showUser = currentFragment instanceof UserFragment;
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onTabSelected(int position) {
        // The index is stored before the login check. If login does not succeed, subscribeIsLogin
        // later moves it back to home.
        mSelectedFramgmentIndex = position;
        if (!LoginManager.getInstance().isLogined() && position == INDEX_FIND) {
            LoginUtil.getInstance().enterLoignWithCallback(getActivity(), LOGIN_REQUEST_CODE, this);
            return;
        }
        if (position == INDEX_FIND) {
            // Opening the subscription tab counts as reading its news, so the badge turns
            // transparent on the rebuild.
            isHaveMsg = false;
        }
        changeBgItem(isHaveMsg);
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate under the same key to restore the selected tab.
        outState.putInt(KEY_CONTENT_INDEX, mSelectedFramgmentIndex);
        super.onSaveInstanceState(outState);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    public static final String GESTURE_LOGIN_OUT = "gesture_login_out";
    public static final String GESTURE_STATUS = "gesture_status";

    /**
     * Lets another activity send GESTURE_LOGIN_OUT with GESTURE_STATUS true. SXBroadcastReceiver
     * turns this into a reset of the selected tab to home.
     */
    public static void sendToHomeActivity(Activity activity) {
        Intent intent = new Intent(GESTURE_LOGIN_OUT);
        intent.putExtra(GESTURE_STATUS, true);
        activity.sendBroadcast(intent);
    }


    /**
     * Member info is only requested for a logged-in user, once on each resume.
     */
    private void loading() {
        if (LoginManager.getInstance().isLogined()) {
            Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
        }
    }

    private UserInfo userInfo;

    NetworkListener loadMemInfoListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject arg) {
            try {
                // The response is parsed on the network callback's thread, and only the UI update
                // is posted to the main thread. Parsing errors are logged and ignored.
                userInfo = ProfileManager.getInstance().parseUserInfo(arg);
                Activity activity = HomeActivity.this;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new UIRunnable(HomeActivity.this) {
                    @Override
                    public void runUI() {
                        if (userInfo != null) {
                            updateUserInfo(userInfo);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(final String msg, final String errorCode) {
        }
    };

    private void updateUserInfo(UserInfo userInfo) {
    }

    public boolean isShowUser() {
        return showUser;
    }

    /**
     * The badge follows the query result: success shows it and failure hides it. Either way the
     * whole bar is rebuilt through changeBgItem.
     */
    public void queryHasNewVehicle() {
        Proxyer.getInstance().queryHasNewVehicle(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                changeBgItem(true);
            }

            @Override
            public void onFailed(String msg, String errorCode) {
                changeBgItem(false);
            }
        });
    }

    public void isBindWechat() {
        if (!LoginManager.getInstance().isLogined()) {
            return;
        }
        Proxyer.getInstance().isBindWechat(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or false "data" field counts as not bound, which brings up the
                        // recommendation.
                        if (!item.optBoolean("data", false)) {
                            recommend();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg, String errorCode) {
            }
        });
    }

    /**
     * The dialog is shown after 500 ms on the fragment manager of whichever activity is on top at
     * that moment, not necessarily this one.
     */
    private void recommend() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VehicleSourceRecommendDialog recommendDialog = new VehicleSourceRecommendDialog();
                recommendDialog.show(AutoStApp.getInstance().getTopActivity().getFragmentManager(), "");
            }
        }, 500);
    }


    @Override
    public void loginCallback(int requestCode, boolean isSuccess) {
        // After a successful login started by the subscription tab, that tab is selected again.
        // Because the user is now logged in, the switch goes through.
        if (requestCode == LOGIN_REQUEST_CODE && isSuccess) {
            if (bottomNavigationBar != null) {
                bottomNavigationBar.selectTab(INDEX_FIND);
            } else {
                onTabSelected(INDEX_FIND);
            }
        }
    }

    public interface ILoginCallback {
        void onLoginSuccess();
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Returns the rectangle around the second tab, assuming four equal tabs across the full screen
     * width. The sides are inset 20 dp, the top is 5 dp below the bar's top edge, and the bottom
     * is 2 dp above its bottom edge. At 1080 px width and density 3, widthPerItem is 270 and the
     * inset 60, so x runs from 330 to 480. The bar must already be built by init.
     */
    public RectF getHighlightRect() {
        int[] location = new int[2];
        bottomNavigationBar.getLocationInWindow(location);
        int widthPerItem = ScreenUtils.getScreenWidth(this) / 4;
        int marginPadding = DensityTool.dp2px(this, 5);
        int hoverPaddingX = DensityTool.dp2px(this, 20);
        int hoverPaddingY = DensityTool.dp2px(this, 2);
        return new RectF(widthPerItem + hoverPaddingX,
                location[1] + marginPadding,
                widthPerItem * 2 - hoverPaddingX,
                location[1] + bottomNavigationBar.getHeight() - hoverPaddingY);
    }

    /**
     * May report the subscription tab while its login is still pending, since onTabSelected stores
     * the index before checking the login.
     */
    public int getCurrentTabIndex() {
        return mSelectedFramgmentIndex;
    }
}
