/*
 * Date-set callback that writes the picked year, month and day into the DeviceHistory end
 * calendar, keeping its hour and minute. It then refreshes endDateTime and the end date field,
 * reaching the activity through the click listener that created it.
 */
package com.fw.primetracking.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class HistoryEndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DeviceHistoryEndDateListener endDateListener;	
	
	/**
	 * constructor
	 * @param endDateListener  
	 */
	HistoryEndDateSetListener(DeviceHistoryEndDateListener endDateListener) {
		this.endDateListener = endDateListener;		 
	}

	/**
	 * 选择后
	 */
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		this.endDateListener.history.endCalendar.set(Calendar.YEAR, year);
		this.endDateListener.history.endCalendar.set(Calendar.MONTH, month);
		this.endDateListener.history.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		// endDateTime is taken after all three set calls so the formatted text shows the new day
		// together with the end time already held.
		this.endDateListener.history.endDateTime = this.endDateListener.history.endCalendar.getTime();
		endDateListener.history.endDateEdit.setText(this.endDateListener.history.dateFormat.format(
				endDateListener.history.endDateTime));
	}
}
