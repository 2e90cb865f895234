/*
 * Handles a tap on a calendar day: a day from an adjacent month pages the calendar, while a day of
 * the shown month is highlighted and returned to the caller under the "Date" extra.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Intent;

import com.fw.calendar.KCalendar;
import com.fw.primetracking.R;

class CalendarDateSelectListener implements KCalendar.OnDateClickListener {
    final CalendarView activity;

    CalendarDateSelectListener(CalendarView activity) {
        this.activity = activity;
    }

    @Override
    public void onDateClick(int year, int month, String date) {
        // month is replaced by the second slash-separated field of date, which must parse as an
        // integer.
        month = Integer.parseInt(date.split("/")[1]);
        // A date from the neighbouring month only pages the calendar
        if (activity.calendar.getCalendarMonth() - month == 1
                || activity.calendar.getCalendarMonth() - month == -11) {
            activity.calendar.showPreviousMonth();
        } else if (month - activity.calendar.getCalendarMonth() == 1
                || month - activity.calendar.getCalendarMonth() == -11) {
            activity.calendar.showNextMonth();
        } else {
            activity.calendar.removeAllBackgrounds();
            activity.calendar.setDateBackground(date, R.drawable.calendar_date_focused);
            activity.selectedDate = date;
            Intent intent = new Intent();
            intent.putExtra("Date", activity.selectedDate);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
