/*
 * Dialog confirm handler that joins five number fields with commas into the Setting screen's
 * whitelistBackup and sends that string with WHITELIST1.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class WhitelistConfirmListener implements
		DialogInterface.OnClickListener {

	final Setting setting;
	private final EditText first;
	private final EditText second;
	private final EditText third;
	private final EditText fourth;
	private final EditText fifth;

	WhitelistConfirmListener(
			Setting setting, EditText first,
			EditText second, EditText third,
			EditText fourth, EditText fifth) {
		this.setting = setting;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		// All five slots are always present, so blank fields give empty entries: if only the first
		// field holds "111", the result is "111,,,,".
		setting.whitelistBackup = first
				.getText().toString()
				+ ","
				+ second.getText().toString()
				+ ","
				+ third.getText().toString()
				+ ","
				+ fourth.getText().toString()
				+ ","
				+ fifth.getText().toString();
		setting.sendCommand("WHITELIST1",
				setting.whitelistBackup, 1);
	}
}
