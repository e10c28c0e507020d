/*
 * Adds auction reminders to the device calendar through the calendar content provider and checks
 * whether they are still there. addEvent writes an event into the first calendar found by
 * checkCalendarAccount, then writes a reminder row for it and returns the event id. existEvent
 * later takes that id and reports whether any reminder row still points at it.
 */
package com.solvirio.autostreets.home.auctionnotice;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.Calendar;

public class CalendarEventUtil {

    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";

    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    private static String CALANDER_URL = "content://com.android.calendar/calendars";

    /**
     * Returns the new event id, or -1 when there is no calendar, the event insert fails, or the
     * reminder insert fails. In that last case the event row has already been written. start and
     * end go straight into dtstart and dtend, so they are epoch milliseconds.
     */
    public static Long addEvent(Context context, String title, long start, long end) {
        int id = checkCalendarAccount(context);
        if (id < 0) { // 没有日历账户

            return -1L;
        } else { // 有日历账户

            // 插入账户的id
            ContentValues event = new ContentValues();
            event.put("title", title);
            event.put("calendar_id", id);
            // 开始时间
            event.put("dtstart", start);

            // 结束时间
            event.put("dtend", end);
            // 是否有闹钟提醒
            event.put("hasAlarm", 1);
            // 获得当前时区
            event.put("eventTimezone", Calendar.getInstance().getTimeZone()
                    .getID());

            Uri newEvent = context.getContentResolver().insert(
                    Uri.parse(CALANDER_EVENT_URL), event);

           Log.i("----","newEvent = " + newEvent);

            if (newEvent == null)
                return -1L; // 添加日历事件失败直接返回
            // 事件提醒的设定
            long id1 = ContentUris.parseId(newEvent);
            // existEvent looks for this reminder row, so an event without one is reported as
            // missing.
            ContentValues values = new ContentValues();
            values.put("event_id", id1);
            values.put("method", 1);
            Uri uri = context.getContentResolver().insert(
                    Uri.parse(CALANDER_REMIDER_URL), values);
            Log.i("----","uri = " + uri);
            if (uri==null){
                return -1L;
            }
            return id1;
        }
    }

    /**
     * Returns the _id of the first row of the calendars table, or -1 when the query gives null or
     * no rows. The finally block closes the cursor on every path.
     */
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(
                Uri.parse(CALANDER_URL), null, null, null, null);
        try {
            if (cursor == null) { // 查询返回空值
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) { // 存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("_id");
                return cursor.getInt(index);
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * -1 is the failure value from addEvent and returns false at once. Otherwise the result is
     * true when at least one reminder row has this event id.
     */
    public static boolean existEvent(Context context, long eventId) {
        if (eventId == -1) {
            return false;
        }
        Cursor cursor;
        cursor = CalendarContract.Reminders.query(context.getContentResolver(), eventId, null);
        boolean existEvent = cursor.getCount()>0;
        cursor.close();
        return existEvent;
    }

}
