/*
 * Logs in by password through LoginActivity and follows the backend's answers. For an account on
 * an unknown device, a tip dialog leads to DeviceVerifyActivity, and the SMS code it takes
 * authorises the device before the login completes. For repeated wrong passwords, a captcha is
 * passed from the fourth try on, and afterwards even the right password meets a lock tip.
 */
package com.solvirio.autostreets.login;

import static com.solvirio.autostreets.login.LoginTest.lastSms;
import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.PrivacyRightsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Device authorisation of a login from an unknown device, and the lock after wrong passwords. */
@RunWith(StubRunner.class)
public class DeviceAndLockTest {

    /**
     * Clears any login so each attempt starts logged out; the tap and the looper idle run the
     * button's handler and whatever it posts.
     */
    private LoginActivity passwordLogin(String account, String password) {
        LoginManager.clearLoginInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        LoginTest.tap(login.findViewById(R.id.login_btn));
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static AlertDialog tip(Activity activity) {
        // The tip is a framework DialogFragment tagged "tip"; null means none is shown yet, which
        // the until loops rely on.
        DialogFragment tip = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tip");
        return tip == null ? null : (AlertDialog) tip.getDialog();
    }

    @Test
    public void anUnknownDeviceLogsInOnceItsSmsCodeAuthorisesIt() throws Exception {
        LoginActivity login = passwordLogin("lina", "lina2024");
        until(() -> tip(AutoStApp.getInstance().getTopActivity()) != null);
        assertFalse(LoginManager.getInstance().isLogined());
        tip(AutoStApp.getInstance().getTopActivity()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent verify = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(DeviceVerifyActivity.class.getName(), verify.getComponent().getClassName());
        ActivityController<DeviceVerifyActivity> controller = Robolectric.buildActivity(DeviceVerifyActivity.class, verify).setup();
        DeviceVerifyActivity device = controller.get();
        // lastSms may throw until the stub holds a message for the number, so an exception counts
        // as not yet.
        until(() -> {
            try {
                return lastSms("13800000002") != null;
            } catch (Exception e) {
                return false;
            }
        });
        ((EditText) device.findViewById(R.id.et_code)).setText(lastSms("13800000002"));
        // Entering the code is enough: the screen submits it by itself and finishes with
        // RESULT_OK.
        until(device::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());

        // The two activities are built separately, so the verify result is handed back to the
        // login screen by hand.
        shadowOf(login).receiveResult(verify, Activity.RESULT_OK, null);
        until(login::isFinishing);
        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals("1002", ProfileManager.getInstance().getUserID());
    }

    @Test
    public void fiveWrongPasswordsLockTheAccount() throws Exception {
        for (int i = 0; i < 5; i++) {
            final LoginActivity login = passwordLogin("wangfang", "wrong-" + i);
            // A wrong try ends either with the wrong-password toast or with the captcha dialog, so
            // either condition ends the wait.
            until(() -> login.getFragmentManager().findFragmentByTag("VerificationDialog") != null
                    || "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // From the fourth try on, the captcha is passed; the answer is then the toast again
            // or, on the last try, the lock tip.
            if (i >= 3) {
                LoginTest.passCaptcha(login);
                until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()) || tip(login) != null);
            }
            // Reset so that the next attempt's toast check cannot match this one's toast.
            ShadowToast.reset();
        }
        final LoginActivity login = passwordLogin("wangfang", "wf8888");
        until(() -> tip(login) != null);
        assertEquals("账号已锁定，请联系客服解锁", shadowOf(tip(login)).getMessage().toString());
        assertFalse(LoginManager.getInstance().isLogined());
    }
}
