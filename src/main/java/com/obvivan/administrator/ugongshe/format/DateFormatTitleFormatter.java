/*
 * Turns a CalendarDay into title text by passing its Date to a DateFormat, either one supplied by
 * the caller or a default built in the device locale.
 */
package com.obvivan.administrator.ugongshe.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatTitleFormatter implements TitleFormatter {

    private final DateFormat dateFormat;

    public DateFormatTitleFormatter() {
        // LLLL is the standalone full month name and yyyy the four-digit year.
        dateFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }

    public DateFormatTitleFormatter(DateFormat format) {
        dateFormat = format;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
