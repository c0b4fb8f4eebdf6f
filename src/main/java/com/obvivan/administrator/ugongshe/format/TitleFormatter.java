package com.obvivan.administrator.ugongshe.format;

import com.obvivan.administrator.ugongshe.view.CalendarDay;

public interface TitleFormatter {
    /**
     * Implementations turn a CalendarDay into the display text for a title.
     */
    CharSequence format(CalendarDay day);
}
