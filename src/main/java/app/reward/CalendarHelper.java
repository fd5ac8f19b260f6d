/*
 * Writes a recurring reminder into the Android calendar content provider. addEventWithReminder
 * first deletes events with the same title, then gets a calendar id via getOrCreateCalendarId,
 * which reads the first calendar row and creates a local sync-adapter calendar only when the query
 * returns no row. It inserts one event that repeats daily until about 30 days from now and
 * attaches a one-minute alert reminder to it. All methods go through the ContentResolver, so the
 * app needs calendar read and write permission.
 */
package app.reward;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarHelper {
    public static String CALENDARS_URI="content://com.android.calendar/calendars";
    public static String EVENTS_URI="content://com.android.calendar/events";
    public static String REMINDERS_URI="content://com.android.calendar/reminders";

    /**
     * Identity of the local calendar made by createLocalCalendar; the same account name and type
     * go into both the row values and the sync-adapter query parameters.
     */
    public static String CALENDER_NAME="dailyreminder";
    public static String ACCOUNT_NAME="dailyreminder@calendar.example";
    public static String ACCOUNT_TYPE="com.example.dailyreminder";//自定义字符串
    public static String DISPLAY_NAME="财神打卡"+"账户";

    /**
     * 获取系统日历的id
     */
    public static int getFirstCalendarId(Context context)
    {
        // Queries every calendar with no projection or filter; try-with-resources closes the
        // cursor on every return path.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI),
                null,
                null,
                null,
                null)) {
            if(cursor==null)
                return -1;

            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                // The first row in provider order is taken, which can belong to any account on the
                // device, not necessarily the one createLocalCalendar made.
                int calID = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                return calID;
            }
            return -1;
        }
    }

    public static boolean deleteEventsByTitle(Context context, String title) {
        if(context==null)
            return false;
        // All events are loaded and titles are compared in Java, so matching is exact and
        // case-sensitive.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null,
                null, null, null)) {
            if(cursor==null)
                return false;
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                for(; !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Despite its name, eventId holds the row's title; a null or empty title
                    // argument skips every row, so the method then deletes nothing and returns
                    // true.
                    String eventId = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if(TextUtils.isEmpty(title))
                        continue;
                    if(!title.equals(eventId))
                        continue;
                    int eventIdInt = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), eventIdInt);
                    int result = context.getContentResolver().delete(deleteUri,null,null);
                    if(result==-1)
                        return false;
                }
            }
            return true;
        }
    }
    /**
     * 添加日历事件
     */
    public static boolean addEventWithReminder(Context context, String title, String content, long startTime) {
        if(context==null)
            return false;
        // Removing same-title events first keeps repeated calls from stacking duplicate reminders;
        // the result of the delete is ignored.
        deleteEventsByTitle(context,title);
        int calID= getOrCreateCalendarId(context);
        if(calID<0)
            return  false;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        Date todayStart = cal.getTime();
        // The Calendar round trip leaves the value equal to startTime, so start and end are the
        // same instant.
        long start =todayStart.getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE,title);
        event.put(CalendarContract.Events.DESCRIPTION, content);
        event.put(CalendarContract.Events.CALENDAR_ID, calID);
        event.put(CalendarContract.Events.DTSTART,start);
        event.put(CalendarContract.Events.DTEND,start);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");//时区
        //设置每天
        Calendar untilTime  = Calendar.getInstance();
        // The limit is 30 days after the current device date, not after startTime; Calendar
        // normalises a day-of-year past the year's end into the next year.
        untilTime.set(Calendar.DAY_OF_YEAR,untilTime.get(Calendar.DAY_OF_YEAR)+30);
        SimpleDateFormat dateF = new SimpleDateFormat("yyyyMMdd");
        event.put(CalendarContract.Events.RRULE,"FREQ=DAILY;WKST=SU;UNTIL="+dateF.format(untilTime.getTime())+"T093000");

        //添加事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        if(newEvent==null)
            return false;

        //事件提醒的设定
        long id = ContentUris.parseId(newEvent);
        // The reminder row needs the new event's id, parsed from the URI the insert returned; if
        // this second insert fails, the event stays in place but false is returned.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        values.put(CalendarContract.Reminders.MINUTES,1);// 提前1分钟提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
        if(uri==null)
            return false;
        return true;
    }

    /**
     * 创建一个新的日历账户
     * @return 日历账户的id
     */
    public static long createLocalCalendar(Context context) {
        // The calendar takes the device's default time zone, while events added by
        // addEventWithReminder use a fixed Asia/Shanghai zone.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDER_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT,ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND,0);

        // 以同步适配器身份插入日历账户
        Uri calendarUri = context.getContentResolver().insert(Uri.parse(CALENDARS_URI).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build(), value);
        // A null URI means the provider refused the insert; otherwise the new row id is the last
        // path segment.
        if(calendarUri==null)
            return -1;
        long id = ContentUris.parseId(calendarUri);
        return id;
    }

    /**
     * Returns the first row from getFirstCalendarId; the local account is created only when there
     * is no calendar yet, so repeated calls reuse it.
     */
    public static int getOrCreateCalendarId(Context context){
        // 先查询第一个日历的id，没有时再创建本地日历账户
        int calendarId = getFirstCalendarId(context);
        // Zero is a valid id, so only negative values mean no calendar; after creation the id is
        // read back through getFirstCalendarId as an int rather than taken from the long that
        // createLocalCalendar returns.
        if( calendarId>=0)
            return calendarId;
        // This runs only when the first query found no calendar at all.
        return createLocalCalendar(context) >= 0 ? getFirstCalendarId(context) : -1;
    }
}
