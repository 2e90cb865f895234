/*
 * Dialog confirm handler that copies three number fields into the Setting screen's SOS backup
 * fields, then sends them joined with commas, in order, as the SOS parameter.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class SosConfirmListener implements
DialogInterface.OnClickListener {

	final Setting setting;
	private final EditText first;
	private final EditText second;
	private final EditText third;

	SosConfirmListener(Setting setting,
			EditText first, EditText second,
			EditText third) {
		this.setting = setting;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		setting.sosNumber1Backup = first.getText()
				.toString();
		setting.sosNumber2Backup = second.getText()
				.toString();
		setting.sosNumber3Backup = third.getText()
				.toString();
		// Blank fields stay as empty slots, so if only the second number "123" is filled the
		// parameter is ",123,".
		setting.sendCommand("SOS", first
				.getText()
				.toString()
				+ ","
				+ second.getText().toString()
				+ ","
				+ third.getText().toString(), 1);
	}
}
