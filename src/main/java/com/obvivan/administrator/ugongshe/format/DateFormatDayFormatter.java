/*
 * Formats a calendar day as its day-of-month number without padding, so the 5th gives "5", using
 * one SimpleDateFormat kept for all calls.
 */
package com.obvivan.administrator.ugongshe.format;

import android.support.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日历格子里的日期数字，格式 "d"
 */
public class DateFormatDayFormatter implements DayFormatter {

    /**
     * The locale is fixed when the formatter is built, so a later change of the default locale is
     * not picked up.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    @NonNull
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
