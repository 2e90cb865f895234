/*
 * Dialog button handler that, for any button, asks the Setting screen to send KKSCANCEL700 with
 * empty data and a third argument of 1.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;

class CancelCommandListener implements DialogInterface.OnClickListener {
	final Setting setting;
	
	CancelCommandListener (Setting setting) {
		this.setting = setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.setting.sendCommand("KKSCANCEL700", "", 1);
	}
}
