/*
 * Pages the calendar of the owning CalendarView forward by one month on each click.
 */
package com.fw.primetracking.activity;

import android.view.View;

class CalendarNextClickListener implements View.OnClickListener {
    final CalendarView view;

    CalendarNextClickListener(CalendarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.calendar.showNextMonth();
    }
}
