/*
 * Click listener that opens a date picker preset to the DeviceHistory end calendar; a
 * HistoryEndDateSetListener wrapping this listener receives the chosen date.
 */
package com.fw.primetracking.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DeviceHistoryEndDateListener implements View.OnClickListener {
	final DeviceHistory history;	
	
	/**
	 * constructor
	 * @param history
	 */
	DeviceHistoryEndDateListener(DeviceHistory history) {
		this.history = history;		
	}

	/**
	 * 显示日期选择器
	 */
	@Override
	public void onClick(View view) {
		// Calendar.MONTH is passed unchanged because both it and the picker count months from
		// zero.
		new DatePickerDialog(history, new HistoryEndDateSetListener(this), history.endCalendar.get(Calendar.YEAR), 
				history.endCalendar.get(Calendar.MONTH), history.endCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
