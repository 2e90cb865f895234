/*
 * Dialog button handler that sends the CR command through Setting.sendCommand, with empty data and
 * a third argument of 1, whichever button fired.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class CrCommandListener implements DialogInterface.OnClickListener {
	final Setting setting;
	
	CrCommandListener (Setting setting) {
		this.setting = setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.setting.sendCommand("CR", "", 1);
	}
}
