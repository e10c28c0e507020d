/*
 * Compares the personal-info rows with the member record the stub server returns for member 1001,
 * fetched directly before the screen opens. row() finds a row by its title text and returns its
 * content. Each assertion pairs one server field with one labelled row, while the membership level
 * is read from a separate text view.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Personal info: the rows show the member's profile as the server holds it. */
@RunWith(StubRunner.class)
public class UserDetailActivityTest {

    /** The content of the row with the given title, or null while the list isn't there. */
    private static String row(ListView list, String title) {
        // The adapter null check lets the helper be polled before the list is set up; in that case
        // it returns null, like a missing row.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView is called with no recycled view, so every row is inflated afresh and can be
            // found even when it is off screen.
            View view = list.getAdapter().getView(i, null, list);
            TextView name = view.findViewById(R.id.title_tv);
            if (name != null && title.contentEquals(name.getText())) {
                return ((TextView) view.findViewById(R.id.content_tv)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void rowsShowTheProfileTheServerHolds() throws Exception {
        UserLogin.asZhangwei();
        JSONObject member;
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "member/loadMemberInfo?memberSid=1001").openStream()) {
            member = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, new Intent()).setup().get();
        ListView list = detail.findViewById(R.id.user_info_lv);
        UserLogin.until(() -> row(list, "主营城市") != null);

        assertEquals(member.getString("cellphone"), row(list, "手机号码"));
        assertEquals(member.getString("idCardNum"), row(list, "身份证号码"));
        // The city row joins the province and the city with a single space.
        assertEquals(member.getString("province") + " " + member.getString("city"), row(list, "主营城市"));
        assertEquals(member.getString("memberLevel"), ((TextView) detail.findViewById(R.id.club_type_tv)).getText().toString());
    }
}
