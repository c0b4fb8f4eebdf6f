/*
 * Contract that turns an int day of the week into text, with a shared default built from
 * CalendarUtils.getInstance().
 */
package com.obvivan.administrator.ugongshe.format;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

@SuppressWarnings("ALL")
public interface WeekDayFormatter {
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());
    CharSequence format(int dayOfWeek);
}
