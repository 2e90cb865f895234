/*
 * Click handler for a time field that parses the field's text into the Setting screen's shared
 * calendar and opens a 24-hour picker preset from that calendar. The picker writes the chosen time
 * back through WakeTimeSetListener, and its clean button empties the field. The picker reads its
 * starting hour and minute from the same calendar that the set listener later updates.
 */
package com.fw.primetracking.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.fw.primetracking.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class WakeTimeClickListener implements
View.OnClickListener {

	final Setting setting;

	WakeTimeClickListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must be an EditText, or this cast throws.
		EditText editText = (EditText) v;
		try {
			setting.calendar.setTime(setting.timeFormatAlt
					.parse(editText.getText()
							.toString()));
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that does not parse, such as an empty field, falls back to midnight of the
			// current day, so the picker opens at 00:00.
			Date parseDate = new Date();
			parseDate.setHours(0);
			parseDate.setMinutes(0);
			parseDate.setSeconds(0);
			setting.calendar.setTime(parseDate);
		}
		TimePickerDialog timePickDialog = new TimePickerDialog(
				setting,
				new WakeTimeSetListener(this,
						editText), /*注册监听*/
				setting.calendar
						.get(Calendar.HOUR_OF_DAY), /*小时 */
				setting.calendar
						.get(Calendar.MINUTE),/*分钟 */
				true);/*true表示24小时时式*/
		timePickDialog.setButton(
				TimePickerDialog.BUTTON_NEGATIVE,
				setting
						.getString(R.string.clean),
				new WakeTimeClearListener(this,
						editText));
		timePickDialog
				.setTitle(R.string.time_select);
		timePickDialog.show();
	}
}
