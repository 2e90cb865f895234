/*
 * Pages the calendar of the owning CalendarView back by one month on each click.
 */
package com.fw.primetracking.activity;

import android.view.View;

class CalendarPrevClickListener implements View.OnClickListener {
    final CalendarView view;

    CalendarPrevClickListener(CalendarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.calendar.showPreviousMonth();
    }
}
