/*
 * Checks how NetworkListener turns a reply into a call to onSuccessed or onFailed, and which
 * failure codes also clear the login. The listener under test records each callback as text in
 * heard, so each assertion compares one string. One test sends a real request through Proxyer and
 * polls heard for the answer; the others hand raw reply text straight to requestSuccessed.
 */
package com.solvirio.autostreets.basetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The network layer's reply handling: data to onSuccessed, refusals to onFailed, lost logins cleared. */
@RunWith(StubRunner.class)
public class NetworkListenerTest {
    /**
     * A StringBuffer is synchronised, so a reply delivered on another thread can append while the
     * test thread reads its length.
     */
    private final StringBuffer heard = new StringBuffer();
    private final NetworkListener listener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject obj) {
            heard.append("ok " + obj.opt("data"));
        }

        @Override
        public void onFailed(String errCode, String errInfo) {
            heard.append("failed " + errCode + " " + errInfo);
        }
    };

    /**
     * Sleeps in 20 ms steps until something has been heard, for at most 1000 steps, about 20
     * seconds. It returns either way, leaving the assertion to report a reply that never came.
     */
    private void waitForReply() throws InterruptedException {
        for (int i = 0; i < 1000 && heard.length() == 0; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aSignedRequestReachesTheBackendAndItsDataComesBack() throws Exception {
        Proxyer.getInstance().getSplashAds(listener);
        waitForReply();

        assertTrue(heard.toString(), heard.toString().startsWith("ok [{"));
        assertTrue(heard.toString().contains("spring.jpg"));
    }

    @Test
    public void aLostLoginIsClearedAndAConflictIsAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        // Each of 4003, 4005 and 4006 must end the login and reach onFailed with the server's msg.
        // The flag is set again and heard is cleared each round, so the three codes are checked
        // one at a time.
        for (int code : new int[]{4003, 4005, 4006}) {
            LoginManager.getInstance().setLoginFlag(true);
            heard.setLength(0);
            listener.requestSuccessed("{\"success\":false,\"code\":" + code + ",\"msg\":\"登录已失效\"}");
            assertFalse("code " + code, LoginManager.getInstance().isLogined());
            assertEquals("failed " + code + " 登录已失效", heard.toString());
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        long conflicts = sent.stream().filter(i -> "loginConflict".equals(i.getAction())).count();
        // Across all three codes, exactly one loginConflict broadcast is sent.
        assertEquals(1, conflicts);
    }

    @Test
    public void anOtherRefusalKeepsTheLogin() {
        LoginManager.getInstance().setLoginFlag(true);
        listener.requestSuccessed("{\"success\":false,\"code\":500,\"msg\":\"\"}");

        assertTrue(LoginManager.getInstance().isLogined());
        // An empty msg is replaced by the generic 请求失败，请稍后再试 text.
        assertEquals("failed 500 请求失败，请稍后再试", heard.toString());
    }

    @Test
    public void anUnreadableReplyIsAFailure() {
        listener.requestSuccessed("<html>502</html>");
        // Text that is not JSON is reported with code 0 and the parse-failure message.
        assertEquals("failed 0 数据解析失败", heard.toString());
    }
}
