/*
 * Click listener that opens a time picker preset to the hour and minute of the DeviceHistory end
 * calendar, handing the choice to a HistoryEndTimeSetListener.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class DeviceHistoryEndTimeListener implements View.OnClickListener {
	final DeviceHistory history;
	
	/**
	 * constructor
	 * @param history  
	 */
	DeviceHistoryEndTimeListener(DeviceHistory history) {
		this.history = history;		 
	}

	/**
	 * 显示时间选择器
	 */
	@Override
	public void onClick(View view) {
		// The final true argument makes the picker show a 24-hour clock, matching the HOUR_OF_DAY
		// value it is seeded with.
		new TimePickerDialog(history, new HistoryEndTimeSetListener(this),
				history.endCalendar.get(Calendar.HOUR_OF_DAY), history.endCalendar.get(Calendar.MINUTE), true).show();
	}
}
