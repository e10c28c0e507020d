/*
 * Runs one gesture-lock screen in three modes chosen by an intent extra: create, update and close.
 * Create asks for a pattern twice and stores it once both match. Update first confirms the stored
 * pattern and then follows the create flow, while close confirms it and removes the account's
 * entry. Each finished drag arrives through the widget callback and is routed to drawGesture,
 * updateGesture or closeGes, which share mIsFirstInput, mFirstPassword and startPwdIsTrue as their
 * state. Too many wrong confirmations log the user out, a login-password dialog can skip the
 * confirmation, and a status broadcast ends the screen.
 */
package com.solvirio.autostreets.gesturelock;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.gesturelock.widget.GestureContentView;
import com.solvirio.autostreets.gesturelock.widget.GestureDrawline;
import com.solvirio.autostreets.gesturelock.widget.LockIndicator;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.util.CacheActivitys;
import com.solvirio.autostreets.util.SoftInputUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建设置手势密码
 */
public class CreateGestureActivity extends AppCompatActivity {

    //标题
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;

    //重置密码
    @Bind(R.id.actionbar_menu_text)
    TextView menuText;

    //手势密码提示图标
    @Bind(R.id.lock_indicator)
    LockIndicator lockIndicator;

    /**
     * Status line below the indicator; setText turns it red for errors, and success paths set it
     * back to grey1 themselves.
     */
    @Bind(R.id.text_tip)
    TextView textTip;

    //手势密码布局
    @Bind(R.id.gesture_tip_layout)
    LinearLayout gestureTipLayout;

    //手势密码可绘制区域
    @Bind(R.id.gesture_container)
    FrameLayout gestureContainer;


    /**
     * Opens the login-password dialog through onClick; it is hidden in create mode and once the
     * old pattern is confirmed.
     */
    @Bind(R.id.text_reset)
    TextView textReset;

    /**
     * Switched to the pressed logo drawable after any pattern that passes the length check.
     */
    @Bind(R.id.iv_logo)
    ImageView ivLogo;

    //手势密码
    private GestureContentView mGestureContentView;

    //是否为第一次绘制密码
    private boolean mIsFirstInput = true;

    //第一次绘制的密码
    private String mFirstPassword = null;

    /**
     * Intent extra key; any value other than CREATE or UPDATE takes the close path, which is what
     * CLOSE is passed for.
     */
    public static String CREATE_OR_UPDATE = "create_or_update";

    //区分创建、修改或关闭手势密码
    private String createOrUpdate = "";

    public static String CREATE = "create";

    public static String UPDATE = "update";

    //描绘完原始密码
    private boolean startPwdIsTrue;

    //关闭手势
    public static String CLOSE = "close";
    /**
     * Wrong confirmations left before logout. pwdFaile decrements it, so starting from 3 the tip
     * reads 2, then 1, and the third miss logs out. Nothing resets it, so update and close
     * attempts share it for the life of the screen.
     */
    private int psd_count = 3;

    //手势密码广播
    private LoginReceiver loginReceiver;

    //手势解锁账号存放
    private Map<String, String> mMap = new HashMap<>();
    private TextView tvTitle;
    private EditText editTextPwd;
    /**
     * Created on the first open and reused afterwards; resetByPwd dismisses it.
     */
    private AlertDialog dialogs;

