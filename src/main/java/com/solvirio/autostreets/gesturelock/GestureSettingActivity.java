/*
 * Shows whether the current account has a gesture lock and opens CreateGestureActivity in create,
 * update or close mode. onResume reads the stored lock map again each time, so the switch and
 * update row pick up changes made by the launched screen when the user returns. Like that screen,
 * it registers for the status broadcast and logs out and goes home when status is true.
 */
package com.solvirio.autostreets.gesturelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.util.CacheActivitys;

import java.util.HashMap;
import java.util.Map;

public class GestureSettingActivity extends AppCompatActivity{

    @Bind(R.id.actionbar_back)
    ImageView actionbarBack;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.receive_push)
    Switch receivePush;
    @Bind(R.id.ll_update_pwd)
    LinearLayout llUpdatePwd;

    /**
     * Replaced on each launch; only the latest intent is kept.
     */
    private Intent intent = null;
    private LoginReceiver loginReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_set);
        ButterKnife.bind(this);
        actionbarTitle.setText(getResources().getString(R.string.set_gesture_title));
        // Added only once, so CacheActivitys.finishActivity can close this screen on logout.
        if (!CacheActivitys.activityList.contains(this)) {
            CacheActivitys.addActivity(this);
        }
        registerBro();
    }

    /**
     * 注册登录状态广播
     */
    private void registerBro() {
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvirio.communication.RECEIVER");
        // API 33 added the export flag; NOT_EXPORTED limits this action to broadcasts from the app
        // itself.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Called from every onResume, so the listeners are set again each time; setOnClickListener
     * replaces rather than adds.
     */
    private void initView() {
        //根据当前账号是否已设置手势密码显示状态
        blockStatus();
        llUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(GestureSettingActivity.this, CreateGestureActivity.class);
                intent.putExtra(CreateGestureActivity.CREATE_OR_UPDATE, CreateGestureActivity.UPDATE);
                startActivity(intent);
            }
        });
        // By click time the switch has already toggled, so checked means the user is turning the
        // lock on and create is launched, while unchecked launches close. If the user backs out,
        // blockStatus resets the switch on the next onResume.
        receivePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (receivePush.isChecked()) {
                    intent = new Intent(GestureSettingActivity.this, CreateGestureActivity.class);
                    intent.putExtra(CreateGestureActivity.CREATE_OR_UPDATE, CreateGestureActivity.CREATE);
                    startActivity(intent);
                } else {
                    // 关闭手势解锁
                    intent = new Intent(GestureSettingActivity.this, CreateGestureActivity.class);
                    intent.putExtra(CreateGestureActivity.CREATE_OR_UPDATE,CreateGestureActivity.CLOSE);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Copies the stored map, treating null as empty, and looks for a key equal to the current
     * account. A match shows the update row and checks the switch; no match hides the row and
     * unchecks it.
     */
    private void blockStatus() {
        Map<String, String> maps = new HashMap<>();
        HashMap<String, String> lockmap = SXSharePreferences.getInstance().getLockmap();
        if (lockmap!=null) {
            maps.putAll(lockmap);
        }

        boolean isHasAcc = false;
        for (String account : maps.keySet()) {
            if (ProfileManager.getInstance().getAccount().equals(account)) {
                isHasAcc = true;
                break;
            }
        }
        if (isHasAcc) {
            llUpdatePwd.setVisibility(View.VISIBLE);
            receivePush.setChecked(true);
        } else {
            llUpdatePwd.setVisibility(View.GONE);
            receivePush.setChecked(false);
        }

    }

    /**
     * Status is refreshed here rather than in onCreate so the screen reflects what
     * CreateGestureActivity stored or removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBro in onCreate.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

     /**
      * Handles the status broadcast the same way as the receiver in CreateGestureActivity, then
      * finishes this screen.
      */
     class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("status", false);
            if (status) {
                LoginManager.getInstance().setLoginFlag(false);
                Intent intent_service = new Intent("com.solvirio.communication.CheckLoginService");
                intent_service.putExtra("status", true);
                sendBroadcast(intent_service);
                CacheActivitys.finishActivity();
                HomeActivity.sendToHomeActivity(GestureSettingActivity.this);
                GestureSettingActivity.this.finish();
            }
        }
    }
}
