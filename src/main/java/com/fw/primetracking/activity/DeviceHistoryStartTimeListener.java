/*
 * Click listener that opens a 24-hour time picker seeded from the start calendar;
 * HistoryStartTimeSetListener applies the chosen hour and minute.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class DeviceHistoryStartTimeListener implements View.OnClickListener {
	final DeviceHistory history;	
	
	DeviceHistoryStartTimeListener(DeviceHistory history) {
		this.history = history;		
	}

	/**
	 * 显示时间选择器
	 */
	@Override
	public void onClick(View view) {
		// Only hour and minute are offered; the start date is chosen separately.
		new TimePickerDialog(history, new HistoryStartTimeSetListener(this),
				history.startCalendar.get(Calendar.HOUR_OF_DAY), history.startCalendar.get(Calendar.MINUTE), true).show();
	}
	
}
