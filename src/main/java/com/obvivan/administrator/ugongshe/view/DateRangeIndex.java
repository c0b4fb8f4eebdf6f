/*
 * Maps between list positions and calendar days, with getItem and indexOf as inverse lookups.
 */
package com.obvivan.administrator.ugongshe.view;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * 索引接口
 */
interface DateRangeIndex {
    public int getCount();
    CalendarDay getItem(int position);
    int indexOf(CalendarDay day);
}
