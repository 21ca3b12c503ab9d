/*
 * Maps a date to its calendar week number and a matching year, using a German-locale Calendar for
 * the week rules; a lazily created singleton serves the calls.
 */
package com.selrato.diarygarmin.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarHelper {

    private static CalendarHelper instance;

    public static CalendarHelper getInstance() {
        if (instance == null) {
            instance = new CalendarHelper();
        }
        return instance;
    }

    public CalendarWeek getCalendarWeek(Date date) {
        int week;
        int year;
        Calendar calendar = Calendar.getInstance(Locale.GERMAN);
        calendar.setTime(date);

        week = calendar.get(Calendar.WEEK_OF_YEAR);
        // A week-1 date takes the year of that week's Saturday and any other date the year of its
        // Monday, so a week-53 date on 1 January reports the previous year.
        if (week == 1) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }

        year = calendar.get(Calendar.YEAR);

        return new CalendarWeek(week, year);
    }

    public class CalendarWeek {
        int week;
        int year;

        public CalendarWeek(int week, int year) {
            this.week = week;
            this.year = year;
        }

        public int getWeek() {
            return week;
        }

        public int getYear() {
            return year;
        }
    }
}
