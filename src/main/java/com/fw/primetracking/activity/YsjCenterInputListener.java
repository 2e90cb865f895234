/*
 * Dialog confirm handler that trims the entered text, stores it as centerPhoneBackup and sends it
 * with YSJCENTER; an empty entry is still sent.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class YsjCenterInputListener implements
		DialogInterface.OnClickListener {

	final Setting setting;
	private final EditText input;

	YsjCenterInputListener(Setting setting,
			EditText input) {
		this.setting = setting;
		this.input = input;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		// Trimming drops surrounding spaces, so " 123 " is stored and sent as "123".
		setting.centerPhoneBackup = input
				.getText().toString().trim();
		setting.sendCommand("YSJCENTER",
				setting.centerPhoneBackup, 1);
	}
}
