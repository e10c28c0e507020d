/*
 * Drives the password-change screen against the stub server. It logs in, fills the current, new
 * and confirm fields with a new password that ends in a space, and submits. It then logs in again
 * with that exact string, spaces included. The finally block puts member 1001's password back to
 * the value the other tests log in with, whether or not the assertion passed.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;

/** Changing the password, as personal info opens it: the new password logs in after. */
@RunWith(StubRunner.class)
public class ModifyPwdActivityTest {

    @Test
    public void aNewPasswordTypedWithATrailingSpaceLogsInAfter() throws Exception {
        UserLogin.asZhangwei();
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, new Intent()).setup().get();
        ((EditText) modify.findViewById(R.id.curt_pwd)).setText("abc123");
        ((EditText) modify.findViewById(R.id.new_pwd)).setText("abc456 ");
        ((EditText) modify.findViewById(R.id.confirm_again)).setText("abc456 ");
        UserLogin.click(modify.findViewById(R.id.confirm_modify));
        UserLogin.until(modify::isFinishing);
        try {
            UserLogin.as("zhangwei", "abc456 ");
            assertTrue(LoginManager.getInstance().isLogined());
        } finally {
            // The old password is sent once without the space and once with it encoded as %20, so
            // whichever form was stored gets reset. Each response is read fully and then dropped.
            for (String old : new String[]{"abc456", "abc456%20"}) {
                try (InputStream in = new URL(System.getProperty("autostreets.server")
                        + "modifyPwd?memberSid=1001&oldpassword=" + old + "&password=abc123").openStream()) {
                    in.readAllBytes();
                }
            }
        }
    }
}