    /**
     * bind must come before initTitle and initView, which use the bound views. The activity is
     * added to CacheActivitys only once, so it is among the activities finishActivity closes on
     * logout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        ButterKnife.bind(this);
        initTitle();
        initView();
        registerBro();
        if (!CacheActivitys.activityList.contains(this)) {
            CacheActivitys.addActivity(this);
        }
    }

    /**
     * 注册登录状态广播
     */
    private void registerBro() {
        // The same receiver instance is unregistered in onDestroy.
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvirio.communication.RECEIVER");
        // API 33 added the export flag; NOT_EXPORTED keeps other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * 初始化界面
     */
    private void initTitle() {
        // The reset menu text starts hidden in every mode and is only shown after a first valid
        // draw.
        menuText.setText("重设");
        createOrUpdate = getIntent().getStringExtra(CreateGestureActivity.CREATE_OR_UPDATE);
        if (createOrUpdate.equals(CreateGestureActivity.CREATE)) {
            //判断是创建手势密码
            menuText.setVisibility(View.GONE);
            actionbarTitle.setText(getResources().getString(R.string.set_gesture_title));
            textReset.setVisibility(View.GONE);
        } else if (createOrUpdate.equals(CreateGestureActivity.UPDATE)) {
            //修改手势密码
            lockIndicator.setVisibility(View.INVISIBLE);
            menuText.setVisibility(View.GONE);
            actionbarTitle.setText(getResources().getString(R.string.use_gesture));
            textTip.setText("请输入原手势密码");
        } else {
            lockIndicator.setVisibility(View.INVISIBLE);
            menuText.setVisibility(View.GONE);
            actionbarTitle.setText(getResources().getString(R.string.use_gesture));
            textTip.setText("请输入原手势密码");
        }

    }

    /**
     * 初始化手势密码白板界面
     */
    private void initView() {
        //创建整个手势解锁的容器
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            // Called with the pattern string each time a drag ends; the mode decides which step
            // handles it.
            @Override
            public void onGestureCodeInput(String inputCode) {
                if (createOrUpdate.equals(CreateGestureActivity.CREATE)) {
                    //创建
                    drawGesture(inputCode);
                } else if (createOrUpdate.equals(CreateGestureActivity.UPDATE)) {
                    //修改
                    updateGesture(inputCode);
                } else {
                    closeGes(inputCode);
                }
            }

            // Left empty; matching is done here by comparing strings with stored values rather
            // than through these callbacks.
            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        // 设置手势解锁容器
        mGestureContentView.setParentView(gestureContainer);
        // 初始化一个提示密码状态的图标
        updateCodeList("");
    }

    /**
     * 绘制手势步骤
     */
    private void drawGesture(String inputCode) {
        //判断手势密码是否合法
        if (!isInputPassValidate(inputCode)) {
            //输入不合法
            setText("最少链接4个点, 请重新输入");
            //清空绘制线条的状态
            mGestureContentView.clearDrawlineState(0);
            // Returns before mIsFirstInput is updated, so a too-short first draw still leaves the
            // next one as the first input.
            return;
        } else {
            ivLogo.setImageResource(R.drawable.icon_gesture_logo_pre);
            //输入合法
            if (mIsFirstInput) {
                //第一次输入,开辟一个变量只第一次记录第一次输入的密码
                mFirstPassword = inputCode;
                //展示显示数字密码
                updateCodeList(inputCode);
                //清除绘制的状态
                mGestureContentView.clearDrawlineState(0);
                // Back to grey so the prompt no longer shows the red error colour left by setText.
                textTip.setTextColor(getResources().getColor(R.color.grey1));
                textTip.setText(getResources().getString(R.string.setup_gesture_pattern_again));
                menuText.setVisibility(View.VISIBLE);
                // setOnClickListener keeps only the latest listener, so calling this after each
                // accepted first draw replaces the handler rather than stacking it.
                resetGesture();
            } else {
                //再次输入,判断两次密码是否一致
                if (inputCode.equals(mFirstPassword)) {
                    // Removes the account's stored entry through closeGes before saveGes writes
                    // the confirmed pattern, which matters in update mode.
                    closeGes();
                    saveGes(inputCode);
                    mGestureContentView.clearDrawlineState(0);
                    CreateGestureActivity.this.finish();
                } else {
                    // On a mismatch mFirstPassword is kept, so only the second draw is repeated;
                    // the clear is delayed (1300L) instead of 0 as on the success paths.
                    setText("与上一次绘制不一致，请重新绘制");
                    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                    textTip.startAnimation(shakeAnimation);
                    mGestureContentView.clearDrawlineState(1300L);
                }
            }
        }
        // Runs after every valid draw, so later draws are compared with the first until
        // resetGesture or resetByPwd sets it back to true. Example: a draw of 1234 is stored, 1243
        // mismatches, and a further 1234 matches and is saved.
        mIsFirstInput = false;
    }

    /**
     * 重置手势密码
     */
    private void resetGesture() {
        // Restarts the pair by dropping the first pattern and clearing the indicator, but leaves
        // the drawing widget's state alone.
        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockIndicator.setPath("");
                mIsFirstInput = true;
                mFirstPassword = null;
                textTip.setTextColor(getResources().getColor(R.color.grey1));
                textTip.setText(getResources().getString(R.string.setup_gesture_pattern));
            }
        });
    }

    /**
     * 修改手势密码
     */
    private void updateGesture(String inputCode) {
        // Two phases: until the stored pattern is matched or bypassed by resetByPwd, input is
        // checked against getLockValue; after that every draw goes through the create flow.
        if (!startPwdIsTrue) {
            // mFirstPassword holds the stored value only for this check and is set to null on
            // success so drawGesture starts fresh.
            mFirstPassword = SXSharePreferences.getInstance().getLockValue();
            //与保存的密码一致
            if (inputCode.equals(mFirstPassword)) {
                mGestureContentView.clearDrawlineState(0);
                updateCodeList(inputCode);
                // Moves to phase two, and mIsFirstInput makes the next draw the first of the new
                // pair.
                startPwdIsTrue = true;
                mIsFirstInput = true;
                mFirstPassword = null;
                textTip.setTextColor(getResources().getColor(R.color.grey1));
                textTip.setText(getResources().getString(R.string.setup_gesture_pattern));
                lockIndicator.setPath("");
                lockIndicator.setVisibility(View.VISIBLE);
                actionbarTitle.setText(getResources().getString(R.string.set_gesture_title));
                textReset.setVisibility(View.GONE);
            } else {
                //原始密码错误
                pwdFaile();
            }
        } else {
            drawGesture(inputCode);
        }
    }

    /*关闭手势密码*/
    private void closeGes(String inputCode) {
        // Same check as the first phase of update, but success removes the entry and finishes
        // instead of asking for a new pattern; a miss uses the shared counter.
        mFirstPassword = SXSharePreferences.getInstance().getLockValue();
        //与保存的密码一致
        if (inputCode.equals(mFirstPassword)) {
            closeGes();
            mGestureContentView.clearDrawlineState(0);
            CreateGestureActivity.this.finish();
        } else {
            //原始密码错误
            pwdFaile();
        }

    }

    /*手势密码关闭清空*/
    private void closeGes() {
        // Removes the entry keyed by the current account. It is used by close mode, before saving
        // a confirmed new pattern, and by the dialog bypass in close mode.
        SXSharePreferences.getInstance().remove(ProfileManager.getInstance().getAccount());
    }

    /**
     * Counts a wrong confirmation; at zero it clears the login flag and stored password and
     * finishes the cached activities and this one. Otherwise the tip shows how many tries are
     * left, for example 2 after the first miss.
     */
    private void pwdFaile() {
        psd_count--;
        if (psd_count <= 0) {
            LoginManager.getInstance().setLoginFlag(false);
            ProfileManager.getInstance().setPassword("");
            CacheActivitys.finishActivity();
            CreateGestureActivity.this.finish();
        }
        mGestureContentView.clearDrawlineState(1300L);
        textTip.setVisibility(View.VISIBLE);
        setText("密码错误,还可以输入" + psd_count + "次");
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        textTip.startAnimation(shakeAnimation);
        mGestureContentView.clearDrawlineState(1300L);
    }

    /**
     * 检查用户的手势密码是否合法,最少链接4个点
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Rejects null, empty and anything shorter than four characters of the pattern string, the
        // four-dot minimum named in the error text.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * 更新手势密码展示
     */
    private void updateCodeList(String gesturePassword) {
        // An empty string gives the indicator no path, which initView uses for the starting state.
        lockIndicator.setPath(gesturePassword);
    }

    /**
     * A public View handler of the form used by onClick attributes in layouts: back closes the
     * screen and text_reset opens the password dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.text_reset:
                showMyDialog();
                break;
        }
    }

    /**
     * 保存手势密码
     */
    private void saveGes(String showPwd) {
        // mMap belongs to this instance and starts empty, so the saved map holds this account's
        // new pattern, with the account used both as the preference key and as the map key.
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        mMap.put(ProfileManager.getInstance().getAccount(), showPwd);
        SXSharePreferences.getInstance().putHashMapData(ProfileManager.getInstance().getAccount(), mMap);
    }


    /**
     * 设置Text
     */
    private void setText(String text) {
        // Error styling only; every caller reports a failure.
        textTip.setTextColor(getResources().getColor(R.color.red500));
        textTip.setText(text);
    }

    /**
     * 重置提示框
     */
    private void showMyDialog() {
        // The dialog is built once, but each open inflates, sets content and attaches listeners
        // again.
        if (dialogs == null) {
            dialogs = new AlertDialog.Builder(this, R.style.custom_dialog).create();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.ges_dialog, null);
        dialogs.setView(layout);
        dialogs.show();
        //覆盖在这个页面
        dialogs.getWindow().setContentView(R.layout.ges_dialog);
        tvTitle = (TextView) dialogs.findViewById(R.id.tv_title);
        editTextPwd = (EditText) dialogs.findViewById(R.id.edt_content);
        Button btnCancel = (Button) dialogs.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialogs.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the trimmed input with the saved login password; an empty input or a
                // mismatch only shows a toast, leaves the dialog open and does not use up the
                // gesture tries.
                String password = editTextPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    if (password.equals(ProfileManager.getInstance().getPassword())) {
                        textReset.setVisibility(View.GONE);
                        resetByPwd();
                    } else {
                        Toast.makeText(CreateGestureActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateGestureActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                }
                // Runs on every confirm, whatever the result.
                SoftInputUtils.hideSoftInput(CreateGestureActivity.this);//隐藏输入框
            }
        });
        tvTitle.setText("请输入登录密码");
        showSoftInput();
    }

    /**
     * 显示键盘
     */
    private void showSoftInput() {
        // A one-shot Timer task that asks for the keyboard on the dialog's field after a 500 ms
        // delay, running on the timer's own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editTextPwd.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editTextPwd, 0);
            }
        }, 500);
    }

    /**
     * 通过密码重置，新绘制
     */
    private void resetByPwd() {
        // A correct login password counts as a confirmed old pattern: the screen moves to phase
        // two and restarts the pair, so in update mode the next draws create a new pattern.
        startPwdIsTrue = true;
        mIsFirstInput = true;
        mFirstPassword = null;
        actionbarTitle.setText(getResources().getString(R.string.set_gesture_title));
        textTip.setTextColor(getResources().getColor(R.color.grey1));
        textTip.setText(getResources().getString(R.string.setup_gesture_pattern));
        dialogs.dismiss();
        lockIndicator.setVisibility(View.VISIBLE);
        // In close mode the bypass removes the entry and finishes at once, without asking for a
        // new draw.
        if (createOrUpdate.equals(CLOSE)) {
            closeGes();
            CreateGestureActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBro in onCreate.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * On the app's status broadcast with status true, clears the login flag, passes status on as a
     * CheckLoginService broadcast, finishes the cached activities and opens home; a false or
     * missing status is ignored.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("status", false);
            if (status) {
                LoginManager.getInstance().setLoginFlag(false);
                // Sent with sendBroadcast, not started as a service.
                Intent intent_service = new Intent("com.solvirio.communication.CheckLoginService");
                intent_service.putExtra("status", true);
                sendBroadcast(intent_service);
                CacheActivitys.finishActivity();
                HomeActivity.sendToHomeActivity(CreateGestureActivity.this);
                CreateGestureActivity.this.finish();
            }
        }
    }
}
