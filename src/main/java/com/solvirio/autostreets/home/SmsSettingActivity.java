/*
 * Lets the signed-in user switch three SMS reminder options on or off and keeps them in step with
 * the server. onCreate binds the views, starts a fetch through Proxyer.getSmsStatus, and gives
 * each switch a listener that sends its new state through saveSmsStatus with type code "1", "2" or
 * "3". The fetched settings live in mSmsSettingBean, and setUI copies them onto the switches. The
 * isRevert flag is shared by the three listeners: it is set just before the code flips a switch
 * itself, so that the listener skips the save once and then clears the flag.
 */
package com.solvirio.autostreets.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.home.beans.SmsSettingBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.ToastUtils;

import org.json.JSONObject;

public class SmsSettingActivity extends BaseAppCompatActivity {

    @Bind(R.id.actionbar_title)
    TextView mActionbarTitle;
    @Bind(R.id.switch_finish_remind)
    Switch mSwitchFinishRemind;
    @Bind(R.id.switch_bid_over_remind)
    Switch mSwitchBidOverRemind;
    @Bind(R.id.switch_start_remind)
    Switch mSwitchStartRemind;

    /**
     * Set before a switch is flipped by code rather than by the user; the next listener call sees
     * it, skips saving and clears it.
     */
    boolean isRevert;
    /**
     * Last settings fetched or confirmed by the server. It stays null until getSmsStatus returns a
     * non-empty data object, and saveSmsStatus refuses to send while it is null.
     */
    SmsSettingBean mSmsSettingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_setting);
        ButterKnife.bind(this);
        mActionbarTitle.setText("短信提醒设置");
        smsStatus();
        // Each listener clears isRevert whether or not it saved, so one flagged flip suppresses
        // exactly one save.
        mSwitchFinishRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isRevert) {
                Log.d("xxxxx", "在线拍提前选择");
                saveSmsStatus(mSwitchFinishRemind, "1");
            }
            isRevert = false;
        });
        mSwitchBidOverRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isRevert) {
                Log.d("xxxxx", "在线拍出价选择");
                saveSmsStatus(mSwitchBidOverRemind, "2");
            }
            isRevert = false;
        });
        mSwitchStartRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isRevert) {
                Log.d("xxxxx", "同步拍选择");
                saveSmsStatus(mSwitchStartRemind, "3");
            }
            isRevert = false;
        });
    }

    private void smsStatus() {
        Proxyer.getSmsStatus(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                // Parsing and setUI are posted to the UI thread because setUI changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject != null) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A missing or empty data object leaves mSmsSettingBean null, so later
                            // toggles are undone by saveSmsStatus instead of being sent.
                            if (data != null && data.length() != 0) {
                                mSmsSettingBean = new Gson().fromJson(data.toString(), new TypeToken<SmsSettingBean>() {
                                }.getType());
                                setUI();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(String errCode, String errInfo) {
                // The bean stays null here, so the switches keep their layout defaults and any
                // toggle is undone.
                runOnUiThread(()->ToastUtils.showToast(SmsSettingActivity.this, errInfo));
            }
        }, ProfileManager.getInstance().getUserID());


    }

    private void saveSmsStatus(Switch switchBtn, String type) {
        // No settings are loaded yet, so the toggle is undone locally. isRevert keeps the listener
        // that this undo fires from saving again.
        if (mSmsSettingBean == null) {
            isRevert = true;
            switchBtn.setChecked(!switchBtn.isChecked());
            return;
        }
        // Sends the user id, the type code and the switch's new state as "1" or "0". The bean is
        // updated only after the server answers.
        Proxyer.setSmsStatus(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                isRevert = false;
                Log.e("xxxxxx", jsonObject.toString());
                // Once the activity is closing, the result is dropped and neither the bean nor the
                // switches change.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    // The bean takes the switch's current state, so setUI finds that switch
                    // already matching and leaves it as it is.
                    switch (type) {
                        case "1":
                            mSmsSettingBean.setOnlineEndRemind(switchBtn.isChecked() ? 1 : 0);
                            break;
                        case "2":
                            mSmsSettingBean.setOnlineBidOver(switchBtn.isChecked() ? 1 : 0);
                            break;
                        case "3":
                            mSmsSettingBean.setSyncStartRemind(switchBtn.isChecked() ? 1 : 0);
                            break;
                    }
                    setUI();

                });
            }

            @Override
            public void onFailed(String errCode, String errInfo) {
                runOnUiThread(() -> {
                    // The flag is raised before setUI because setUI flips this switch back, and
                    // that flip would otherwise be sent as a new change.
                    isRevert = true;
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showToast(SmsSettingActivity.this, errInfo);
                    switch (type) {
                        case "1":
                            // Storing the opposite of the switch restores the old value. Example:
                            // if switch "2" is turned on and the request fails, OnlineBidOver is
                            // stored as 0, setUI unchecks the switch, and its listener skips the
                            // save and clears isRevert.
                            mSmsSettingBean.setOnlineEndRemind(!switchBtn.isChecked() ? 1 : 0);
                            break;
                        case "2":
                            mSmsSettingBean.setOnlineBidOver(!switchBtn.isChecked() ? 1 : 0);
                            break;
                        case "3":
                            mSmsSettingBean.setSyncStartRemind(!switchBtn.isChecked() ? 1 : 0);
                            break;
                    }
                    setUI();
                });

            }
        }, ProfileManager.getInstance().getUserID(), type, switchBtn.isChecked() ? "1" : "0");
    }

    /**
     * A stored value of 1 checks a switch; any other value leaves it unchecked. Nothing happens
     * before the settings are loaded.
     */
    final void setUI() {
        if (mSmsSettingBean != null) {
            mSwitchFinishRemind.setChecked(mSmsSettingBean.getOnlineEndRemind() == 1);
            mSwitchBidOverRemind.setChecked(mSmsSettingBean.getOnlineBidOver() == 1);
            mSwitchStartRemind.setChecked(mSmsSettingBean.getSyncStartRemind() == 1);
        }
    }

    /**
     * Only the action bar back button is handled, and it closes the screen; clicks on any other
     * view do nothing here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }
}
