/*
 * Contract for turning a CalendarDay into a non-null string, with a shared default instance built
 * once as a constant.
 */
package com.obvivan.administrator.ugongshe.format;

import android.support.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

@SuppressWarnings("ALL")
public interface DayFormatter {
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    @NonNull
    String format(@NonNull CalendarDay day);
}
