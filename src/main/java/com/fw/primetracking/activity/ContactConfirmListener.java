/*
 * Dialog confirm handler that saves the entered number as the monitor phone, then sends it with a
 * command chosen by device model: CALL for 350, JT for 182 and MONITOR for every other model.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fw.gps.util.AppSettings;

class ContactConfirmListener implements
		DialogInterface.OnClickListener {

	final Setting setting;
	private final EditText input;

	ContactConfirmListener(Setting setting,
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
		// An empty entry is still saved to app settings, but no command is sent for it.
		if (input.getText().toString().length() > 0) {
			if(setting.deviceModel == 350){
				setting.sendCommand("CALL",
						input.getText().toString(),
						1);
			}else if(setting.deviceModel == 182){
				setting.sendCommand("JT",
						input.getText().toString(), 1);
			}else{
				setting.sendCommand("MONITOR",
						input.getText().toString(),
						1);
			}
		}
	}
}
