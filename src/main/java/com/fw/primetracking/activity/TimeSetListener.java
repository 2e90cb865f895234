package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DeviceHistoryEndTimeListener owner;
    TimeSetListener(DeviceHistoryEndTimeListener listener) {
        owner = listener;
    }

    @Override
    public void onTimeSet(TimePicker timepicker, int i, int j)
    {
        owner.history.endCalendar.set(Calendar.HOUR_OF_DAY, i);
        owner.history.endCalendar.set(Calendar.MINUTE, j);
        owner.history.endDateTime = owner.history.endCalendar.getTime();
        owner.history.endTimeEdit.setText(owner.history.timeFormat.format(owner.history.endDateTime));
    }
}
