/*
 * Applies a time picked in the end-time dialog to the history screen, which it reaches through the
 * DeviceHistoryEndTimeListener's history field.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class HistoryEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DeviceHistoryEndTimeListener owner;
    HistoryEndTimeSetListener(DeviceHistoryEndTimeListener listener) {
        owner = listener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
    {
        // Only hour and minute change, so picking 14:30 keeps the day already in endCalendar and
        // sets it to 14:30.
        owner.history.endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        owner.history.endCalendar.set(Calendar.MINUTE, minute);
        owner.history.endDateTime = owner.history.endCalendar.getTime();
        owner.history.endTimeEdit.setText(owner.history.timeFormat.format(owner.history.endDateTime));
    }
}
