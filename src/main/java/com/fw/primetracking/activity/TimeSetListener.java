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
        owner.owner.calendar.set(Calendar.HOUR_OF_DAY, i);
        owner.owner.calendar.set(Calendar.MINUTE, j);
        owner.owner.endTime = owner.owner.calendar.getTime();
        owner.owner.endTimeText.setText(owner.owner.dateFormat.format(owner.owner.endTime));
    }
}
