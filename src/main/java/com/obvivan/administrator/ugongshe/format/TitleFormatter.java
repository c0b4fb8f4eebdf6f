/*
 * Contract that turns a CalendarDay into the text shown as a title.
 */
package com.obvivan.administrator.ugongshe.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
