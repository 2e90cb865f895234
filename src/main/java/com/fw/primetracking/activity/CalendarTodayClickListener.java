/*
 * Makes the calendar of the owning CalendarView show the current day when clicked.
 */
package com.fw.primetracking.activity;

import android.view.View;

class CalendarTodayClickListener implements View.OnClickListener {
    final CalendarView view;

    CalendarTodayClickListener(CalendarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.calendar.showToday();
    }
}
