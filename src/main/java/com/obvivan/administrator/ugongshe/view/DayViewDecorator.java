/*
 * Lets a calendar style only chosen days: shouldDecorate tests each day, and decorate applies the
 * changes through the facade.
 */
package com.obvivan.administrator.ugongshe.view;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);


    void decorate(DayViewFacade facade);
}
