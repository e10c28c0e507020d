/*
 * Checks the agreement line under the login form by finding its clickable spans and calling them
 * directly, as a tap on the text would. The line reads "同意《隐私权政策》和《汽车街服务协议》": index 0 is 同 and
 * index 9 is 和, which fall in the plain words, while index 4 (inside 《隐私权政策》, which runs from 2 to
 * 8) and index 14 (inside 《汽车街服务协议》, which runs from 10 to 18) fall in the two titles. A tap on
 * the plain words toggles the box, and the login button follows it once the account and password
 * are filled in. Each title opens its own text and leaves the box as it is.
 */
package com.solvirio.autostreets.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The agreement line under the login form: its words tick the box, its two titles open the texts. */
@RunWith(StubRunner.class)
public class PrivacyRightsViewTest {
    private LoginActivity login;
    private PrivacyRightsView agreement;
    private TextView line;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreement = login.findViewById(R.id.privacy_rights_view);
        line = agreement.findViewById(R.id.tv_agreement);
        // Running the main looper's queued work here means the line's text and spans are ready
        // before any test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The span that covers the character at the given place of "同意《隐私权政策》和《汽车街服务协议》". */
    private void tap(int at) {
        Spanned text = (Spanned) line.getText();
        // A one-character range from the given index returns every span that covers that
        // character, and asserting exactly one proves that no two spans overlap at that place.
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(line);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWordsTickTheBoxAndTheLoginButtonFollows() {
        ((EditText) login.findViewById(R.id.account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        // After typing, the queue is drained so the button reflects the filled form: it stays
        // disabled because the box is still unticked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isChecked());
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());

        // The first tap on the plain words ticks the box, and the second, at 和, unticks it. The
        // button is enabled and disabled along with it.
        tap(0);            // "同意"
        assertTrue(agreement.isChecked());
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        tap(9);            // "和"
        assertFalse(agreement.isChecked());
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void theTitlesOpenThePrivacyPolicyAndTheTerms() {
        tap(4);            // 《隐私权政策》
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(SXProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy text opens in SXProtocolActivity with these exact extras, and ONLY_SHOW has
        // to be set to true.
        assertEquals("7", privacy.getStringExtra("PROTOCOL_VALUE"));
        assertTrue(privacy.getBooleanExtra("ONLY_SHOW", false));

        tap(14);           // 《汽车街服务协议》
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // Only the start of the URL is checked against the protocol address resource, so
        // parameters added after it do not fail the test.
        assertTrue(terms.getStringExtra("KEY_WEB_URL").startsWith(login.getString(R.string.autostreet_protocol_url)));
        assertEquals(login.getString(R.string.autostreet_protocol_title), terms.getStringExtra("KEY_WEB_TITLE"));
        // Opening the titles leaves the box unticked.
        assertFalse(agreement.isChecked());
    }
}
