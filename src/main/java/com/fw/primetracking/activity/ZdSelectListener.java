/*
 * Dialog confirm handler that records the spinner's selected index in the Setting screen's
 * vibrationAlarmSelection field and sends that index with the ZD command.
 */
package com.fw.primetracking.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

class ZdSelectListener implements DialogInterface.OnClickListener{
	
	final Setting setting;
	private final Spinner spinner;
	
	ZdSelectListener(Setting setting,Spinner spinner){
		this.setting = setting;
		this.spinner = spinner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The index is stored before sending, so the Setting screen keeps the chosen position.
		setting.vibrationAlarmSelection = spinner.getSelectedItemPosition();
		setting.sendCommand("ZD",  String.valueOf(setting.vibrationAlarmSelection),  1);
	}
}
