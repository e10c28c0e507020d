package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.StubHttp.call;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The SMS reminder and push settings, as AboutEntryActivity opens them for a member who logged in. */
@RunWith(StubRunner.class)
public class SettingsTest {

    private static JSONObject smsSetting(String member) throws Exception {
        return (JSONObject) call("GET", "smsSubscribe/findSetting", "memberSid=" + member);
    }

    @Test
    public void smsReminderIsReadAndSaved() throws Exception {
        // 陈强 (1009) has no reminder settings yet: all off, and the first save keeps his.
        UserLogin.as("chenqiang", "cq2025");
        SmsSettingActivity screen = Robolectric.buildActivity(SmsSettingActivity.class).setup().get();
        Switch bidOver = screen.findViewById(R.id.switch_bid_over_remind);
        idleUntil(() -> screen.mSmsSettingBean != null);
        assertFalse(bidOver.isChecked());

        bidOver.performClick();
        idleUntil(() -> screen.mSmsSettingBean.getOnlineBidOver() == 1);
        assertEquals(1, smsSetting("1009").getInt("onlineBidOver"));

        SmsSettingActivity again = Robolectric.buildActivity(SmsSettingActivity.class).setup().get();
        idleUntil(() -> again.mSmsSettingBean != null);
        assertTrue(((Switch) again.findViewById(R.id.switch_bid_over_remind)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch_finish_remind)).isChecked());
    }

    @Test
    public void refusedSaveSwitchesBackAndUnloadedSettingsUndoOnce() throws Exception {
        // 张伟's reminders have no phone number yet.
        UserLogin.asZhangwei();
        SmsSettingActivity screen = Robolectric.buildActivity(SmsSettingActivity.class).setup().get();
        Switch start = screen.findViewById(R.id.switch_start_remind);
        idleUntil(() -> screen.mSmsSettingBean != null);
        start.performClick();
        // The backend refuses, the switch goes back off.
        idleUntil(() -> !start.isChecked());
        assertEquals(0, smsSetting("1001").getInt("syncStartRemind"));

        LoginManager.clearLoginInfo();
        int toasts = ShadowToast.shownToastCount();
        SmsSettingActivity unloaded = Robolectric.buildActivity(SmsSettingActivity.class).setup().get();
        Switch finish = unloaded.findViewById(R.id.switch_finish_remind);
        finish.performClick();
        assertFalse(finish.isChecked());
        // The refused load's toast comes here, not in the next test.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void timedPushIsSavedAndReadBack() throws Exception {
        // 王芳 (1003) has no push settings yet: pushes on, the timed push off.
        UserLogin.as("wangfang", "wf8888");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Switch timed = screen.findViewById(R.id.receive_push_time);
        Switch push = screen.findViewById(R.id.receive_push);
        idleUntil(push::isChecked);
        assertFalse(timed.isChecked());
        timed.performClick();
        idleUntil(() -> {
            try {
                return ((JSONObject) call("GET", "pushManage/selectPushStatus", "memberId=1003")).getInt("timingPushFlag") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Switch timedAgain = again.findViewById(R.id.receive_push_time);
        idleUntil(timedAgain::isChecked);
    }

    /** The push settings could not be read (no one logged in then): that is shown, and the switches still save. */
    @Test
    public void pushSwitchesSaveAfterAFailedLoad() throws Exception {
        LoginManager.clearLoginInfo();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        idleUntil(() -> ShadowToast.showedToast("缺少参数 memberId"));

        UserLogin.as("chenqiang", "cq2025");
        ((Switch) screen.findViewById(R.id.receive_push)).performClick();
        idleUntil(() -> savedPushFlag("pushFlag") == 1);
        ((Switch) screen.findViewById(R.id.receive_push_time)).performClick();
        idleUntil(() -> savedPushFlag("timingPushFlag") == 1);
    }

    /** Member 1009's push flag as the stub holds it. */
    private static int savedPushFlag(String flag) {
        try {
            return ((JSONObject) call("GET", "pushManage/selectPushStatus", "memberId=1009")).getInt(flag);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
