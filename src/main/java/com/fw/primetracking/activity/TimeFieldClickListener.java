/*
 * Opens a 24-hour time picker for the clicked text field, starting at the time already in it. That
 * time is parsed into the Setting screen's shared calendar, which TimeFieldSetListener then
 * updates and formats back into the same field.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.fw.primetracking.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class TimeFieldClickListener implements View.OnClickListener {
	

	final Setting setting;
	
	TimeFieldClickListener (Setting setting) {
		this.setting = setting;
	}
	
	public void onClick(View view) {		
		// The clicked view must be an EditText whose text follows setting.timeFormat.
		final EditText timeField = (EditText)view;
		
		try {
			this.setting.calendar.setTime(this.setting.timeFormat.parse(timeField.getText().toString()));
		}catch (ParseException e) {
			e.printStackTrace();
			
			// Unparseable text, such as an empty field, falls back to midnight today.
			Date date = new Date();
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(0);
			this.setting.calendar.setTime(date);
		}
		
		TimePickerDialog timePicker = new TimePickerDialog(this.setting, new TimeFieldSetListener(this, timeField),
									this.setting.calendar.get(Calendar.HOUR_OF_DAY),
									this.setting.calendar.get(Calendar.MINUTE),
									true);									
		// The negative button carries the clean label and is handled by ClearTextListener for this
		// same field.
		timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, this.setting.getString(R.string.clean), new ClearTextListener(this, timeField));
		timePicker.setTitle(R.string.time_select);
		timePicker.show();
	}
}
