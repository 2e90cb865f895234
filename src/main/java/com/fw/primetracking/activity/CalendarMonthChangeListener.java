/*
 * Rewrites the title as year, a slash and month whenever the calendar's month changes; the ints
 * are appended unpadded, so month 5 shows as 5.
 */
package com.fw.primetracking.activity;

import android.widget.TextView;

import com.fw.calendar.KCalendar;

class CalendarMonthChangeListener implements KCalendar.OnMonthChangeListener {
    final CalendarView view;
    private final TextView title;

    CalendarMonthChangeListener(CalendarView view, TextView title) {
        this.view = view;
        this.title = title;
    }

    @Override
    public void onMonthChange(int year, int month) {
        title.setText(new StringBuilder().append(year).append("/")
                .append(month).toString());
    }
}
