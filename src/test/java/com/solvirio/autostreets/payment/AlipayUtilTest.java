/*
 * Checks the web page payment path. A WebViewActivity opened on the server's pay.html exposes a
 * JavaScript interface named androidpay, and the test calls its alipay method by reflection with
 * an order string. It then waits until one of the activities started from the page is HomeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.solvirio.autostreets.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/** Alipay from a web page's pay bridge: the Alipay stand-in leaves it unpaid and the app goes home. */
@RunWith(StubRunner.class)
public class AlipayUtilTest {

    @Test
    public void anUnpaidAlipayOrderFromAWebPageReturnsHome() throws Exception {
        Intent page = new Intent().putExtra(WebViewActivity.KEY_WEB_URL, System.getProperty("autostreets.server") + "pay.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        Object bridge = shadowOf((WebView) web.findViewById(R.id.test_web_view)).getJavascriptInterface("androidpay");
        // getMethod finds the public alipay(String) on the bridge's runtime class, and
        // setAccessible lets the call through even if that class itself is not public.
        Method alipay = bridge.getClass().getMethod("alipay", String.class);
        alipay.setAccessible(true);
        alipay.invoke(bridge, "app_id=1&biz_content={\"out_trade_no\":\"NC202401060002\"}");

        // A one-element array lets the lambda record the match, because a lambda can only capture
        // effectively final locals.
        Intent[] home = new Intent[1];
        UserLogin.until(() -> {
            // Each poll drains the started Intents and stops at the first one for HomeActivity,
            // skipping any other screens started before it.
            for (Intent next = shadowOf(web).getNextStartedActivity(); next != null && home[0] == null;
                    next = shadowOf(web).getNextStartedActivity()) {
                if (next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                    home[0] = next;
                }
            }
            return home[0] != null;
        });
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so other flags on the Intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
