/*
 * Click listener that opens a date picker preset to the DeviceHistory start calendar; the chosen
 * date goes to HistoryStartDateSetListener, which also moves the end date.
 */
package com.fw.primetracking.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DeviceHistoryStartDateListener implements View.OnClickListener {
	final DeviceHistory history;
	
	/**
	 * constructor
	 * @param history 轨迹历史
	 */
	DeviceHistoryStartDateListener(DeviceHistory history) {
		this.history = history;
	}

	/**
	 * 显示日期选择器
	 */
	@Override
	public void onClick(View view) {
		// Months go to the picker as Calendar stores them, counting from zero.
		new DatePickerDialog(history, new HistoryStartDateSetListener(this), history.startCalendar.get(Calendar.YEAR),
				history.startCalendar.get(Calendar.MONTH), history.startCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
