/*
 * Writes reminder events into a local calendar owned by this app, creating that calendar on first
 * use. addCalendarEventsAfterDays computes the start time, gets or creates the calendar, inserts
 * the event, then inserts a reminder linked by the event id from the returned URI.
 * deleteCalendarEvent only looks the calendar up and never creates it. Both paths share
 * findCalendar, which identifies the calendar by account name plus local account type.
 */
package com.solvovia.ibuxing.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历提醒：在本应用自己的本地日历里写入/清除签到提醒。
 * 需要日历读写权限，没有权限或系统没有日历时什么也不做。
 */
public class CalendarEventUtil {
    private static final String ACCOUNT_NAME = "ibuxing";
    private static final String CALENDAR_NAME = "爱步行";
    /** 提醒时刻：当天 9:00，持续30分钟，准点提醒 */
    private static final int EVENT_HOUR = 9;
    /**
     * 30 minutes in milliseconds, 1,800,000.
     */
    private static final long EVENT_DURATION = 30 * 60 * 1000L;

    /**
     * 在 date（yyyy-MM-dd）之后第 days 天的 9:00 加一条带提醒的事件。
     *
     * @return 是否写入成功
     */
    public static boolean addCalendarEventsAfterDays(Context context, String title, String description, String date, int days) {
        Calendar start = Calendar.getInstance();
        try {
            // The pattern has no time part, so the parsed Date is midnight in the default time
            // zone; a null date throws NullPointerException and an unparsable one ParseException,
            // and both return false.
            start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
        // days=0 means the same day; adding to DAY_OF_MONTH rolls over into the next month or year
        // as needed.
        start.add(Calendar.DAY_OF_MONTH, days);
        // Minutes and seconds are still 0 from the midnight parse, so the start is exactly
        // 9:00:00.
        start.set(Calendar.HOUR_OF_DAY, EVENT_HOUR);
        try {
            long calendarId = getOrCreateCalendar(context);
            if (calendarId < 0) {
                return false;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + EVENT_DURATION);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the URI returned by the insert.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // 0 minutes means the alert fires at the event start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If only the reminder insert fails, the event already written stays and false is
            // returned.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (RuntimeException e) { // SecurityException without permission, or no provider
            return false;
        }
    }

    /**
     * 删除本应用日历里的全部事件（用户其他日历不动）
     */
    public static void deleteCalendarEvent(Context context) {
        try {
            long calendarId = findCalendar(context);
            if (calendarId >= 0) {
                // No calendar found means nothing was written, so nothing is deleted and no
                // calendar is created.
                context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calendarId)});
            }
        } catch (RuntimeException e) {
            // 没有权限或没有日历
        }
    }

    private static long findCalendar(Context context) {
        // Matching on account name and the local account type means calendars from synced accounts
        // are never picked.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Takes the first row's id, or -1 when nothing matches; the cursor is closed on every
            // path.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static long getOrCreateCalendar(Context context) {
        long id = findCalendar(context);
        if (id >= 0) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF26DFB0);
        // Owner access lets this app insert and delete events in the calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider accepts a new calendar only from a sync adapter, so the URI carries the
        // caller-is-sync-adapter flag plus the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        // -1 tells the caller to write nothing.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
