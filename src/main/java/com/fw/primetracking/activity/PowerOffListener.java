/*
 * Confirm handler that sends the POWEROFF command with an empty parameter through the Setting
 * screen, passing 10 as the third argument.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class PowerOffListener implements
		DialogInterface.OnClickListener {

	final Setting setting;

	PowerOffListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int whichButton) {
		setting.sendCommand("POWEROFF", "", 10);
	}
}
