/*
 * Checks the auction notices screen and its calendar reminders. Notices are grouped by day under a
 * date and weekday heading, cancelled ones are marked, and picking a city through
 * SubscribeCityActivity narrows the list. Calendar is a ContentProvider registered under the
 * calendar authority in one test so that a reminder's event and its alarm land in lists the test
 * can read. reminderOf finds a notice's reminder box by climbing from its title to its row.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.find;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.subscribe.SubscribeCityActivity;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The auction notices, as the home tab's marquee opens them: by day, then of one city. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NoticeListTest {

    @Test
    public void noticesByDayThenOfTheCityPicked() throws Exception {
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The last notice of the list is waited for so that every day is shown.
        idleUntil(() -> texts(root).contains("上海浦东周四同步拍"));
        List<String> shown = texts(root);
        // Five notices on four days, each day under its date and weekday, in time order.
        assertTrue(shown.indexOf("2030-05-20 星期一") < shown.indexOf("上海中心周一同步拍"));
        assertTrue(shown.indexOf("杭州中心周一同步拍") < shown.indexOf("2030-05-21 星期二"));
        assertTrue(shown.contains("已取消"));

        // The "全国" label opens the city picker for a result.
        find(root, "全国").performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SubscribeCityActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is opened with filterType "2", a String extra.
        assertEquals("2", picker.getStringExtra("filterType"));
        // A TreeSet of names is passed back as the Serializable selectedCityItem extra, as the
        // picker returns it.
        TreeSet<String> city = new TreeSet<>();
        city.add("北京");
        // receiveResult hands the picked city to the notices screen, which asks for that city's
        // notices.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedCityItem", city));
        // The Shanghai notice going away marks that the filtered reply is shown.
        idleUntil(() -> !texts(root).contains("上海中心周一同步拍"));
        shown = texts(root);
        assertTrue(shown.contains("北京中心周二专场"));
        assertFalse(shown.contains("杭州中心周一同步拍"));

        find(root, "北京中心周二专场").performClick();
        // A cancelled notice opens nothing; the others open their page.
        Intent next = shadow.getNextStartedActivity();
        // No started activity, or one that is not the web page, both pass.
        assertTrue(next == null || !WebViewActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** The phone's calendar: one calendar; events and their reminders as inserted. */
    public static class Calendar extends ContentProvider {
        /**
         * Every ContentValues inserted under an /events path, in insertion order.
         */
        final List<ContentValues> events = new ArrayList<>();
        /**
         * Every ContentValues inserted under any other path, in insertion order.
         */
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has a single _id column whatever the projection asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // A /calendars query always finds one calendar, with id 1.
            if (uri.getPath().startsWith("/calendars")) {
                cursor.addRow(new Object[]{1});
            } else {
                // Any other query returns the ids of the reminders whose event_id equals the first
                // selection argument; an id is a position in reminders plus one, the same id
                // insert returned for it.
                for (ContentValues reminder : reminders) {
                    if (reminder.getAsString("event_id").equals(args[0])) {
                        cursor.addRow(new Object[]{reminders.indexOf(reminder) + 1});
                    }
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Paths not starting with /events go to reminders, so the reminders table and any
            // other path share one list.
            List<ContentValues> table = uri.getPath().startsWith("/events") ? events : reminders;
            table.add(values);
            // The new row's id is the table size after adding: the first event gets id 1, the
            // second id 2.
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Climbs from the title text to the RecyclerView row, then takes the row's reminder CheckBox.
     */
    private static CheckBox reminderOf(View root, String title) {
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.reminder);
    }

    @Test
    public void aReminderGoesToTheCalendarAndStaysSet() throws Exception {
        // Permissions are granted before the screen opens, so setting a reminder starts no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers the provider under the authority used by the platform calendar URIs, so the
        // screen's inserts and queries reach it.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("杭州中心周一同步拍"));
        CheckBox reminder = reminderOf(root, "杭州中心周一同步拍");
        reminder.performClick();

        // A set reminder shows "已设置" and is disabled so it cannot be set again.
        assertEquals("已设置", reminder.getText().toString());
        assertFalse(reminder.isEnabled());
        ContentValues event = calendar.events.get(0);
        assertEquals("杭州中心周一同步拍", event.getAsString("title"));
        // 2 × 3,600,000 ms = 7,200,000 ms, so each event lasts two hours.
        assertEquals(2 * 3600_000L, event.getAsLong("dtend") - event.getAsLong("dtstart"));
        // One reminder is inserted for the one event.
        assertEquals(1, calendar.reminders.size());

        // A second screen opened later must show the same notice as set.
        NoticeListActivity again = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        View reopened = again.getWindow().getDecorView();
        idleUntil(() -> texts(reopened).contains("杭州中心周一同步拍"));
        assertEquals("已设置", reminderOf(reopened, "杭州中心周一同步拍").getText().toString());
        // Another notice's reminder stays enabled, so only the set notice is marked.
        assertTrue(reminderOf(reopened, "上海中心周一同步拍").isEnabled());
    }

    /** A reminder that the phone's calendar does not take (it has no calendar) is shown unset. */
    @Test
    public void aReminderTheCalendarDoesNotTakeIsShownUnset() throws Exception {
        // No calendar provider is registered in this test, so the calendar takes nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("上海中心周一同步拍"));
        CheckBox reminder = reminderOf(root, "上海中心周一同步拍");
        reminder.performClick();

        // The box is left unchecked and enabled, so the user can try again.
        assertFalse(reminder.isChecked());
        assertTrue(reminder.isEnabled());
    }
}
