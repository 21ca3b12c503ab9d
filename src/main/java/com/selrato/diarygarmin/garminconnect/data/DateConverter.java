/*
 * Converts between activity timestamp strings, epoch milliseconds and Date values, and shifts
 * Dates between UTC and the device's default time zone. Every string parser builds a fresh
 * SimpleDateFormat and parses in the default zone. Each returns null for null or empty input, and
 * on a parse failure it prints the stack trace and returns null. The getDateLocal overloads parse
 * first and then add the zone offset, while getDateUtc(Date) subtracts it; both map a null Date to
 * the current time. Formatters return an empty string for a null Date.
 */
package com.selrato.diarygarmin.garminconnect.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateConverter {

    public static Date getDate(long date) {
        return new Date(date);
    }

    /**
     * The pattern has no zone field, so the text is read as default-zone wall time.
     * DateFormat.parse(String) needs only a leading match, so any suffix after the milliseconds,
     * such as a trailing Z, is ignored.
     */
    public static Date getDate(String date) {
        if (date == null || date.isEmpty()) return null;
        Date activityDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            activityDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return activityDate;
    }

    public static Date getDate(String date, String pattern) {
        if (date == null || date.isEmpty()) return null;
        Date activityDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            activityDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return activityDate;
    }

    public static Date getDate(String date, String pattern, Locale locale) {
        if (date == null || date.isEmpty()) return null;
        Date activityDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        try {
            activityDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return activityDate;
    }

    /**
     * Date-only form; the result is midnight of that day in the default zone.
     */
    public static Date getDateDate(String date) {
        if (date == null || date.isEmpty()) return null;
        Date activityDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            activityDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return activityDate;
    }

    public static Date getDateLocal(long date) {
        return getDateLocal(new Date(date));
    }

    public static Date getDateLocal(String date) {
        return getDateLocal(getDate(date));
    }

    public static Date getDateLocal(String date, String pattern) {
        return getDateLocal(getDate(date, pattern));
    }

    public static Date getDateLocal(Date date) {
        if (date == null) {
            return Calendar.getInstance().getTime();
        }
        Calendar calendar = Calendar.getInstance();
        TimeZone timezone = TimeZone.getDefault();

        calendar.setTime(date);
        // The offset is taken at the date's own instant, so daylight saving on that date applies.
        // With an offset of +2 h, 7,200,000 ms are added, so a UTC wall time then prints as local
        // wall time.
        calendar.add(Calendar.MILLISECOND, timezone.getOffset(calendar.getTimeInMillis()));
        return calendar.getTime();
    }

    /**
     * Uses a space-separated pattern and applies no offset; the text is read in the default zone.
     */
    public static Date getDateUtc(String date) {
        if (date == null || date.isEmpty()) return null;
        Date activityDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            activityDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return activityDate;
    }

    public static Date getDateUtc(Date date) {
        if (date == null) return Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Negating the offset reverses getDateLocal for the same offset; at +2 h, 7,200,000 ms are
        // subtracted.
        cal.add(Calendar.MILLISECOND, cal.getTimeZone().getOffset(cal.getTimeInMillis()) * -1);
        return cal.getTime();
    }

    public static String getDayString(Date datetime) {
        if (datetime == null) return "";
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleFormat.format(datetime);
    }

    public static String getString(Date datetime) {
        // The 'Z' is a quoted literal, so the digits are default-zone wall time, not UTC, unless
        // the Date was shifted first with getDateUtc.
        return getString(datetime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public static String getString(long datetime) {
        Date date = new Date(datetime);
        return getString(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public static String getString(Date datetime, String pattern) {
        if (datetime == null) return "";
        SimpleDateFormat simpleFormat = new SimpleDateFormat(pattern);
        return simpleFormat.format(datetime);
    }
}
