/*
 * Time-set callback that writes the picked hour and minute into the Setting screen's shared
 * calendar. It then shows the result in the field using timeFormatAlt, the same format
 * WakeTimeClickListener parses.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

class WakeTimeSetListener implements
TimePickerDialog.OnTimeSetListener {

	final WakeTimeClickListener owner;
	private final EditText timeField;

	WakeTimeSetListener(
			WakeTimeClickListener owner,
			EditText timeField) {
		this.owner = owner;
		this.timeField = timeField;
	}

	@Override
	public void onTimeSet(TimePicker view,
			int hourOfDay, int minute) {
		// Only hour and minute change; all other calendar fields keep the values left by the last
		// parse or fallback.
		owner.setting.calendar.set(
				Calendar.HOUR_OF_DAY, hourOfDay);
		owner.setting.calendar.set(
				Calendar.MINUTE, minute);
		timeField.setText(owner.setting.timeFormatAlt
				.format(owner.setting.calendar
						.getTime()));
	}
}
