/*
 * Static helpers that format epoch millis and Dates with shared SimpleDateFormat patterns in the
 * default locale, parse text back into Dates or millis, and do arithmetic on millisecond spans.
 * Most methods lead into a few primitives: formatMillis wraps toDate, the diff helpers subtract
 * millis and call divide, and the plus helpers add scaleMillis. A failed parse is printed and
 * comes back as null from parseDate or -1 from parseMillis instead of being thrown.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public final static DateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public final static DateFormat dateTimeFormat_3 = new SimpleDateFormat(
            "MM月dd日 HH:mm:ss", Locale.getDefault());

    public final static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    public final static DateFormat dateFormat_2 = new SimpleDateFormat(
            "yyyy年MM月dd日", Locale.getDefault());

    public final static DateFormat timeFormat_2 = new SimpleDateFormat(
            "HH:mm:ss", Locale.getDefault());

    public final static DateFormat monthDayFormat = new SimpleDateFormat(
            "MM.dd", Locale.getDefault());

    public final static DateFormat monthDayFormat_1 = new SimpleDateFormat(
            "MM/dd", Locale.getDefault());

    public final static DateFormat monthDayFormat_2 = new SimpleDateFormat(
            "MM月dd日", Locale.getDefault());

    public final static DateFormat monthDayAtTime = new SimpleDateFormat(
            "MM.dd HH:mm", Locale.getDefault());

    public final static DateFormat yearMonthDay = new SimpleDateFormat(
            "yyyy.MM.dd", Locale.getDefault());

    public final static DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm",
            Locale.getDefault());

    public final static DateFormat hourMinuteDotFormat = new SimpleDateFormat("HH.mm",
            Locale.getDefault());

    /**
     * Same instance as monthDayAtTime, so it writes text such as 03.14 09:05.
     */
    public final static DateFormat TIME_FORMAT = monthDayAtTime;

    public static String currentDateTime() {
        return formatCurrentTime(dateTimeFormat);
    }


    public static String formatCurrentTime(DateFormat format) {
        return formatMillis(currentMillis(), format);
    }

    public static String formatTime(long time) {
        return formatMillis(time, dateTimeFormat);
    }

    public static String formatTime(long time, DateFormat format) {
        return formatMillis(time, format);
    }

    public static String formatMillis(long time, DateFormat format) {
        return format.format(toDate(time));
    }

    public static Date toDate(long time) {
        return new Date(time);
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return currentMillis();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Integer division truncates: 90,000 ms with fac 60,000 gives 1, and fac 0 throws
     * ArithmeticException.
     */
    public static long divide(long value, int fac) {
        return value / fac;
    }

    public static long diffBetween(String time1, String time2, int unit) {
        return diffParsed(time1, time2, dateTimeFormat, unit);
    }

    /**
     * unit is the millis per result unit, such as 1000 for seconds. The difference is absolute, so
     * argument order does not matter. If either text fails to parse, -1 enters the subtraction.
     */
    public static long diffParsed(String time1, String time2,
                                  DateFormat format, int unit) {
        long millis1 = parseMillis(time1, format);
        long millis2 = parseMillis(time2, format);
        long diff = Math.abs(millis1 - millis2);
        return divide(diff, unit);
    }

    /**
     * Keeps the sign, so an origin later than future gives a negative count.
     */
    public static long diffDates(Date future, Date origin, int unit) {
        long diff = toMillis(future) - toMillis(origin);
        return divide(diff, unit);
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Local midnight that starts the day of the given date, in epoch millis.
     */
    public static long getDayStart(Date date) {
        // Formatting to yyyy-MM-dd drops the time of day, and parsing that text back gives 00:00
        // in the default zone, so 14:30 on any day maps to 00:00 of that day.
        return parseMillis(formatDate(date, dateFormat), dateFormat);
    }

    /**
     * addTime is epoch millis, and the offset is expire times unit. For example, expire 2 with
     * unit 3,600,000 adds 7,200,000 ms, which is two hours.
     */
    public static Date plusUnits(long addTime, long expire, int unit) {
        long future = addTime + scaleMillis(expire, unit);
        return toDate(future);
    }

    public static Date plusUnitsToDate(Date addTime, long expire, int unit) {
        long future = toMillis(addTime) + scaleMillis(expire, unit);
        return toDate(future);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, dateTimeFormat);
    }

    public static Date parseDateTime(String text) {
        return parseDate(text, dateTimeFormat);
    }

    public static Date parseDate(String text, DateFormat format) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DateFormat.parse reads from the start of the text and can leave trailing characters unread.
     * Failure gives -1.
     */
    public static long parseMillis(String text, DateFormat format) {
        try {
            Date date = format.parse(text);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A plain long multiply, so a product past the long range wraps around and raises no error.
     */
    public static long scaleMillis(long expire, int unit) {
        return expire * unit;
    }
}
