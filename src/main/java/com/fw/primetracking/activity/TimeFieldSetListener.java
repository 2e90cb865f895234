/*
 * Writes the hour and minute picked in the time dialog back into the field, formatted with the
 * Setting screen's timeFormat.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

class TimeFieldSetListener implements TimePickerDialog.OnTimeSetListener {
	final TimeFieldClickListener clickListener;
	private final EditText timeField;
	
	TimeFieldSetListener (TimeFieldClickListener clickListener, final EditText timeField) {
		this.clickListener = clickListener;
		this.timeField = timeField;
	}
	
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Only hour and minute change. The other calendar fields keep what TimeFieldClickListener
		// parsed or defaulted.
		this.clickListener.setting.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		this.clickListener.setting.calendar.set(Calendar.MINUTE, minute);	
		timeField.setText(this.clickListener.setting.timeFormat.format(this.clickListener.setting.calendar.getTime()));
	}
}
