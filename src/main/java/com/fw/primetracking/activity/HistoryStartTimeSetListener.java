/*
 * Time-set callback that stores the picked hour and minute in the DeviceHistory start calendar,
 * keeping the date already there. It then refreshes startDateTime and the start time field.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class HistoryStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final DeviceHistoryStartTimeListener startTimeListener;	
	
	/**
	 * constructor
	 * @param startTimeListener  
	 */
	HistoryStartTimeSetListener(DeviceHistoryStartTimeListener startTimeListener) {
		this.startTimeListener = startTimeListener;		 
	}

	/**
	 * 选择后  
	 */
	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
		this.startTimeListener.history.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		this.startTimeListener.history.startCalendar.set(Calendar.MINUTE, minute);
		// startDateTime is rebuilt from the calendar after both set calls so it carries the start
		// date plus the new time.
		this.startTimeListener.history.startDateTime = this.startTimeListener.history.startCalendar.getTime();
		startTimeListener.history.startTimeEdit.setText(this.startTimeListener.history.timeFormat.format(
				this.startTimeListener.history.startDateTime));
	}
}
