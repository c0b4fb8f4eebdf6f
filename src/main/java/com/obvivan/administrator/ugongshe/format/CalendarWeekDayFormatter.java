/*
 * Turns a Calendar day-of-week constant into that day's short name in the device locale.
 */
package com.obvivan.administrator.ugongshe.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * 星期表头：用 Calendar 取星期几的简称
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        // This changes the Calendar passed to the constructor, so that instance is shared state;
        // dayOfWeek is expected to be one of Calendar.SUNDAY to SATURDAY.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
