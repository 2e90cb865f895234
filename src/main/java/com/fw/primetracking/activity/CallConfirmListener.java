/*
 * Dialog confirm handler that saves the entered number as the monitor phone in app settings and,
 * if it is not empty, sends it with the CALL command.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fw.gps.util.AppSettings;

class CallConfirmListener implements
		DialogInterface.OnClickListener {

	final Setting setting;
	private final EditText input;

	CallConfirmListener(Setting setting,
			EditText input) {
		this.setting = setting;
		this.input = input;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		AppSettings.getInstance(setting)
				.setMonitorPhone(
						input.getText()
								.toString());
		// The number is saved even when it is empty, but an empty entry sends no command.
		if (input.getText().toString().length() > 0) {
			setting.sendCommand("CALL",
					input.getText().toString(), 1);
		}
	}
}
