/*
 * Converts between Date values and text and compares dates given as text. Every method makes a
 * fresh default-locale SimpleDateFormat, since SimpleDateFormat keeps parse state and is not
 * thread-safe. The text-taking methods catch parse failures and answer with null, the input itself
 * or 0 instead.
 */
package com.braranix.library_base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing, formatting and comparison. Plain dates use the pattern yyyy-MM-dd.
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * Parses text with the given pattern; returns null when the text does not match it.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // Only the start of text has to match and trailing characters are ignored, so
            // "2019-03-05 10:00" with yyyy-MM-dd gives midnight of that day.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The date days days after date, formatted with pattern (e.g. 1 day after 2019-03-31 is
     * 2019-04-01).
     */
    public static String formatAfterDays(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries into the month and year, so 1 day after 2019-12-31 is 2020-01-01; a negative
        // days goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Formats date as yyyy-MM-dd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * A server time (yyyy-MM-dd HH:mm:ss) as its date, yyyy-MM-dd; text in another form comes back as
     * it is, null as "".
     */
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        try {
            // E.g. "2019-03-05 14:20:00" gives "2019-03-05", while "2019-03-05" alone fails this
            // pattern and comes back unchanged.
            return formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Whole days from the date of start to the date of end (both yyyy-MM-dd, a time after the date
     * is ignored), e.g. 2019-03-01 to 2019-03-31 is 30; 0 when either is missing or no date.
     */
    public static int getDaysBetween(String start, String end) {
        if (start == null || end == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try {
            long millis = format.parse(end).getTime() - format.parse(start).getTime();
            // Rounding absorbs daylight-saving shifts: across a 23-hour day the difference is
            // 82,800,000 ms, or 0.958 days, which rounds to 1 where a cast would give 0.
            return (int) Math.round(millis / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Compares two yyyy-MM-dd dates: negative if date1 is earlier, 0 if the same day, positive if
     * later.
     */
    public static int compareDate(String date1, String date2) {
        return parseDate(date1, DATE_PATTERN).compareTo(parseDate(date2, DATE_PATTERN));
    }

    /**
     * The weekday of date as Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday.
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the default time zone, so the weekday is that of date on the device's clock.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
