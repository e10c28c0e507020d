/*
 * Screen that asks the user to redraw a gesture lock before continuing. onCreate binds the views,
 * builds a GestureContentView from the stored lock value, attaches it to the container and wires
 * the forget-gesture link. A correct gesture finishes the screen, and each wrong one lowers a
 * shared counter of remaining tries. When the tries run out, the saved account and password are
 * blanked and the login screen is opened; tapping the forget link opens the login screen without
 * blanking them.
 */
package com.solvirio.autostreets.gesturelock;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.gesturelock.widget.GestureContentView;
import com.solvirio.autostreets.gesturelock.widget.GestureDrawline;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;

/**
 * 手势登陆
 */
public class GestureVerifyActivity extends AppCompatActivity {

    @Bind(R.id.user_logo)
    ImageView userLogo;
    @Bind(R.id.text_phone_number)
    TextView textPhoneNumber;
    @Bind(R.id.text_tip)
    TextView textTip;
    @Bind(R.id.gesture_tip_layout)
    LinearLayout gestureTipLayout;
    @Bind(R.id.text_forget_gesture)
    TextView textForgetGesture;
    @Bind(R.id.gesture_container)
    FrameLayout gestureContainer;
    private String getGpsd = "";
    private String nameString;
    private String psdString;
    private boolean isbackground = false;
    private GestureContentView mGestureContentView;
    /**
     * Remaining attempts. checkedFail lowers it once per wrong gesture and nothing resets it, so
     * the user gets three tries per instance of this screen.
     */
    private int psd_count = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        // Must run before initView, which reads gestureContainer and textTip; without it those
        // fields are still null.
        ButterKnife.bind(this);
        initView();
        loginByUserName();
    }

    private void initView() {
        getGpsd = SXSharePreferences.getInstance().getLockValue();
        nameString = ProfileManager.getInstance().getName();
        boolean mode = true;
        mGestureContentView = new GestureContentView(this, mode, getGpsd, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess() {
                mGestureContentView.clearDrawlineState(0L);
                finish();
            }

            @Override
            public void checkedFail() {
                // Counts down before the test, so with a start of 3 the first two failures show
                // the tip with 2 and then 1 tries left, and the third reaches 0 and leaves through
                // the login screen.
                psd_count--;
                if (psd_count <= 0) {
                    // Blanks the stored credentials before handing off to login, so the user must
                    // sign in again.
                    ProfileManager.getInstance().setAccount("");
                    ProfileManager.getInstance().setPassword("");
                    LoginUtil.getInstance().enterLoignWithFlag(GestureVerifyActivity.this
                            , 0);
                    finish();
                    return;
                }
                mGestureContentView.clearDrawlineState(1300L);
                textTip.setVisibility(View.VISIBLE);
                textTip.setTextColor(getResources().getColor(R.color.red500));
                textTip.setText("密码错误,还可再试" + psd_count + "次");
                Animation shake = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                textTip.startAnimation(shake);
            }
        });
        mGestureContentView.setParentView(gestureContainer);
    }

    private void loginByUserName() {
        textForgetGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtil.getInstance().enterLoignWithFlag(GestureVerifyActivity.this
                        , 0);
                finish();
            }
        });
    }
}
