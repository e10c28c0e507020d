package com.solvirio.autostreets.login;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.widget.PrivacyRightsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A login asked for with a destination (enterLoignWithFlag) goes on to it once the member is known. */
@RunWith(StubRunner.class)
public class LoginJumpTest {

    @Test
    public void aGuestAskingToBecomeADealerLogsInAndIsSentToTheVerification() throws Exception {
        LoginManager.clearLoginInfo();
        // As the auction tab's "dealer verification" asks for it (flag 3).
        Activity host = Robolectric.setupActivity(Activity.class);
        LoginUtil.getInstance().enterLoignWithFlag(host, LoginJump.FLAG_MY_VERIFY);
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        LoginTest.tap(login.findViewById(R.id.login_btn));
        until(() -> shadowOf(host).peekNextStartedActivity() != null);

        // zhangwei is no certified dealer (the stub's login reply), so verification comes first.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(VerifyInfoActivity.VERIFY_STATU, 0));
    }
}
