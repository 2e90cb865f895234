/*
 * Date-set callback for the start of the history range. It writes the picked day into the start
 * calendar, endDateTime's counterpart startDateTime and the start date field. It then moves the
 * end calendar to the same day at 23:59, so a fresh start date always yields a range ending late
 * that same day.
 */
package com.fw.primetracking.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class HistoryStartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DeviceHistoryStartDateListener startDateListener;
	
	/**
	 * constructor
	 * @param startDateListener
	 */
	HistoryStartDateSetListener(DeviceHistoryStartDateListener startDateListener)
	{
		this.startDateListener = startDateListener;
	}

	/**
	 * 选择后
	 */
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) 
	{
		this.startDateListener.history.startCalendar.set(Calendar.YEAR, year);
		this.startDateListener.history.startCalendar.set(Calendar.MONTH, month);
		this.startDateListener.history.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		startDateListener.history.startDateTime = this.startDateListener.history.startCalendar.getTime();
		startDateListener.history.startDateEdit.setText(this.startDateListener.history.dateFormat.format(
				this.startDateListener.history.startDateTime));
		
		// Any end date chosen earlier is overwritten. For example, picking day D sets the end to D
		// at 23:59, with the end's seconds and milliseconds left as they were.
		this.startDateListener.history.endCalendar.set(Calendar.YEAR, year);
		this.startDateListener.history.endCalendar.set(Calendar.MONTH, month);
		this.startDateListener.history.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		this.startDateListener.history.endCalendar.set(Calendar.HOUR_OF_DAY, 23);
		this.startDateListener.history.endCalendar.set(Calendar.MINUTE, 59);
		
		this.startDateListener.history.endDateTime = this.startDateListener.history.endCalendar.getTime();
		startDateListener.history.endDateEdit.setText(this.startDateListener.history.dateFormat.format(
				this.startDateListener.history.endDateTime));
		// Both end fields are refreshed because this callback changes the end's date and its time.
		startDateListener.history.endTimeEdit.setText(this.startDateListener.history.timeFormat.format(
				this.startDateListener.history.endDateTime));
	}
}
